/*
 * Callbacks from an update run: whether it started for a model, then its result and file path.
 */
package com.jaldeza.ota.core.update;

public interface IUpdateListener {
    void onStartUpdateSuccess(String modelName);

    void onStartUpdateFailed(String modelName);

    void onUpdateFinished(boolean success, int fileType, String modelName, String updateFilePath);
}
