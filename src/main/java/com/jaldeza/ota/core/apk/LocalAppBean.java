/*
 * Holds one installed app as plain mutable fields that are filled one at a time through setters.
 * No field is checked or given a default, so an unset string reads back as null and an unset
 * fileType reads back as 0.
 */
package com.jaldeza.ota.core.apk;

import android.graphics.drawable.Drawable;

/**
 * One installed app as SystemManagerUtil finds it; LocalApkScan adds the model name of the
 * whitelisted ones.
 */
public class LocalAppBean {
    private String packageName;
    private String versionName;
    private String modelName;
    private String appName;
    private Drawable icon;
    private int fileType;
    private boolean rom;
    private boolean user;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * This stays null for any app that never had it set, so readers must allow a null model name.
     */
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getFileType() {
        return fileType;
    }

    /**
     * fileType is a bare int with no range check, and any value is kept as given.
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setRom(boolean rom) {
        this.rom = rom;
    }

    public void setUser(boolean user) {
        this.user = user;
    }
}
