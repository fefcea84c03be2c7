/*
 * Mutable record for one update package: its identity (model name, build date, version), where it
 * is fetched from and stored, its sizes, its download state and the user's push choice.
 * DataManager fills it from a JSON entry plus server and local file sizes. It is also the type the
 * OTA database presenter stores and returns by model name. The accessors do no checks, so every
 * rule on these values is kept by the code that sets them.
 */
package com.jaldeza.ota.core.parse.data;

import com.jaldeza.ota.core.other.HttpProgressOnNextListener;
import com.jaldeza.ota.core.tools.HttpApi;

public class OTABean {
    /**
     * Key for push-choice lookups and database queries, matched with equals, so case matters.
     */
    private String modelName;
    /**
     * Compared with the stored row's build date to decide whether a saved push choice still
     * applies.
     */
    private long buildDate;
    private String versionName;
    private String downloadUrl;
    /**
     * Storage directory for the file type joined with the last segment of the download URL.
     */
    private String downloadFilePath;
    /**
     * Content-Length reported by the server when the list was built; beans whose size is 0 are
     * never listed, and -1 is possible when the server gives no length.
     */
    private long fileTotalSize;
    /**
     * Bytes found on disk when the list was built; if this equals the total size, the state is
     * COMPLETE.
     */
    private long fileDownloadSize;
    private HttpApi service;
    private HttpProgressOnNextListener listener;
    /**
     * Null until set; DataManager sets INITIAL, EXIST or COMPLETE on every bean it lists.
     */
    private DownloadState downloadState;
    private int fileType;
    private int updateType;
    private boolean wipeData;
    private boolean wipeMedia;
    private String md5;
    private String packageName;
    /**
     * Starts as INVALID in DataManager and is exchanged with binder callers as its ordinal.
     */
    private PushAction pushAction;
    private boolean needDelete;
    private boolean needUpdate;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public long getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(long buildDate) {
        this.buildDate = buildDate;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public long getFileTotalSize() {
        return fileTotalSize;
    }

    public void setFileTotalSize(long fileTotalSize) {
        this.fileTotalSize = fileTotalSize;
    }

    public long getFileDownloadSize() {
        return fileDownloadSize;
    }

    public void setFileDownloadSize(long fileDownloadSize) {
        this.fileDownloadSize = fileDownloadSize;
    }

    public HttpApi getService() {
        return service;
    }

    public void setService(HttpApi service) {
        this.service = service;
    }

    public HttpProgressOnNextListener getListener() {
        return listener;
    }

    public void setListener(HttpProgressOnNextListener listener) {
        this.listener = listener;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public boolean isWipeData() {
        return wipeData;
    }

    public void setWipeData(boolean wipeData) {
        this.wipeData = wipeData;
    }

    public boolean isWipeMedia() {
        return wipeMedia;
    }

    public void setWipeMedia(boolean wipeMedia) {
        this.wipeMedia = wipeMedia;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public PushAction getPushAction() {
        return pushAction;
    }

    public void setPushAction(PushAction pushAction) {
        this.pushAction = pushAction;
    }

    public boolean isNeedDelete() {
        return needDelete;
    }

    public void setNeedDelete(boolean needDelete) {
        this.needDelete = needDelete;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    @Override
    public String toString() {
        // pushAction is printed as its ordinal, e.g. UPDATE as 2, or null; service and listener go
        // through their own toString.
        return "OTABean{, modelName='" + modelName + "\', buildDate='" + buildDate + "\', versionName='" + versionName + "\', downloadUrl='" + downloadUrl + "\', savePath='" + downloadFilePath + "\', fileTotalSize=" + fileTotalSize + "\', fileDownloadSize=" + fileDownloadSize + "\', service=" + service + "\', listener=" + listener + "\', downloadState=" + downloadState + "\', fileType='" + fileType + "\', updateType='" + updateType + "\', wipeData='" + wipeData + "\', wipeMedia='" + wipeMedia + "\', md5='" + md5 + "\', packageName='" + packageName + "\', pushAction='" + (pushAction == null ? null : pushAction.ordinal()) + "\', needDelete='" + needDelete + "\', needUpdate='" + needUpdate + "\'" + '}';
    }
}
