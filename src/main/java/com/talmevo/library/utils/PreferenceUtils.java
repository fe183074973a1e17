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
     * @param object 只支持String和boolean两种类型
     */
    public static void putPreference(Context context, String name, String key, Object object) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE); 
        final SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器  
        if (object instanceof String) {
            editor.putString(key, object.toString());
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        }
        editor.commit();  
    }
    
    /**
     * 获取缓存的数据
     * 
     * @param context
     * @param name
     * @param key
     * @param object 只支持String和boolean两种类型
     * @return
     */
    public static Object getPreference(Context context, String name, String key, Object object){
        Object obj = null;
        final SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (object instanceof String) {
            obj = preferences.getString(key, object.toString());
        } else if (object instanceof Boolean) {
            obj = preferences.getBoolean(key, ((Boolean) object).booleanValue());
        }
        return obj;
    }
    
}
