/*
 * Process-wide holder for the platform managers: system, service info, update API and network.
 * getInstance lazily builds the single instance. init must be called with an application context
 * before any getter is used, since until then each getter returns null.
 */
package com.jaldeza.ota.platform;

import android.content.Context;
import android.util.Log;

public class PlatformManager {

    private static final String TAG_INIT = "OTAService-Init";

    /**
     * Declared volatile so that a thread seeing a non-null instance also sees it fully constructed
     * under double-checked locking.
     */
    private static volatile PlatformManager instance = null;
    private SystemManager mSystemManager = null;
    private ServiceInfoManager mServiceInfoManager = null;
    private UpdateAPIManager mUpdateAPIManager = null;
    private NetworkManager mNetworkManager = null;
    private Context applicationContext = null;

    public static PlatformManager getInstance() {
        if (instance == null) {
            synchronized (PlatformManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (instance == null) {
                    instance = new PlatformManager();
                }
            }
        }
        return instance;
    }

    private PlatformManager() {
        Log.d(TAG_INIT,"PlatformManager CREAT");
    }
    
    public void init(Context applicationContext) {
        this.applicationContext = applicationContext;
        // Each manager is created only while still null, so a later init with another context
        // keeps the first managers, though it still replaces the stored context.
        if (null == mSystemManager) {
            mSystemManager = new SystemManager(this.applicationContext);
        }
        if (null == mServiceInfoManager) {
            mServiceInfoManager = new ServiceInfoManager();
        }
        if (null == mUpdateAPIManager) {
            mUpdateAPIManager = new UpdateAPIManager(this.applicationContext);
        }
        if (null == mNetworkManager) {
            mNetworkManager = new NetworkManager(this.applicationContext);
        }
    }

    public void onOTAServiceCreate() {
    }

    public SystemManager getSystemManager() {
        return mSystemManager;
    }

    public ServiceInfoManager getServiceInfoManager() {
        return mServiceInfoManager;
    }

    public UpdateAPIManager getUpdateManager() {
        return mUpdateAPIManager;
    }

    public NetworkManager getNetworkManager() {
        return mNetworkManager;
    }

}
