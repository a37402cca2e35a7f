package com.ali.money.shield.sdk.utils;

/**
 * Log tags of the cleaner SDK: a common prefix and the class name, cut to the 23 characters
 * Android allows.
 */
public final class LogHelper {

    private static final String PREFIX = "Cleaner.";
    private static final int MAX_TAG_LENGTH = 23;

    private LogHelper() {
    }

    public static String makeLogTag(Class<?> cls) {
        String tag = PREFIX + cls.getSimpleName();
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }
}
