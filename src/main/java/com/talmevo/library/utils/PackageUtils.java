package com.talmevo.library.utils;

import android.content.Context;

/**
 *
 * Description:  包信息工具类
 */
public class PackageUtils {

    /**
     * 获取应用包名
     * 
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

}
