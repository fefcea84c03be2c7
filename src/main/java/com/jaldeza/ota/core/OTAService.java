package com.jaldeza.ota.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.jaldeza.ota.platform.PlatformManager;

/**
 * The bound OTA service. Every bind runs OTAManager.onCreate, whose own guard turns binds after
 * the first into a fresh check, and returns a new IOTAManager binder that OTAManager reports to.
 */
public class OTAService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("OTAService", "OTAService onCreate");
        PlatformManager.getInstance().onOTAServiceCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        OTAManager.getInstance().onCreate(getApplicationContext());
        OTAManagerRemote remote = new OTAManagerRemote();
        OTAManager.getInstance().onBind(remote);
        return remote;
    }

    @Override
    public void onDestroy() {
        OTAManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
