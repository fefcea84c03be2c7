package com.jaldeza.ota.api;

interface ICommon {
    boolean getOTABootFirstFlag();
    void setOTABootFirstFlag(boolean flag);
    void setLimitAllEventFlag(boolean flag);
    boolean isConnectInternet();
    String getForceUpdateModelName();
    int getForceUpdateState();
    String getModelNameByKey(int keyType, String localName);
}
