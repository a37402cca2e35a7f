package com.selberix.channel.util;

import com.selberix.channel.sdk.deps.TextUtil;

/**
 * Text helpers for the channel config files (see TextUtil).
 */
public final class TextUtils2 {

    private TextUtils2() {
    }

    /**
     * The line without its byte order mark and surrounding blanks.
     */
    public static String strip(String line) {
        return TextUtil.decodeLine(line);
    }

    /**
     * A config value as stored; null when it can't be read.
     */
    public static String normalizeValue(String value) {
        return TextUtil.decodeValue(value);
    }
}
