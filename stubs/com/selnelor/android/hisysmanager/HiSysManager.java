/*
 * STAND-IN for the TV box vendor SDK's HiSysManager, which cannot be had here. The box's CA check
 * and upgrade are device functions: this stand-in passes the CA check of any package file that
 * exists and only logs the upgrade request, so the app's install path can run.
 */
package com.selnelor.android.hisysmanager;

import android.util.Log;

import java.io.File;

public class HiSysManager {
    private static final String TAG = "HiSysManager-stub";

    /**
     * 0 when the package file exists, 1 when it does not.
     */
    public int updateCAFile(String packagePath, String targetPath) {
        int result = new File(packagePath).isFile() ? 0 : 1;
        Log.i(TAG, "updateCAFile " + packagePath + " -> " + result);
        return result;
    }

    public int upgrade(String packagePath) {
        Log.i(TAG, "upgrade " + packagePath);
        return 0;
    }
}
