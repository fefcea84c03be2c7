/*
 * A Binder stub that lets remote clients start an MD5 check. Each call is forwarded to the
 * CheckManager that OTAManager supplies at construction, and the results come back only through
 * the listener set on that manager.
 */
package com.jaldeza.ota.core.check;

import android.os.RemoteException;

import com.jaldeza.ota.api.ICheck;
import com.jaldeza.ota.core.OTAManager;
import com.jaldeza.ota.core.OTAManagerRemote;

/**
 * 封装Binder关于Check相关的接口
 */
public class CheckRemote extends ICheck.Stub {

    private OTAManagerRemote iOTAManagerRemote;
    private CheckManager mCheckManager;

    //============================================ System Callback ============================================
    public CheckRemote(OTAManagerRemote iOTAManagerRemote) {
        this.iOTAManagerRemote = iOTAManagerRemote;
        mCheckManager = OTAManager.getInstance().getCheckManager();
    }

    //============================================ Calls by iCheck ============================================
    @Override
    public void startCheck(String modelName) throws RemoteException {
        // Returns once the check is scheduled or turned away, before hashing finishes.
        mCheckManager.startCheck(modelName);
    }
}
