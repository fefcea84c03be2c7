/*
 * Supplies ISystem answers for APK handling, where most methods return fixed values (true for
 * isOtaEnable, otherwise false, null or 0) or do nothing. Only the two model-name methods do real
 * work: they look up a version name by model name in the APK table through a presenter taken from
 * DatabaseManager on first use.
 */
package com.jaldeza.ota.core.apk;

import com.jaldeza.ota.core.database.ApkDBTablePresenter;
import com.jaldeza.ota.core.database.DatabaseManager;
import com.jaldeza.ota.platform.api.pInterface.ISystem;

public class APKInfo implements ISystem {
    /**
     * Fetched lazily by the model-name methods and then reused.
     */
    private ApkDBTablePresenter apkDBTablePresenter = null;
    @Override
    public boolean isOtaEnable() {
        return true;
    }

    @Override
    public void setLimitAllEventFlag(boolean enable) {
    }

    @Override
    public void setOTABootFirstFlag(boolean bool) {
    }

    @Override
    public boolean getOTABootFirstFlag() {
        return false;
    }


    @Override
    public boolean isFATTMode() {
        return false;
    }

    @Override
    public String getCustomerName() {
        return null;
    }

    @Override
    public boolean cleanSpaceToDownload(String path) {
        return false;
    }

    public String getSavedStoragePath(int type) {
        return null;
    }

    @Override
    public String getModelName() {
        return null;
    }

    @Override
    public long getFreeSize() {
        return 0;
    }

    @Override
    public String getBoardName() {
        return null;
    }

    @Override
    public String getBoardMacAddress() {
        return null;
    }

    @Override
    public String getBoardBuildDate() {
        return null;
    }

    @Override
    public boolean changeFilePermissions(String apkPath) {
        return false;
    }

    @Override
    public boolean isBoardModelNameEffect(String name) {
        if (apkDBTablePresenter == null) {
            apkDBTablePresenter = DatabaseManager.getInstance().getApkDBPresenter();
        }

        String versionName = null;
        // Any exception from the query is printed and leaves versionName null, so a failed lookup
        // reads as "no version" rather than as an error.
        try {
            versionName = apkDBTablePresenter.queryVersionNameByModelName(name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // True only for a non-null, non-empty version name; a query result of "" or null gives
        // false.
        if (versionName != null && !versionName.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getVersionNameByModel(String name) {
        if (apkDBTablePresenter == null) {
            apkDBTablePresenter = DatabaseManager.getInstance().getApkDBPresenter();
        }

        String versionName = null;
        try {
            versionName = apkDBTablePresenter.queryVersionNameByModelName(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the query result as is, which is null if the query threw.
        return versionName;
    }
}
