package com.jaldeza.ota.api;

import com.jaldeza.ota.api.ICheck;
import com.jaldeza.ota.api.ICommon;
import com.jaldeza.ota.api.IDownload;
import com.jaldeza.ota.api.IOTAServer;
import com.jaldeza.ota.api.IParse;
import com.jaldeza.ota.api.IUpdate;
import com.jaldeza.ota.api.LParams;
import com.jaldeza.ota.api.OTAListener;

interface IOTAManager {
    int testFunc(int val, in LParams lParams);
    void registerOTAListener(OTAListener otaListener);
    void unregisterOTAListener(OTAListener otaListener);
    IDownload getDownload(int type);
    ICheck getCheck(int type);
    IUpdate getUpdate(int type);
    IParse getParse(int type);
    ICommon getCommon(int type);
    IOTAServer getOTAServer(int type);
}
