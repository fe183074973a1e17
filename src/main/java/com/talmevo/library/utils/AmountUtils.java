package com.talmevo.library.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * Description:  金额工具类
 */
public class AmountUtils {

    /**
     * Only the first match is returned: "2x10元" gives "2", and "9.50" keeps its decimal part. A
     * null faceValue throws.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    /**
     * 从面值文字中取出金额，例如 "QQ币10元" 得到 "10"
     * 
     * @param faceValue 面值文字
     * @return 金额，没有数字时返回空串
     */
    public static String format(String faceValue) {
        Matcher matcher = NUMBER.matcher(faceValue);
        return matcher.find() ? matcher.group() : "";
    }

}
