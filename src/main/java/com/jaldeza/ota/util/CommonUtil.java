/*
 * Reports the package of the top activity in the most recent running task, or an empty string when
 * it cannot be read.
 */
package com.jaldeza.ota.util;

import android.app.ActivityManager;
import android.content.Context;

public class CommonUtil {

    public static String getTopAppName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo running = null;
        try {
            running = activityManager.getRunningTasks(1).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in the lookup, including an empty task list that makes get(0) throw, leaves
        // running null.
        if (null == running) {
            return "";
        }
        return running.topActivity.getPackageName();
    }

}
