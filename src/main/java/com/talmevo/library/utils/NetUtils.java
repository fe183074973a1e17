/*
 * Reports whether the device has an active network that is connected, using ConnectivityManager.
 */
package com.talmevo.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 *
 * Description:  网络工具类
 */
public class NetUtils {

    /**
     * 判断网络是否可用
     * 
     * @param context
     * @return 有已连接的活动网络时返回 true
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // first.
        return info != null && info.isConnected();
    }

}
