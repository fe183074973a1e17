/*
 * Reads parts of the current local date and formats the current time. Each call builds a fresh
 * Calendar or SimpleDateFormat, so no state is shared between calls.
 */
package com.talmevo.library.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 *
 * Description:  日期工具类
 */
public class DateUtils {

    /** 当前年份 */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 当前月份，从 0 开始，与 DatePickerDialog 一致 */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    /** 当前是本月的第几天 */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 按格式输出当前时间
     * 
     * @param pattern 例如 yyyyMMddHHmmss
     * @return
     */
    public static String formatCurrentTime(String pattern) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. An
        // invalid pattern makes the constructor throw IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

}
