/*
 * Binder stub for IOTAServer that forwards each remote getOTAServerList call to the
 * OtaServerManager fetched from OTAManager at construction; the result arrives later through that
 * manager's listener, not as a return value.
 */
package com.jaldeza.ota.core.otaserver;

import android.os.RemoteException;

import com.jaldeza.ota.api.IOTAServer;
import com.jaldeza.ota.core.OTAManager;
import com.jaldeza.ota.core.OTAManagerRemote;

public class OTAServerRemote extends IOTAServer.Stub {

    private OTAManagerRemote mOTAManagerRemote = null;
    private OtaServerManager mOtaServerManager = null;

    public OTAServerRemote(OTAManagerRemote otaManagerRemote) {
        mOTAManagerRemote = otaManagerRemote;
        mOtaServerManager = OTAManager.getInstance().getOtaServerManager();
    }

    @Override
    public void getOTAServerList() throws RemoteException {
        mOtaServerManager.getOtaServerList();
    }

}
