package com.jaldeza.ota.api;

interface IOTAServer {
    void getOTAServerList();
}
