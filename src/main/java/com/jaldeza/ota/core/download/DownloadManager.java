/*
 * Gives the whole process one place to control OTA downloads: a lazily created singleton that
 * passes each request, keyed by model name, to a single Download object. init() must run before
 * any other method, because download starts null and every other method uses it directly.
 */
package com.jaldeza.ota.core.download;

import android.util.Log;

public class DownloadManager {

    /**
     * volatile is what makes the double-checked locking below work: no thread can see the
     * reference before the constructor has finished.
     */
    private static volatile DownloadManager instance;
    private Download download;

    private DownloadManager() {
        Log.d("OTAService", "DownloadManager CREATE");
    }

    public static DownloadManager getInstance() {

        // The outer check avoids taking the lock once the instance exists; the inner check stops
        // two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化下载类
     */
    public void init() {
        // Calling init more than once keeps the first Download, so the downloads and listener it
        // holds are not lost.
        if (download == null) {
            download = new Download();
        }
    }

    /**
     * 开始下载
     */
    public void startDownload(String modelName) {
        download.startDownload(modelName);
    }

    public void pauseDownload(String modelName) {
        download.pauseDownload(modelName);
    }

    public void pauseAllDownload() {
        download.pauseAllDownload();
    }

    public void resumeDownload(String modelName) {
        download.resumeDownload(modelName);
    }

    public void stopDownload(String modelName) {
        download.stopDownload(modelName);
    }

    public void stopAllDownload() {
        download.stopAllDownload();
    }

    public void onDisconnectInternet() {
        download.onDisconnectInternet();
    }

    public void onConnectInternet() {
        download.onConnectInternet();
    }

    public int getDownloadState(String modelName) {

        return download.getDownloadState(modelName);
    }

    public boolean isDownloadComplete(String modelName) {

        return download.isDownloadComplete(modelName);
    }

    public boolean hasEnoughSpace() {

        return download.hasEnoughSpace();
    }

    /**
     * The listener lives on the Download object, so it can only be set after init.
     */
    public void setDownloadListener(IDownloadListener listener) {

        download.setListener(listener);
    }

    /**
     * 根据model name将队列中的RUN移除
     */
    public void removeRunableByModelName(String modelName) {
        download.removeRunnableByModelName(modelName);
    }
}
