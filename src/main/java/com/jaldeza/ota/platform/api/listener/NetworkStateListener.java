package com.jaldeza.ota.platform.api.listener;

/**
 * Network state listener
 */
public interface NetworkStateListener {
    /**
     * connect Internet
     */
    void onConnectInternet();

    /**
     * disConnect Internet
     */
    void onDisConnectInternet();
}
