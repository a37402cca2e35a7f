package cn.brivovia.library.security;

import android.util.Base64;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.NativeUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {

    /** secure secretKey */
    public static String secretKey;
    /** iv text */
    public static String ivText;

    static {
        try {
            secretKey = new String(NativeUtil.AbTlEZWNvZGUAry(0));
            ivText = new String(NativeUtil.AbTlEZWNvZGUAry(1));
        } catch (Throwable e) {
        }
    }

    /**
     * Encrypt array of byte to base64 string by secretKey.
     *
     * @param data array of byte
     * @return base64 string
     */
    public static String encryptToBase64(byte[] data, String secretKey) {
        byte[] bytes = encryptBytes(data, secretKey);
        if (bytes == null) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Encrypt array of byte by secretKey.
     *
     * @param data array of byte
     * @return byte[]
     */
    public static byte[] encryptBytes(byte[] data, String secretKey) {
        byte[] ret = null;
        if (secretKey == null || secretKey.length() != 16) {
            return ret;
        }
        try {
            byte[] keyb = secretKey.getBytes();
            SecretKeySpec key = new SecretKeySpec(keyb, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivText.getBytes()));
            ret = cipher.doFinal(data);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Decrypted base64 string to array of byte by secretKey
     *
     * @param base64_data base64 string
     * @return array of byte
     */
    public static byte[] decryptBase64(String base64_data, String secretKey) {
        byte[] data = Base64.decode(base64_data, Base64.DEFAULT);
        if (data == null) {
            return null;
        }
        return decryptBytes(data, secretKey);
    }

    /**
     * Decrypted bytes by secretKey.
     *
     * @param data input data
     * @return array of byte
     */
    public static byte[] decryptBytes(byte[] data, String secretKey) {
        byte[] ret = null;
        if (secretKey == null || secretKey.length() != 16) {
            return ret;
        }
        try {
            byte[] keyb = secretKey.getBytes();
            SecretKeySpec key = new SecretKeySpec(keyb, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivText.getBytes()));
            ret = cipher.doFinal(data);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 使用零IV进行加密.
     *
     * @param input     输入的内容.
     * @param keyString 加密用密钥.
     * @return 加密后内容.
     */
    public static String encryptWithZeroIv(String input, String keyString) {
        try {
            byte[] raw = keyString.getBytes();
            byte[] txtbyte = input.getBytes();

            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(new byte[16]);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(txtbyte);

            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception ex) {
            StatLogger.error(ex);
            return null;
        }
    }
}
