/*
 * Starts the OTA core once the device has booted: either of two boot-completed actions makes the
 * receiver call OTAManager's onCreate with the application context.
 */
package com.jaldeza.ota.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jaldeza.ota.OTAApplication;
import com.jaldeza.ota.core.OTAManager;

public class OTAReceiver extends BroadcastReceiver {

    private static final String TAG = "OTAReceiver";

    private static final String BOOT_COMPLETE = "android.intent.action.BOOT_COMPLETED";
    private static final String BOOT_COMPLETE_USER = "com.xbh.android.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored, and in this branch setup runs on OTAApplication.mContext
        // rather than on the context passed to onReceive.
        if(BOOT_COMPLETE.equals(action) || BOOT_COMPLETE_USER.equals(action)){
            Log.d(TAG, "Action--> ACTION_BOOT_COMPLETED->Start OTAService");
            OTAManager.getInstance().onCreate(OTAApplication.mContext);
        }
    }
}
