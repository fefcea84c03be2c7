package com.jaldeza.ota.api;

interface IParse {
    void startParse(boolean isNotifyUser);
    void startParses(String serverUrl, int policy, boolean isNotifyUser);
    boolean hasNewVersion(String modelName);
    String getDescribe(String modelName);
    int getUpdateType(String modelName);
    int getFileType(String modelName);
    void setPushSelectAction(String packageName, int action);
    int getPushSelectAction(String packageName);
}
