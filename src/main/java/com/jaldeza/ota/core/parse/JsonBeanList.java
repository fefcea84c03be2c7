/*
 * Holds a list of update entries as plain fields with getters and setters, shaped to mirror a JSON
 * list. JsonBeanList wraps the list, and each JsonBean describes one file by checksum, build time,
 * description, download address, type codes, model and version names, wipe flags and a begin/end
 * pair of strings. Neither class checks or converts values; setters store what they get, and unset
 * fields keep Java defaults: null for strings, 0 for numbers, false for booleans.
 */
package com.jaldeza.ota.core.parse;

import java.util.List;

public class JsonBeanList {


    /**
     * md5 : 08f22fd9d82d4dff6b06981327a6d23a
     * buildDate : 1538331000
     * describe : 固件更新
     * fileType : 1
     * updateType : 2
     * modelName : project_model_file
     * versionName : 765321
     * wipeData : false
     * wipeMedia (1) : false
     * macBegin : ""
     * macEnd : ""
     */

    private List<JsonBean> list;

    /**
     * Returns null until setList is called, so callers must check before iterating.
     */
    public List<JsonBean> getList() {
        return list;
    }

    public void setList(List<JsonBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // List.toString calls each JsonBean's toString, so the output nests one JsonBean{...} per
        // entry, or shows list=null when unset.
        return "DownBeanList{" +
                "list=" + list +
                '}';
    }

    /**
     * Static nested class, so entries can be created without a JsonBeanList instance.
     */
    public static class JsonBean {
        private String md5;
        /**
         * Stored as a long, so a value such as 1538331000 fits without overflow even though it
         * exceeds no int limit yet.
         */
        private long buildDate;
        private String describe;
        private String downUrl;
        private int fileType;
        private int updateType;
        private String modelName;
        private String versionName;
        /**
         * Both wipe flags are primitives, so a missing value reads as false rather than null.
         */
        private boolean wipeData;
        private boolean wipeMedia;
        private String macBegin;
        private String macEnd;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public long getBuildDate() {
            return buildDate;
        }

        public void setBuildDate(long buildDate) {
            this.buildDate = buildDate;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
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

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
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

        public String getMacBegin() {
            return macBegin;
        }

        public void setMacBegin(String macBegin) {
            this.macBegin = macBegin;
        }

        public String getMacEnd() {
            return macEnd;
        }

        public void setMacEnd(String macEnd) {
            this.macEnd = macEnd;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, so a null field prints as 'null' and an
            // empty one as ''.
            return "JsonBean{" +
                    "md5='" + md5 + '\'' +
                    ", buildDate=" + buildDate +
                    ", describe='" + describe + '\'' +
                    ", downUrl='" + downUrl + '\'' +
                    ", fileType=" + fileType +
                    ", updateType=" + updateType +
                    ", modelName='" + modelName + '\'' +
                    ", versionName='" + versionName + '\'' +
                    ", wipeData=" + wipeData +
                    ", wipeMedia=" + wipeMedia +
                    ", macBegin='" + macBegin + '\'' +
                    ", macEnd='" + macEnd + '\'' +
                    '}';
        }
    }
}
