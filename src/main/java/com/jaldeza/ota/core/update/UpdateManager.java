/*
 * Creates one UpdateManager lazily, using double-checked locking on a volatile field. The first
 * init creates its Update, and later init calls keep that same Update. startUpdate and
 * setUpdateListener pass straight to it and throw NullPointerException if init has not run.
 */
package com.jaldeza.ota.core.update;

import android.util.Log;

/**
 * Process-wide facade over a single Update; init must run before the other calls.
 */
public class UpdateManager {
    private volatile static UpdateManager instance = null;

    private Update mUpdate;

    private UpdateManager() {
        Log.d("OTAService", "UpdateManager CREATE");
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        if (mUpdate == null) {
            mUpdate = new Update();
        }
    }

    public void startUpdate(String modelName) {
        mUpdate.start(modelName);
    }

    public void setUpdateListener(IUpdateListener listener) {
        mUpdate.setListener(listener);
    }
}
