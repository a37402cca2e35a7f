/*
 * Turns strings into text tokens and back. CipherCore does the masking with a shared key array
 * built from the KEY characters, and TextEncoder and TextDecoder handle the byte-to-text step.
 * decodeLine and decodeValue apply this to config entries and return null instead of throwing.
 */
package com.selberix.channel.sdk.deps;

import com.selberix.channel.sdk.deps.decode.codec.text.TextDecoder;
import com.selberix.channel.sdk.deps.decode.codec.text.TextEncoder;

import java.io.IOException;

public class TextUtil {
    private static final String KEY = "YOUR_16_CHAR_KEY";
    /**
     * Built lazily from KEY, one int per character code, by whichever of decrypt or encrypt runs
     * first. It is public, so a caller may set its own array beforehand; CipherCore reads 16
     * entries from it.
     */
    public static int[] key;//秘钥

    /**
     * 解密
     */
    public static String decrypt(String ciphertext) throws IOException {
        if (key == null || key.length <= 0) {
            char[] keyChars = KEY.toCharArray();
            key = new int[keyChars.length];
            for (int i = 0; i < keyChars.length; i++) {
                key[i] = keyChars[i];
            }
        }
        byte[] ret = new TextDecoder().decode(ciphertext);
        // The decoded text sits between the 8-byte header and the 2 check bytes, which the String
        // constructor below skips.
        CipherCore.decodeInPlace(ret, key);
        if (ret.length > 0)
            return new String(ret, 8, ret.length - 10);
        else return null;
    }

    public static String encrypt(String ciphertext) {
        if (key == null || key.length <= 0) {
            char[] keyChars = KEY.toCharArray();
            key = new int[keyChars.length];
            for (int i = 0; i < keyChars.length; i++) {
                key[i] = keyChars[i];
            }
        }
        // Algorithm byte 5 goes into the header. The text is turned into bytes with the platform
        // default charset.
        byte[] ret = CipherCore.encode(5, ciphertext.getBytes(), key);
        // The character class also matches every other whitespace character and the asterisk, so
        // all of them are removed.
        if (ret.length > 0)
            return new TextEncoder().encode(ret).replaceAll("[\\s*\\t\\n\\r]", "");// 清除\t,换行符,回车符
        else return null;
    }

    /**
     * One line of a config entry: the byte order mark and surrounding blanks removed.
     */
    public static String decodeLine(String line) {
        if (line == null) {
            return null;
        }
        // Only one leading U+FEFF is removed, and the trim follows it.
        if (line.length() > 0 && line.charAt(0) == '\uFEFF') {
            line = line.substring(1);
        }
        return line.trim();
    }

    /**
     * A config value as stored by encrypt; null when it can't be read.
     */
    public static String decodeValue(String value) {
        try {
            // The value is trimmed before decrypting. Any failure, including a null value, yields
            // null.
            return decrypt(value.trim());
        } catch (Exception e) {
            return null;
        }
    }
}
