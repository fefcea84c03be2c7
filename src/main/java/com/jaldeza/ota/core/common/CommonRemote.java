/*
 * A Binder stub for ICommon. Most calls are forwarded to CommonManager. Force-update queries go to
 * a ForceUpdateManager fetched lazily from OTAManager, and fixed fallback values are returned
 * while none is available. Remote calls reach these methods through Binder, so CommonManager has
 * to be initialised before clients connect.
 */
package com.jaldeza.ota.core.common;

import android.os.RemoteException;

import com.jaldeza.ota.api.ICommon;
import com.jaldeza.ota.core.ForceUpdateManager;
import com.jaldeza.ota.core.OTAManager;
import com.jaldeza.ota.core.OTAManagerRemote;

/**
 * 封装Binder关于Common相关的接口
 */

public class CommonRemote extends ICommon.Stub {
    private OTAManagerRemote iOTAManagerRemote;
    //============================================ Member Variable ============================================
    private CommonManager mCommonManager;
    /**
     * Stays null and is requested again on each force-update query until OTAManager returns one.
     */
    private ForceUpdateManager mForceUpdateManager;

    //============================================ System Callback ============================================
    public CommonRemote(OTAManagerRemote iOTAManagerRemote) {
        this.iOTAManagerRemote = iOTAManagerRemote;
        mCommonManager = OTAManager.getInstance().getCommonManager();
    }

    //============================================ Calls by iCommon ============================================
    @Override
    public boolean getOTABootFirstFlag() throws RemoteException {
        return mCommonManager.getOTABootFirstFlag();
    }

    @Override
    public void setOTABootFirstFlag(boolean flag) throws RemoteException {
        mCommonManager.setOTABootFirstFlag(flag);
    }

    @Override
    public void setLimitAllEventFlag(boolean flag) throws RemoteException {
        mCommonManager.setLimitAllEventFlag(flag);
    }

    @Override
    public boolean isConnectInternet() throws RemoteException {
        return mCommonManager.isConnectInternet();
    }

    @Override
    public String getForceUpdateModelName() throws RemoteException {
        if (mForceUpdateManager == null) {
            mForceUpdateManager = OTAManager.getInstance().getForceUpdateManager();
        }
        // The fallback is the literal string "null", the same text getModelNameByKey returns by
        // default, not a Java null.
        if(mForceUpdateManager == null){
            return "null";
        }
        return mForceUpdateManager.getForceUpdateModelName();
    }

    @Override
    public int getForceUpdateState() throws RemoteException {

        if (mForceUpdateManager == null) {
            mForceUpdateManager = OTAManager.getInstance().getForceUpdateManager();
        }

        if(mForceUpdateManager == null){
            // Returns the fixed value 6 whenever no ForceUpdateManager is available.
            return 6;
        }
        return mForceUpdateManager.getForceUpdateState();
    }

    @Override
    public String getModelNameByKey(int keyType,String localName) throws RemoteException {
        // keyType selects how the name is built, as described in Common.getModelNameByKey.
        return mCommonManager.getModelNameByKey(keyType,localName);
    }

}
