/*
 * Reads the running app's version name from the package manager.
 */
package com.talmevo.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 *
 * Description:  应用信息工具类
 */
public class AppUtils {

    /**
     * 获取应用的版本名
     * 
     * @param context
     * @return 取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package normally succeeds; if it fails, the trace is
            // printed and callers get an empty string instead of the checked exception.
            e.printStackTrace();
            return "";
        }
    }

}
