/*
 * Null-safe text checks and joining for the resolver, where null counts as empty.
 */
package com.brivovia.base.httpdns.resolve.util;

/**
 * Null-safe text helpers of the HTTP DNS resolver.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * A null array gives "", and ["a","b"] with "," gives "a,b". A null element is appended as
     * "null".
     */
    public static String join(String[] items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(items[i]);
        }
        return builder.toString();
    }
}
