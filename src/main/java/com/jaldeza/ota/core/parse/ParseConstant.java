package com.jaldeza.ota.core.parse;

public class ParseConstant {
    /**
     * These values must match the fileType and updateType numbers the server sends.
     */
    public final static int FILE_TYPE_FIRMWARE = 1;//fileType=1 系统固件
    public final static int FILE_TYPE_SYSTEM_APP = 2;//fileType=2 系统应用
    public final static int FILE_TYPE_DATA_APP = 3;//fileType=3 三方应用
    public final static int FILE_TYPE_COMPONECT = 4;//fileType=4 组件

    public final static int UPDATE_TYPE_MANUAL = 1;//updateType=1手动检测升级
    public final static int UPDATE_TYPE_PUSH = 2;//updateType=2桌面推送升级
    public final static int UPDATE_TYPE_FRONT_FORCE = 3;//updateType=3桌面强制升级
    public final static int UPDATE_TYPE_BACK_FORCE = 4;//updateType=4后台强制升级
}
