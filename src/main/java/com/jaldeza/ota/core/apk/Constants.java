/*
 * Holds shared values for APK handling: file-type codes, the download and save locations,
 * event-bus keys, and mutable static lists and state that other classes fill and read.
 */
package com.jaldeza.ota.core.apk;

import android.os.Environment;

import com.jaldeza.ota.core.parse.JsonBeanList;

import java.util.ArrayList;

public class Constants {
    /**
     * Empty until getAllMountInfo in LocalApkScan sets it to the first mounted volume path.
     */
    public static String BUILD_IN_STORAGE_PATH = "";
    public static ArrayList<StorageDeviceBean> LIST_STORAGE_DEVICE_INFO = new ArrayList<>();

    public static final int FILE_TYPE_FIRMWARE = 1;
    public static final int FILE_TYPE_SYSTEM_APP = 2;
    public static final int FILE_TYPE_DATA_APP = 3;


    public static final String BASE_URL_DOWN = "http://192.168.1.209:8081/terminalUpgradeApk/";
    public static final String HARDWARE_805_COMMON = "amlogic";

    /**
     * Computed once when the class loads, from the public Downloads directory.
     */
    public static final String DEFAULT_SAVE_PATH = Environment.
            getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/test.apk";

    public static final String PACKAGE_NAME_SETUPWIZARD = "com.xbh.setupwizard";

    public static final String EVENTBUS_WIFI_DISCONNECTED = "wifi_disconnected";
    public static final String EVENTBUS_WIFI_CONNECTED = "wifi_connected";
    public static final String EVENTBUS_REFRESH_UPDATE_LIST= "refresh_update_list";

    public static ArrayList<JsonBeanList.JsonBean> BLACK_APP_LIST = new ArrayList<>();
    public static ArrayList<JsonBeanList.JsonBean> LIST_REQUEST_DOWN_APP_BEAN = new ArrayList<>();

    /**
     * Starts at 0 until something assigns it.
     */
    public static int CURRENT_NET_STATE;
}
