package cn.brivovia.library.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String forms of the app's codec: encode gives the m9 encoding in Base64, decode takes it back;
 * digest gives the hex MD5 of a string.
 */
public final class SecurityUtil {

    private SecurityUtil() {
    }

    /**
     * null for an empty string.
     */
    public static String encode(String s) {
        return PayloadCodec.encodeBase64Secure(s, Base64.NO_WRAP);
    }

    /**
     * null for an empty string.
     */
    public static String decode(String s) {
        return PayloadCodec.decodeBase64Secure(s);
    }

    /**
     * null for a null string or when the digest is not available.
     */
    public static String digest(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] result = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : result) {
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
