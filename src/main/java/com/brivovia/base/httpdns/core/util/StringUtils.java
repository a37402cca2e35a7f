/*
 * Null-safe text helpers for the core package, forwarded to the resolver's StringUtils2.
 */
package com.brivovia.base.httpdns.core.util;

import com.brivovia.base.httpdns.resolve.util.StringUtils2;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return StringUtils2.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return StringUtils2.isNotEmpty(text);
    }

    public static String join(String[] items, String separator) {
        return StringUtils2.join(items, separator);
    }
}
