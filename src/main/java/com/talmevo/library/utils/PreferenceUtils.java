/*
 * Reads and writes single values in a named private SharedPreferences file. The runtime type of
 * the value picks the typed putter or getter. Only String and Boolean are handled: writing any
 * other type stores nothing, and reading with any other default type returns null.
 */
package com.talmevo.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * Description:  缓存的工具类
 */
public class PreferenceUtils {
    
    /**
     * 存储数据到缓存中
     * 
     * @param context
     * @param name
     * @param key
     * @param value 只支持String和boolean两种类型
     */
    public static void putPreference(Context context, String name, String key, Object value) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE); 
        final SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器  
        // Any other value type, including null, leaves the editor empty, so commit changes
        // nothing.
        if (value instanceof String) {
            editor.putString(key, value.toString());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        // commit writes to disk synchronously and blocks the calling thread until it is done.
        editor.commit();  
    }
    
    /**
     * 获取缓存的数据
     * 
     * @param context
     * @param name
     * @param key
     * @param defaultValue 只支持String和boolean两种类型
     * @return
     */
    public static Object getPreference(Context context, String name, String key, Object defaultValue){
        Object value = null;
        final SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The default's type picks the getter, so it must match the stored type; a String default
        // on a key that holds a boolean throws ClassCastException.
        if (defaultValue instanceof String) {
            value = preferences.getString(key, defaultValue.toString());
        } else if (defaultValue instanceof Boolean) {
            // For a missing key the given default comes back, boxed as Boolean.
            value = preferences.getBoolean(key, ((Boolean) defaultValue).booleanValue());
        }
        return value;
    }
    
}
