/*
 * Returns the external storage root path when its state is mounted, otherwise null; a read-only
 * mount also gives null.
 */
package com.talmevo.library.utils;

import android.os.Environment;

/**
 *
 * Description:  sdcard操作类
 */
public class SdCardUtils {
    
    /**
     * 获取sd卡路径，sd卡不存在时返回null
     * @return
     */
    public static String getSdCardPath() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        } else {
            return null;
        }
    }
    
}
