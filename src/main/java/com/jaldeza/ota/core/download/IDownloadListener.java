/*
 * Callbacks reporting one download's lifecycle, each naming the download by its model name, as
 * ProgressDownSubscriber does.
 */
package com.jaldeza.ota.core.download;

public interface IDownloadListener {

    void onDownloadStart(String modelName);

    void onProgressUpdate(String modelName, int progress);

    void onDownloadSuccess(String modelName);

    void onDownloadPaused(String modelName);

    void onDownloadResumed(String modelName);

    void onDownloadFailed(String modelName,String error);

    void onSpaceChecked(String modelName,boolean hasSpace);

    void onFileHasExist(String modelName);
}
