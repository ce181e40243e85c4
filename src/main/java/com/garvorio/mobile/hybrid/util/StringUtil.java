/*
 * Null-safe emptiness check; strings of only spaces count as not empty.
 */
package com.garvorio.mobile.hybrid.util;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
