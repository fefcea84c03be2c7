package com.jaldeza.ota.api;

interface ICheck {
    void startCheck(String modelName);
}
