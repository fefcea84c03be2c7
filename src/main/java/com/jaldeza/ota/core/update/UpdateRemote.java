/*
 * Binder-side implementation of IUpdate: a remote startUpdate call is logged and passed on to
 * OTAManager's UpdateManager, which is looked up once when this object is built.
 */
package com.jaldeza.ota.core.update;

import android.os.RemoteException;
import android.util.Log;

import com.jaldeza.ota.api.IUpdate;
import com.jaldeza.ota.core.OTAManager;
import com.jaldeza.ota.core.OTAManagerRemote;

public class UpdateRemote extends IUpdate.Stub {
    private static final String TAG = "OTAService-Update";

    private OTAManagerRemote iOTAManagerRemote = null;
    private UpdateManager mUpdateManager = null;

    public UpdateRemote(OTAManagerRemote iOTAManagerRemote) {
        this.iOTAManagerRemote = iOTAManagerRemote;
        mUpdateManager = OTAManager.getInstance().getUpdateManager();
    }

    @Override
    public void startUpdate(String modelName) throws RemoteException {
        Log.d(TAG, "startUpdate");
        // Runs on the binder thread that delivered the call; what happens for the model name is
        // left to the UpdateManager.
        mUpdateManager.startUpdate(modelName);
    }
}
