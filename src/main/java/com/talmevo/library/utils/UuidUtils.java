/*
 * Returns a random version-4 UUID in its 36-character hyphenated text form.
 */
package com.talmevo.library.utils;

import java.util.UUID;

/**
 *
 * Description:  生成Uuid的工具类
 */
public class UuidUtils {

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
