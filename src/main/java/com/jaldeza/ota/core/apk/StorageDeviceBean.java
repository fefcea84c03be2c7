/*
 * Plain mutable holder for one storage device's display name, path, total space and free space,
 * with the sizes kept as strings.
 */
package com.jaldeza.ota.core.apk;

public class StorageDeviceBean {
    private String showName;
    private String pathName;
    /**
     * Sizes are text, so any formatting or units come from the caller.
     */
    private String deviceAllSpaceSize;
    private String deviceFreeSpaceSize;

    /**
     * Leaves every field null until it is set.
     */
    public StorageDeviceBean () {

    }

    /**
     * Stores the four values as given, with no checks or conversion.
     */
    public StorageDeviceBean(String showName, String pathName, String deviceAllSpaceSize, String deviceFreeSpaceSize) {
        this.showName = showName;
        this.pathName = pathName;
        this.deviceAllSpaceSize = deviceAllSpaceSize;
        this.deviceFreeSpaceSize = deviceFreeSpaceSize;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public String getDeviceAllSpaceSize() {
        return deviceAllSpaceSize;
    }

    public void setDeviceAllSpaceSize(String deviceAllSpaceSize) {
        this.deviceAllSpaceSize = deviceAllSpaceSize;
    }

    public String getDeviceFreeSpaceSize() {
        return deviceFreeSpaceSize;
    }

    public void setDeviceFreeSpaceSize(String deviceFreeSpaceSize) {
        this.deviceFreeSpaceSize = deviceFreeSpaceSize;
    }
}
