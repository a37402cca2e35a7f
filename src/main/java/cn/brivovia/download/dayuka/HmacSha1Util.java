/*
 * Computes an HMAC-SHA1 of a message as lowercase hex, or uppercase through hmacSha1HexUpper. Key
 * and message are encoded with the given charset, or UTF-8 when it is empty. A null message, an
 * empty secret or any failure returns the input message unchanged instead of a signature.
 */
package cn.brivovia.download.dayuka;

import android.text.TextUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import cn.brivovia.library.stat.log.NgLog;

/**
 * hmacsha1签名工具
 * <p>
 */
class HmacSha1Util {

    private static final String HMAC_ALGORITHM = "HmacSHA1";

    public static String hmacSha1Hex(String message, String secret, String charset) {
        if (message == null || TextUtils.isEmpty(secret)) {
            return message;
        }

        if (TextUtils.isEmpty(charset)) {
            charset = SecurityConstants.CHARSET;
        }

        try {
            final Mac mac = Mac.getInstance(HMAC_ALGORITHM);
            SecretKeySpec signingKey = new SecretKeySpec(secret.getBytes(charset), HMAC_ALGORITHM);
            mac.init(signingKey);
            StringBuilder sb = new StringBuilder();
            byte[] signature = mac.doFinal(message.getBytes(charset));
            // The 20 bytes of a SHA-1 MAC become two digits each, giving 40 characters.
            for (byte b : signature) {
                sb.append(byteToHex(b));
            }
            message = sb.toString();
        } catch (Exception e) {
            NgLog.w(e);
        }
        return message;
    }

    public static String hmacSha1HexUpper(String message, String secret, String charset) {
        if (message == null || TextUtils.isEmpty(secret)) {
            return message;
        }

        try {
            // When hmacSha1Hex falls back to the message, the message itself is uppercased and
            // returned.
            return hmacSha1Hex(message, secret, TextUtils.isEmpty(charset) ? SecurityConstants.CHARSET : charset).toUpperCase();
        } catch (Exception e) {
            NgLog.w(e);
        }
        return message;
    }

    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f'};

    private static String byteToHex(byte b) {
        try {
            char[] buf = new char[2];
            // The byte is promoted to a sign-extended int before the shift, but the 0x0F mask
            // leaves only the high nibble, e.g. (byte)0xF0 gives f then 0.
            buf[0] = DIGITS[b >>> 4 & 0x0F];
            buf[1] = DIGITS[b & 0x0F];
            return new String(buf);
        } catch (Exception e) {
            NgLog.w(e);
        }
        return "";
    }
}
