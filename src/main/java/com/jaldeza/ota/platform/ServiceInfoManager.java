package com.jaldeza.ota.platform;

import com.jaldeza.ota.platform.H600.Service;
import com.jaldeza.ota.platform.api.pInterface.IServiceInfo;

public class ServiceInfoManager implements IServiceInfo {

    private Service mService = null;

    public ServiceInfoManager() {
        if (null == mService) {
            mService = new Service();
        }
    }

    @Override
    public String [] getBaseUrl() {
        return mService.getBaseUrl();
    }

    @Override
    public String getJsonUrl() {
        return mService.getJsonUrl();
    }

    /**
     * Always returns null, so callers need another source for the server URL.
     */
    @Override
    public String getOTAServerUrl() {
        return null;
    }

}
