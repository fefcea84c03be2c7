package com.jaldeza.ota.platform.api.listener;

/**
 * update listener
 **/
public interface IUpdateListener {
    /**
     * 是否升级成功
     */
    void onUpdate(boolean isSuccess, String msg);
}
