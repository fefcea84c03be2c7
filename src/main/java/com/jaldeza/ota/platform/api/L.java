/*
 * Shared constants: logging tags built from one base tag plus a suffix, compile-time switches for
 * log categories, and integer codes for OTA task file types.
 */
package com.jaldeza.ota.platform.api;

/**
 * Log config
 **/
public class L {

    public static final String TAG = "OTAService";
    /**
     * Each tag is the base plus a suffix, so TAG_D is "OTAService-DownloadApk" and a log filter on
     * the base tag matches all of them.
     */
    public static final String TAG_D = TAG + "-DownloadApk";
    public static final String TAG_I = TAG + "-Init";
    public static final String TAG_C = TAG + "-Check";
    public static final String TAG_P = TAG + "-Parse";
    public static final String TAG_U = TAG + "-Update";
    public static final String TAG_M = TAG + "-Manager";

    /**
     * All seven switches are true.
     */
    public static final boolean INIT = true;
    public static final boolean CHECK = true;
    public static final boolean PARSE = true;
    public static final boolean CONNECT = true;
    public static final boolean DOWNLOAD = true;
    public static final boolean UPDATE = true;
    public static final boolean OTA = true;

    //任务类型
    public static final int FILE_TYPE_FIRMWARE = 1;    //固件
    public static final int FILE_TYPE_SYSTEM_APP = 2;  //系统应用
    public static final int FILE_TYPE_DATA_APP = 3;    //数据应用
    public static final int FILE_TYPE_COMPONECT = 4;   // 组件
}
