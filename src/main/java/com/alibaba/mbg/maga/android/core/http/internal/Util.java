/*
 * Turns strings into fixed-length MD5 hex keys.
 */
package com.alibaba.mbg.maga.android.core.http.internal;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Util {

    private Util() {
    }

    /**
     * MD5 of the string as 32 lower-case hex digits, used as a cache key.
     */
    public static String hashKey(String s) {
        try {
            // Encoded as UTF-8 first, so the same text gives the same key whatever the platform's
            // default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Two hex digits per byte, high nibble first; masking with 0xf handles negative
                // bytes, so a digest byte of -1 becomes "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is treated as impossible.
            throw new AssertionError(e);
        }
    }
}
