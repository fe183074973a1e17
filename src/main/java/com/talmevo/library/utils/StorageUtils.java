/*
 * Builds a path for saving a file or directory. It uses the app's internal files directory when
 * external storage is not mounted, and otherwise a named directory under the external root, which
 * it creates if missing. The result is a plain path string; no file is created.
 */
package com.talmevo.library.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 *
 * Description:  文件存储路径的工具类
 */
public class StorageUtils {

    /**
     * 获取存储路径，当没有sdCard时，将存储在系统指定的路径下
     * 
     * @param context 
     * @param fileName 文件名
     * @param sdCardDirName sdCard目录的名字
     * @return
     */
    public static String getStorageDir(Context context, String fileName, String sdCardDirName) {
        String strPath = "";
        // The internal fallback ignores sdCardDirName; for example, fileName "a.jpg" gives the
        // files directory path followed by "/a.jpg".
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { 
            strPath = context.getFilesDir().getPath(); 
            if (null != fileName && fileName.length() > 0) {
                strPath = String.format("%s/%s", strPath, fileName);
            }
        } else {
            // With external storage mounted but no directory name, the result is an empty string.
            if (null != sdCardDirName && sdCardDirName.length() > 0) {
                String dirPath = String.format("%s/%s", Environment.getExternalStorageDirectory(), sdCardDirName);
                if (null != fileName && fileName.length() > 0) {
                    strPath = String.format("%s/%s", dirPath, fileName);
                } else {
                    strPath = dirPath;
                }
                // Only the directory is created, never the file, and a failing mkdirs is not
                // reported.
                File destDir = new File(dirPath);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
            }
        }
           
        return strPath;
    }
}
