/*
 * Answers board and device queries for the OTA service, mostly by forwarding to a platform System
 * object built from the constructor's context. The first-boot flag is kept in the
 * sys.ota.boot.first system property, so any other reader of that property sees the same value.
 */
package com.jaldeza.ota.platform;

import android.content.Context;
import android.os.SystemProperties;

import com.jaldeza.ota.platform.api.pInterface.ISystem;

/**
 * Delegates to the H600 System, apart from the few members answered here directly.
 */
public class SystemManager implements ISystem {

    private com.jaldeza.ota.platform.H600.System mSystem = null;

    public SystemManager(Context context) {
        // In a freshly built object this check always passes, so each SystemManager makes its own
        // System.
        if (null == mSystem) {
            mSystem = new com.jaldeza.ota.platform.H600.System(context);
        }
    }

    @Override
    public String getBoardName() {
        return mSystem.getBoardName();
    }

    @Override
    public String getModelName() {
        return mSystem.getModelName();
    }

    @Override
    public boolean isBoardModelNameEffect(String modelName) {
        return mSystem.isBoardModelNameEffect(modelName);
    }

    @Override
    public String getBoardBuildDate() {
        return mSystem.getBoardBuildDate();
    }

    @Override
    public String getBoardMacAddress() {
        return mSystem.getBoardMacAddress();
    }

    @Override
    public String getCustomerName() {
        return mSystem.getCustomerName();
    }

    @Override
    public String getSavedStoragePath(int type) {
        // What type selects is decided by the platform System, and the path it returns is passed
        // back unchanged.
        return mSystem.getSavedStoragePath(type);
    }

    @Override
    public long getFreeSize() {
        return mSystem.getFreeSize();
    }

    @Override
    public boolean changeFilePermissions(String filePath) {
        return false;
    }

    @Override
    public boolean cleanSpaceToDownload(String filePath) {
        return false;
    }

    @Override
    public boolean getOTABootFirstFlag() {
        // An unset property reads as true, so a device that has never written the flag counts as
        // being on its first boot.
        return SystemProperties.getBoolean("sys.ota.boot.first", true);
    }

    @Override
    public void setOTABootFirstFlag(boolean flag) {
        // Written as the strings true or false, which getBoolean parses back. Properties without
        // the persist. prefix are not kept across a reboot, so the flag reads as its default of
        // true again after each boot.
        SystemProperties.set("sys.ota.boot.first", flag ? "true" : "false");
    }

    @Override
    public void setLimitAllEventFlag(boolean lock) {
        // Update.start passes false here just before it hands the file to the platform updater.
        mSystem.setLimitAllEventFlag(lock);
    }

    @Override
    public boolean isOtaEnable() {
        return true;
    }

    @Override
    public String getVersionNameByModel(String modelName) {
        return mSystem.getVersionNameByModel(modelName);
    }

    @Override
    public boolean isFATTMode() {
        return mSystem.isFATTMode();
    }
}
