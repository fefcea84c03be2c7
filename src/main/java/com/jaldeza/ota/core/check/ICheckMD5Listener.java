/*
 * Callback contract for MD5 check outcomes, with one method per result.
 */
package com.jaldeza.ota.core.check;

/**
 * 校验MD5的回调接口
 */

public interface ICheckMD5Listener {
    void onCheckMD5Success(String modelName,String filePath);
    void onCheckMD5Failed(String modelName,String failedReason);
}
