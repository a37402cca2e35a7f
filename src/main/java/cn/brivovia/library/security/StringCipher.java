package cn.brivovia.library.security;

/**
 * Encrypts text with a key given by the page (AES with a zero IV, Base64 text; see
 * {@link AesUtil#encryptWithZeroIv}).
 */
public final class StringCipher {

    private StringCipher() {
    }

    public static String encrypt(String text, String key) {
        return AesUtil.encryptWithZeroIv(text, key);
    }
}
