package cn.brivovia.library.security;

/**
 * The app's AES cipher ({@link AesUtil}) under the names its callers use: bytes to bytes with the
 * app key, or bytes to Base64 text and back with a given key.
 */
public final class CryptoUtil {

    public static final String KEY = AesUtil.secretKey;

    private CryptoUtil() {
    }

    public static byte[] encrypt(byte[] data) {
        return AesUtil.encryptBytes(data, KEY);
    }

    public static byte[] decrypt(byte[] data) {
        return AesUtil.decryptBytes(data, KEY);
    }

    public static byte[] decrypt(byte[] data, String key) {
        return AesUtil.decryptBytes(data, key);
    }

    public static String encrypt(byte[] data, String key) {
        return AesUtil.encryptToBase64(data, key);
    }

    public static byte[] decrypt(String base64, String key) {
        return AesUtil.decryptBase64(base64, key);
    }
}
