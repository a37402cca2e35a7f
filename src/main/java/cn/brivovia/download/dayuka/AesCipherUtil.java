/*
 * Provides AES/CBC/PKCS5 encryption that returns uppercase hex, the matching hex decryption, and a
 * generator of random alphanumeric keys. Both cipher methods key AES directly with the bytes of a
 * password string and share one fixed IV. A caller pairs randomString with encrypt and later
 * decrypt, using the same string as the key each way. Cipher failures are logged and returned as
 * null instead of thrown.
 */
package cn.brivovia.download.dayuka;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.brivovia.library.stat.log.NgLog;

/**
 * AES加解密
 * <p>
 */
class AesCipherUtil {

    /**
     * Both directions read this same array, so decrypt only recovers text that encrypt produced
     * with this IV and the same password.
     */
    private static byte[] iv = "0000000000000000".getBytes();

    public static String encrypt(String content, String password) {
        try {
            final IvParameterSpec ivSpec = new IvParameterSpec(iv);
            // AES accepts only 16, 24 or 32 key bytes; randomString(16) gives 16 ASCII characters
            // and so 16 bytes, while any other byte length makes init throw and the method return
            // null.
            final SecretKeySpec skeySpec = new SecretKeySpec(password.getBytes(), "AES");
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            final byte[] plaintext = content.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            final byte[] encrypted = cipher.doFinal(plaintext);
            final String hexEncrypted = HexUtil.bytesToHex(encrypted);
            return hexEncrypted;
        } catch (Exception e) {
            NgLog.w(e);
        }
        return null;
    }

    /**
     * @param hexEncrypted hex encoded
     */
    public static String decrypt(String hexEncrypted, String password) {
        try {
            final IvParameterSpec ivSpec = new IvParameterSpec(iv);
            final SecretKeySpec skeySpec = new SecretKeySpec(password.getBytes(), "AES");
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            // hexToBytes returns null for null input and doFinal then throws, so a missing
            // ciphertext also ends in null.
            byte[] encrypted = HexUtil.hexToBytes(hexEncrypted);
            final byte[] originalPlaintext = cipher.doFinal(encrypted);
            String original = new String(originalPlaintext);
            return original;
        } catch (Exception e) {
            NgLog.w(e);
        }
        return null;
    }

    /**
     * 产生一个随机字串
     *
     * @param length 字串的长度，不在1到32之间时按16处理
     */
    public static String randomString(int length) {
        final String randomString = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder ret = new StringBuilder();
        // Out-of-range lengths fall back to 16, e.g. randomString(0) and randomString(40) both
        // return 16 characters.
        if (length <= 0 || length > 32) {
            length = 16;
        }
        int max = randomString.length();
        SecureRandom random = new SecureRandom();
        // Each character is drawn independently from the 62 symbols, so repeats can occur.
        for (int i = 0; i < length; i++) {
            ret.append(randomString.charAt(random.nextInt(max)));
        }
        return ret.toString();
    }
}
