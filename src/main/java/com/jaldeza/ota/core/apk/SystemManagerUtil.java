/*
 * Reads every package that PackageManager reports as installed and turns each into a LocalAppBean.
 * Each bean gets the package name, version name, label, icon, storage location and system flag,
 * and a new list is returned on each call.
 */
package com.jaldeza.ota.core.apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class SystemManagerUtil {
    public static ArrayList<LocalAppBean> getInstalledApps(Context mContext) {
        // 创建一个APP信息集合的临时对象。
        ArrayList<LocalAppBean> installedAppList = new ArrayList<>();
        // 一个应用程序包管理器，上下文与包管理器的交互
        PackageManager pm = mContext.getPackageManager();
        // Flags 0 requests no optional package data such as activities or signatures.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        // 遍历包的信息
        for (PackageInfo packageInfo : packageInfos) {
            LocalAppBean tempAppInfo = new LocalAppBean();
            String packagename = packageInfo.packageName;
            String versionName = packageInfo.versionName;
            // The label and icon below are loaded through this ApplicationInfo for every package,
            // so the loop's cost grows with the number of installed apps.
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // 根据包的信息获取到应用程序名称
            String appName = applicationInfo.loadLabel(pm).toString();
            // 根据包的信息获取到应用程序图标
            Drawable appIcon = applicationInfo.loadIcon(pm);
            // 给临时的对象赋上正确的属性
            tempAppInfo.setPackageName(packagename);
            tempAppInfo.setVersionName(versionName);
            // Every entry gets FILE_TYPE_DATA_APP regardless of FLAG_SYSTEM below.
            tempAppInfo.setFileType(Constants.FILE_TYPE_DATA_APP);
            tempAppInfo.setAppName(appName);
            tempAppInfo.setIcon(appIcon);
            // 获取需要的flags，标记当前应用程序的一些信息
            int flags = applicationInfo.flags;
            if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
                // 安装到sd 卡上的app
                tempAppInfo.setRom(false);
            } else {
                // 安装到手机上的app
                tempAppInfo.setRom(true);
            }
            if ((flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                // 系统程序
                tempAppInfo.setUser(false);
            } else {
                // 用户程序
                tempAppInfo.setUser(true);
            }
            installedAppList.add(tempAppInfo);
        }
        // The list follows the order PackageManager returned and may be empty; no package is
        // filtered out.
        return installedAppList;
    }
}
