package com.jaldeza.ota.platform;

import android.content.Context;

import com.jaldeza.ota.platform.H600.Update;
import com.jaldeza.ota.platform.api.listener.IUpdateListener;
import com.jaldeza.ota.platform.api.pInterface.IUpdateApi;

/**
 * Adapter from IUpdateApi to the H600 Update. The Update is built once per manager with the
 * constructor's context.
 */
public class UpdateAPIManager implements IUpdateApi{

    private Update mUpdate = null;

    public UpdateAPIManager( Context context){
        if(null == mUpdate){
            mUpdate = new Update( context);
        }
    }

    @Override
    public void doUpdate(int updateType, String updateFilePath, IUpdateListener updateListener) {
        mUpdate.doUpdate(updateFilePath, updateListener);
    }

    @Override
    public void setUpdateData(boolean wipeData, boolean wipeMedia) {
    }
}
