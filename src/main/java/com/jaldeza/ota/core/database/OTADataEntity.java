package com.jaldeza.ota.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class OTADataEntity {

    @Id(autoincrement = true)
    private Long id;
    private String modelName;
    private long buildDate;
    private String versionName;
    private String downloadUrl;
    private String downloadFilePath;
    private long fileTotalSize;
    private long fileDownloadSize;
    private int downloadState;
    private int fileType;
    private int updateType;
    private boolean wipeData;
    private boolean wipeMedia;
    private String md5;
    private String packageName;
    private int pushAction;
    private boolean needDelete;
    private boolean needUpdate;

    @Generated(hash = 1099081014)
    public OTADataEntity(Long id, String modelName, long buildDate,
                         String versionName, String downloadUrl, String downloadFilePath,
                         long fileTotalSize, long fileDownloadSize, int downloadState,
                         int fileType, int updateType, boolean wipeData, boolean wipeMedia,
                         String md5, String packageName, int pushAction, boolean needDelete,
                         boolean needUpdate) {
        this.id = id;
        this.modelName = modelName;
        this.buildDate = buildDate;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
        this.downloadFilePath = downloadFilePath;
        this.fileTotalSize = fileTotalSize;
        this.fileDownloadSize = fileDownloadSize;
        this.downloadState = downloadState;
        this.fileType = fileType;
        this.updateType = updateType;
        this.wipeData = wipeData;
        this.wipeMedia = wipeMedia;
        this.md5 = md5;
        this.packageName = packageName;
        this.pushAction = pushAction;
        this.needDelete = needDelete;
        this.needUpdate = needUpdate;
    }

    @Generated(hash = 1226396304)
    public OTADataEntity() {
    }


    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getModelName() {
        return this.modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public long getBuildDate() {
        return this.buildDate;
    }

    public void setBuildDate(long buildDate) {
        this.buildDate = buildDate;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadFilePath() {
        return this.downloadFilePath;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public long getFileTotalSize() {
        return this.fileTotalSize;
    }

    public void setFileTotalSize(long fileTotalSize) {
        this.fileTotalSize = fileTotalSize;
    }

    public long getFileDownloadSize() {
        return this.fileDownloadSize;
    }

    public void setFileDownloadSize(long fileDownloadSize) {
        this.fileDownloadSize = fileDownloadSize;
    }

    public int getDownloadState() {
        return this.downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getFileType() {
        return this.fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getUpdateType() {
        return this.updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public boolean getWipeData() {
        return this.wipeData;
    }

    public void setWipeData(boolean wipeData) {
        this.wipeData = wipeData;
    }

    public boolean getWipeMedia() {
        return this.wipeMedia;
    }

    public void setWipeMedia(boolean wipeMedia) {
        this.wipeMedia = wipeMedia;
    }

    public String getMd5() {
        return this.md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPushAction() {
        return this.pushAction;
    }

    public void setPushAction(int pushAction) {
        this.pushAction = pushAction;
    }

    public boolean getNeedDelete() {
        return this.needDelete;
    }

    public void setNeedDelete(boolean needDelete) {
        this.needDelete = needDelete;
    }

    public boolean getNeedUpdate() {
        return this.needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
