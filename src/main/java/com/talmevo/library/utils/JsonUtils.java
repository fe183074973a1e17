/*
 * Parses JSON into an instance of the given class with a new Gson on each call. Returns null for
 * null input or on any parse error, which is only printed.
 */
package com.talmevo.library.utils;

import com.google.gson.Gson;

/**
 *
 * Description:  Json转换工具类
 */
public class JsonUtils {
    
    public static <T> Object fromJson(String json, Class<T> classOfT) {
        Object obj = null;
        if (null != json) {
            try {
                obj = new Gson().fromJson(json, classOfT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
}
