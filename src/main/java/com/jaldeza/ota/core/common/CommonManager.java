/*
 * A singleton facade holding one Common, with each method delegating to it directly. init creates
 * the Common, which also registers the network listener, so init has to run before any other
 * method is called.
 */
package com.jaldeza.ota.core.common;

import android.util.Log;

public class CommonManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static CommonManager instance = null;
    //============================================ Member Variable ============================================
    private Common mCommon;


    //============================================ System Callback ============================================
    private CommonManager() {
        Log.d("OTAService", "CommonManager CREATE");
    }

    /**
     * The lock is taken only while the instance is null, and the second test stops concurrent
     * callers from creating two managers.
     */
    public static CommonManager getInstance() {
        if (instance == null) {
            synchronized (CommonManager.class) {
                if (instance == null) {
                    instance = new CommonManager();
                }
            }
        }
        return instance;
    }

    //============================================ Getter/Setter ============================================
    public void init() {
        // Repeated calls keep the first Common, so the network listener is not registered twice.
        if (mCommon == null) {
            mCommon = new Common();
        }
    }


    public boolean getOTABootFirstFlag() {
        return mCommon.getOTABootFirstFlag();
    }

    public void setOTABootFirstFlag(boolean flag) {
        mCommon.setOTABootFirstFlag(flag);
    }

    public void setLimitAllEventFlag(boolean flag) {
        mCommon.setLimitAllEventFlag(flag);
    }

    /**
     * Deletes flagged package files and their records, along with any leftover update.zip.
     */
    public void cleanUselessFiles() {
        mCommon.cleanUselessFiles();
    }
    public boolean isConnectInternet() {
        return mCommon.isConnectInternet();
    }
    public void setCommonListener(ICommonListener listener) {
        mCommon.setCommonListener(listener);
    }

    public String getModelNameByKey(int keyType,String localName) {
        return mCommon.getModelNameByKey(keyType,localName);
    }
}
