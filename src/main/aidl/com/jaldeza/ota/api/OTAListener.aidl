package com.jaldeza.ota.api;

import com.jaldeza.ota.api.LParams;

interface OTAListener {
    void notifyMessage(int msgType, int param1, String param2, in LParams lParams);
}
