/*
 * Starts a direct phone call to a given number and reports whether the call screen was started.
 */
package com.talmevo.library.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 *
 * Description:  电话操作的工具类
 */
public class PhoneUtils {

    /**
     * 拨打电话
     * 
     * @param context
     * @param phone 电话号码
     * @return
     */
    public static boolean callPhone(Context context, String phone) {
        // Rejects null, empty, and the literal text "null" in any letter case.
        if (null != phone && phone.length() > 0 && !"null".equalsIgnoreCase(phone)) {
            try {
                // # is escaped as %23 so that Uri.parse keeps it in the number rather than reading
                // it as a fragment.
                phone = phone.replace("#", "%23");
                Intent intent = new Intent (Intent.ACTION_CALL, Uri.parse(String.format("tel:%s", phone)));
                if (null != intent) {
                    // ACTION_CALL needs the CALL_PHONE permission. A SecurityException, or having
                    // no app to handle the intent, is caught and gives false.
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    
}
