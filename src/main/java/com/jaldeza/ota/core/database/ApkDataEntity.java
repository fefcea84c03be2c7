/*
 * Row object for the APK table. It holds a nullable Long id and one app's file type, model and
 * version names, build date, file path and file size. The full constructor sets every column at
 * once. The empty constructor leaves strings and the id null and numbers 0 until setters fill
 * them.
 */
package com.jaldeza.ota.core.database;

/**
 * One installed app from the whitelist, as ApkDataEntityDao stores it in APK_DATA_ENTITY.
 */
public class ApkDataEntity {
    /**
     * The id is boxed so that a row can have no id at all, and null is distinct from 0.
     */
    private Long id;
    private int fileType;
    private String modelName;
    private String versionName;
    private long buildDate;
    private String filePath;
    private long fileSize;

    /**
     * Arguments follow the field order. Swapping buildDate and fileSize, both longs, would still
     * compile, so callers must keep this order.
     */
    public ApkDataEntity(Long id, int fileType, String modelName, String versionName,
                         long buildDate, String filePath, long fileSize) {
        this.id = id;
        this.fileType = fileType;
        this.modelName = modelName;
        this.versionName = versionName;
        this.buildDate = buildDate;
        this.filePath = filePath;
        this.fileSize = fileSize;
    }

    public ApkDataEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFileType() {
        return this.fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getModelName() {
        return this.modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getBuildDate() {
        return this.buildDate;
    }

    public void setBuildDate(long buildDate) {
        this.buildDate = buildDate;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
