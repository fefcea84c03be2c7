package com.jaldeza.ota.api;

interface IDownload {
    void startDownload(String packageName);
    void pauseDownload(String packageName);
    void pauseAllDownload();
    void resumeDownload(String packageName);
    void stopDownload(String packageName);
    void stopAllDownload();
    int getDownloadState(String packageName);
    boolean isDownloadComplete(String packageName);
    boolean hasEnoughSpace();
}
