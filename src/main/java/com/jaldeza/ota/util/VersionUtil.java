/*
 * Reads this app's own version from the package manager and formats it for logging.
 */
package com.jaldeza.ota.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class VersionUtil {

    /**
     * Logs and returns this app's "versionName(versionCode)", or null when the package lookup
     * fails.
     */
    public static String getAppVersionInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // For example, versionName 1.2 and versionCode 15 give "1.2(15)". A null versionName
            // gives "null(15)".
            String version = info.versionName + "(" + info.versionCode + ")";
            Log.i("OTAService-Init", "app version " + version);
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
