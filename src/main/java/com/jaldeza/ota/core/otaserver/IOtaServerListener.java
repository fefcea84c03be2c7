package com.jaldeza.ota.core.otaserver;

public interface IOtaServerListener {
    /**
     *
     * @param listResponse ota server list response stream
     */
    void onGetServerListSuccess(String listResponse);

    /**
     *
     * @param errorCode  error code
     * @param reason  error reason
     */
    void onGetServerListFailed(int errorCode, String reason);
}
