/*
 * Runs once when the app process starts. It keeps the application in a static context, logs the
 * app label and a fixed build string, and reads version info. It then starts the platform, starts
 * network connection checks and opens the database, in that order.
 */
package com.jaldeza.ota;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.jaldeza.ota.core.database.DatabaseManager;
import com.jaldeza.ota.platform.PlatformManager;
import com.jaldeza.ota.util.VersionUtil;

public class OTAApplication extends Application {

    private final static String LOG = "ApkVersion";
    /**
     * Static handle to the application object. It is null until onCreate runs, so code that reads
     * it earlier gets null.
     */
    public static Context mContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any init call because the platform and database are handed this field;
        // set later, they would receive null.
        mContext = this;
        showApkVersion();
        VersionUtil.getAppVersionInfo(this);
        // 初始化平台
        PlatformManager.getInstance().init(mContext);
        //开始检查网络连接
        PlatformManager.getInstance().getNetworkManager().startCheckConnect();
        //初始化数据库
        DatabaseManager.getInstance().init(mContext);
    }

    private void showApkVersion() {
        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(getPackageName(), 0);
            // labelRes resolves to the app's display label through the resources, so the banner
            // shows the localized app name.
            Log.i(LOG, "====================="+getResources().getString(info.applicationInfo.labelRes)+" APK version======================");
            Log.i(LOG, "1.0.bec20ce.190417.R");
            Log.i(LOG, "======================================================================");
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package only prints the stack trace and skips the banner; startup
            // continues.
            e.printStackTrace();
        }
    }
}
