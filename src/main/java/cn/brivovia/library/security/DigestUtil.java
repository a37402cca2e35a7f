/*
 * Computes hex digest strings from a string or an input stream with java.security.MessageDigest,
 * and turns a string of four-digit decimal groups back into text by XORing them against a
 * repeating key. Failures give fallbacks instead of errors: digestHex returns an empty string on
 * NoSuchAlgorithmException, digestStreamHex returns null on any exception, and xorDecode returns
 * an empty string.
 */
package cn.brivovia.library.security;

import cn.brivovia.library.stat.log.StatLogger;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {

    /**
     * Get digest hex string from given string.
     *
     * @param in input string
     * @return hex digest
     */
    public static String digestHex(String in) {
        MessageDigest m;
        String digest = "";
        try {
            m = MessageDigest.getInstance("");
            StringBuilder builder = new StringBuilder();
            m.reset();
            m.update(in.getBytes());
            byte[] result = m.digest();
            builder.setLength(0);
            // Convert it to hex form
            for (int i = 0; i < result.length; i++) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, so toHexString gives
                // "ff" rather than "ffffffff".
                int n = result[i] & 0xFF;
                // toHexString drops leading zeros, so values below 16 get a '0' pad to keep two
                // characters per byte; for example, 10 becomes "0a".
                if (n < 0x10) {
                    builder.append('0');
                }
                builder.append(Integer.toHexString(n));
            }
            digest = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return digest;
        }
        return digest;
    }

    public static String digestStreamHex(InputStream input) {
        String digest = null;
        try {
            MessageDigest m = MessageDigest.getInstance("");
            byte[] buff = new byte[1024];
            int len;
            // The loop stops when read returns -1 at end of stream, and also on a zero-length
            // read. The stream is not closed here.
            while ((len = input.read(buff)) > 0) {
                m.update(buff, 0, len);
            }
            byte[] result = m.digest();

            char[] hexDigits = new char[]{};
            char[] resultDigits = new char[result.length * 2];

            int i = 0;
            while (i < result.length) {
                byte b = result[i];
                // The operator >>> binds tighter than &, so this is (b >>> 4) & 0xf. For example,
                // b = 0xAB sign-extends to 0xFFFFFFAB, shifts to 0x0FFFFFFA, and masks to 0xA, the
                // upper nibble.
                resultDigits[i * 2] = hexDigits[b >>> 4 & 0xf];
                resultDigits[i * 2 + 1] = hexDigits[b & 0xf];
                i++;
            }

            digest = new String(resultDigits);
        } catch (Exception e) {
        }

        return digest;
    }

    /**
     * xor decode loop with key
     *
     * @param input param to decode
     * @param key   param key
     * @return result string
     */
    public static String xorDecode(String input, String key) {
        String result = "";
        try {
            // Each output character comes from a fixed group of four decimal digits, and
            // characters past the last full group are ignored. For example, "01040101" gives chars
            // 104 and 101 before the XOR.
            char[] chr = new char[input.length() / 4];
            for (int i = 0, j = 0; i < input.length() / 4; i++, j++) {
                // Resetting j makes the key repeat over the input. With an empty key, charAt(0)
                // throws and the method returns "".
                if (j == key.length()) {
                    j = 0;
                }
                // A group with non-digits throws NumberFormatException, which is caught below. The
                // result is then "", because result is filled only after this loop completes.
                char _v = (char) Integer.parseInt(input.substring(i * 4, i * 4 + 4));
                char _s = key.charAt(j);
                chr[i] = (char) (((int) _v) ^ _s);
            }
            for (int i = 0; i < input.length() / 4; i++) {
                result += chr[i];
            }
        } catch (Exception ex) {
            StatLogger.error(ex);
        }
        return result;
    }
}
