/*
 * Serves the IDownload AIDL interface by passing every call directly to the DownloadManager held
 * by OTAManager, returning its answers unchanged. The argument clients send as packageName goes
 * through as the model name that DownloadManager keys its downloads by.
 */
package com.jaldeza.ota.core.download;

import android.os.RemoteException;

import com.jaldeza.ota.api.IDownload;
import com.jaldeza.ota.core.OTAManager;
import com.jaldeza.ota.core.OTAManagerRemote;

public class DownloadRemote extends IDownload.Stub {
    private OTAManagerRemote iOTAManagerRemote = null;
    private DownloadManager mDownloadManager = null;

    /**
     * The manager is looked up once here and used for every later call, so it must already be
     * available from OTAManager when this object is built.
     */
    public DownloadRemote(OTAManagerRemote iOTAManagerRemote) {
        this.iOTAManagerRemote = iOTAManagerRemote;

        // 获取下载实例
        mDownloadManager = OTAManager.getInstance().getDownloadManager();
    }

    @Override
    public void startDownload(String packageName) {
        mDownloadManager.startDownload(packageName);
    }

    @Override
    public void pauseDownload(String packageName) {
        mDownloadManager.pauseDownload(packageName);
    }

    @Override
    public void pauseAllDownload() {
        mDownloadManager.pauseAllDownload();
    }

    @Override
    public void resumeDownload(String packageName) {
        mDownloadManager.resumeDownload(packageName);
    }

    @Override
    public void stopDownload(String packageName) {
        mDownloadManager.stopDownload(packageName);
    }

    @Override
    public void stopAllDownload() {
        mDownloadManager.stopAllDownload();
    }

    @Override
    public int getDownloadState(String packageName) throws RemoteException {

        return mDownloadManager.getDownloadState(packageName);
    }

    @Override
    public boolean isDownloadComplete(String packageName) throws RemoteException {

        return mDownloadManager.isDownloadComplete(packageName);
    }

    @Override
    public boolean hasEnoughSpace() throws RemoteException {

        return mDownloadManager.hasEnoughSpace();
    }
}
