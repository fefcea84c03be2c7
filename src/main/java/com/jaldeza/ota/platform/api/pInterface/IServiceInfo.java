package com.jaldeza.ota.platform.api.pInterface;

/**
 * Server manager interface
 */
public interface IServiceInfo {

    /**
     * Get base server url
      * @return
     */
    String getOTAServerUrl();

    /**
     * Get json config url
     * @return
     */
    String getJsonUrl();

    /**
     * Returns several base URLs as an array, unlike the single-string getters above.
     */
    String[] getBaseUrl();
}
