/*
 * Holds a content type string, trimmed but otherwise as given, with the charset parameter pulled
 * out of it, and turns that parameter into a Charset with a fallback.
 */
package com.alibaba.mbg.maga.android.core.http;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * A content type such as "application/json; charset=utf-8".
 */
public final class MediaType {

    private final String mediaType;
    private final String charset;

    private MediaType(String mediaType, String charset) {
        this.mediaType = mediaType;
        this.charset = charset;
    }

    /**
     * Returns null for a null or empty string.
     */
    public static MediaType parse(String string) {
        if (string == null || string.trim().isEmpty()) {
            return null;
        }
        String charset = null;
        // Each part is matched case-insensitively and quotes are dropped, so 'text/plain;
        // Charset="UTF-8"' gives UTF-8; when several charset parts appear the last one wins.
        for (String part : string.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                charset = p.substring("charset=".length()).replace("\"", "");
            }
        }
        return new MediaType(string.trim(), charset);
    }

    public Charset charset(Charset defaultValue) {
        try {
            return charset != null ? Charset.forName(charset) : defaultValue;
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
