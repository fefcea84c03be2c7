package com.jaldeza.ota.api;

interface IUpdate {
    void startUpdate(String modelName);
}
