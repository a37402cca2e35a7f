/*
 * True when a string is null or has length zero.
 */
package com.ali.money.shield.sdk.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
