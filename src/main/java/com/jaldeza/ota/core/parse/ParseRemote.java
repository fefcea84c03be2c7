/*
 * Exposes the OTA parse operations over binder by forwarding each IParse call unchanged to the
 * ParseManager held by the OTAManager singleton. Results come straight back from ParseManager, and
 * push choices cross the binder as plain int values.
 */
package com.jaldeza.ota.core.parse;

import android.os.RemoteException;

import com.jaldeza.ota.api.IParse;
import com.jaldeza.ota.core.OTAManager;
import com.jaldeza.ota.core.OTAManagerRemote;

public class ParseRemote extends IParse.Stub{

    private OTAManagerRemote iOTAManagerRemote = null;
    private ParseManager mParseManager = null;

    public ParseRemote(OTAManagerRemote iOTAManagerRemote){
        this.iOTAManagerRemote = iOTAManagerRemote;
        // The ParseManager is looked up once here, so every later call goes to the instance the
        // OTAManager singleton held at construction time.
        this.mParseManager = OTAManager.getInstance().getParseManager();
    }

    @Override
    public void startParse(boolean isNotifyUser) throws RemoteException {
        mParseManager.startParse(isNotifyUser);
    }

    @Override
    public void startParses(String serverUrl, int policy, boolean isNotifyUser) throws RemoteException {
        // The plural name maps onto the three-argument startParse overload, which takes a server
        // URL and a policy besides the notify flag.
        mParseManager.startParse(serverUrl,policy,isNotifyUser);
    }

    @Override
    public boolean hasNewVersion(String modelName) throws RemoteException {
        return mParseManager.hasNewVersion(modelName);
    }

    @Override
    public String getDescribe(String modelName) throws RemoteException {
        return mParseManager.getDescribe(modelName);
    }

    @Override
    public int getUpdateType(String modelName) throws RemoteException {
        return mParseManager.getUpdateType(modelName);
    }

    @Override
    public int getFileType(String modelName) throws RemoteException {
        return mParseManager.getFileType(modelName);
    }

    @Override
    public void setPushSelectAction(String packageName, int action) throws RemoteException {
        mParseManager.setPushSelectAction(packageName,action);
    }

    @Override
    public int getPushSelectAction(String packageName) throws RemoteException {
        return mParseManager.getPushSelectAction(packageName);
    }
}
