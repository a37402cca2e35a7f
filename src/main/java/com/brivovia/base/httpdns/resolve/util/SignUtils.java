/*
 * Computes a request signature as the lower-case hex MD5 of the text's UTF-8 bytes.
 */
package com.brivovia.base.httpdns.resolve.util;

import java.security.MessageDigest;

/**
 * Request signature: lower-case hex MD5 of the text.
 */
public class SignUtils {

    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0..255 and %02x pads, so byte 0x0a becomes "0a" and the result is
                // always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, a null text included, gives "".
            return "";
        }
    }
}
