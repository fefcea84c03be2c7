/*
 * A process-wide singleton that owns one Check and forwards check requests and the listener to it.
 * init has to run before startCheck or setCheckListener, because both use the Check that init
 * creates.
 */
package com.jaldeza.ota.core.check;

import android.util.Log;

import com.jaldeza.ota.core.OTAManager;

/**
 * 这个类负责校验升级包MD5
 */
public class CheckManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static CheckManager instance = null;
    //============================================ Member Variable ============================================
    private OTAManager iOTAManager;

    /**
     * 检查MD5是否匹配
     */
    private Check mCheck;
    private String checkMD5;
    private String filePath;


    //============================================ System Callback ============================================
    private CheckManager() {
        Log.d("OTAService", "CheckManager CREATE");
    }


    /**
     * The lock is taken only while the instance is null, and the second test stops two racing
     * threads from creating two managers.
     */
    public static CheckManager getInstance() {
        if (instance == null) {
            synchronized (CheckManager.class) {
                if (instance == null) {
                    instance = new CheckManager();
                }
            }
        }
        return instance;
    }


    /**
     * Repeated calls keep the same Check, so its busy flag and listener survive.
     */
    public void init() {
        if (mCheck == null) {
            mCheck = new Check();
        }
    }

    public void setMD5AndFilePath(String md5, String filePath) {
        checkMD5 = md5;
        this.filePath = filePath;
    }

    public void startCheck(String modelName) {
        mCheck.start(modelName);
    }

    public void setCheckListener(ICheckMD5Listener listener) {
        mCheck.setListener(listener);
    }
}
