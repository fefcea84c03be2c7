package com.jaldeza.ota.core.common;

/**
 * Receives internet connectivity changes that Common's network listener forwards.
 */
public interface ICommonListener {
    void onDisConnectInternet();
    void onConnectInternet();
}
