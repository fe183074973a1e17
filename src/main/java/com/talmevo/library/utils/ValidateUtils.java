package com.talmevo.library.utils;

import java.util.regex.Pattern;

/**
 *
 * Description:  输入校验工具类
 */
public class ValidateUtils {

    // 大陆手机号：1 开头的 11 位数字
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1\\d{10}$");

    /**
     * 判断是否为手机号
     * 
     * @param phone
     * @return
     */
    public static boolean isPhoneNumber(String phone) {
        // matches() must cover the whole string, so spaces or a "+86" prefix fail. A null phone
        // throws.
        return PHONE_NUMBER.matcher(phone).matches();
    }

}
