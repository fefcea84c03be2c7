/*
 * Download states of an OTABean; DataManager's build assigns only INITIAL, EXIST or COMPLETE.
 */
package com.jaldeza.ota.core.parse.data;

public enum DownloadState {
    INITIAL,
    DOWNLOADING,
    PAUSE,
    STOP,
    ERROR,
    COMPLETE,
    EXIST,
    RETRY
}
