package com.jaldeza.ota.platform.api.pInterface;

import com.jaldeza.ota.platform.api.listener.NetworkStateListener;

/**
 * Network interface
 */
public interface INetwork {

    /**
     * set Network listener
     * @param mListener
     */
    void setNetworkListener(NetworkStateListener mListener);

    /**
     * is connected internet
     * @return
     */
    boolean isConnectInternet();

    /**
     * start check connect server
     */
    void startCheckConnect();
}
