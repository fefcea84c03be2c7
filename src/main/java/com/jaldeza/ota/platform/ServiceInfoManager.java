/*
 * Supplies server addresses for the OTA service. The base and JSON URLs come from the platform
 * Service object created in the constructor, while the server-list URL is read from a system
 * property.
 */
package com.jaldeza.ota.platform;

import android.os.SystemProperties;

import com.jaldeza.ota.core.otaserver.OtaServerManager;
import com.jaldeza.ota.platform.H600.Service;
import com.jaldeza.ota.platform.api.pInterface.IServiceInfo;

public class ServiceInfoManager implements IServiceInfo {

    private Service mService = null;

    public ServiceInfoManager() {
        if (null == mService) {
            mService = new Service();
        }
    }

    /**
     * Passed straight through from the Service, with no checks added here.
     */
    @Override
    public String [] getBaseUrl() {
        return mService.getBaseUrl();
    }

    @Override
    public String getJsonUrl() {
        return mService.getJsonUrl();
    }

    /**
     * The server-list URL held in the PERSIST_OTA_SERVER property; null when it is unset.
     */
    @Override
    public String getOTAServerUrl() {
        return SystemProperties.get(OtaServerManager.PERSIST_OTA_SERVER, null);
    }

}
