/*
 * Lazily created singleton that owns at most one OtaServer. init must run before
 * setOtaServerListener, which dereferences mOtaServer, while getOtaServerList before init silently
 * does nothing.
 */
package com.jaldeza.ota.core.otaserver;

import android.util.Log;

public class OtaServerManager {
    public static final String PERSIST_OTA_SERVER = "persist.product.ota.server";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile OtaServerManager instance;
    private OtaServer mOtaServer = null;

    public static OtaServerManager getInstance() {
        if (instance == null)
            synchronized (OtaServerManager.class) {
                if (instance == null)
                    instance = new OtaServerManager();
            }
        return instance;
    }

    private OtaServerManager() {
        Log.d("OTAService", "OtaServerManager CREATE");
    }

    public void init() {
        // Repeated init calls keep the existing OtaServer and the listener already set on it.
        if (mOtaServer == null) {
            mOtaServer = new OtaServer();
        }
    }

    public void setOtaServerListener(IOtaServerListener listener) {
        mOtaServer.setListener(listener);
    }

    public void getOtaServerList() {
        if (mOtaServer != null) {
            mOtaServer.getOtaServerList();
        }
    }
}
