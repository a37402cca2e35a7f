/*
 * Runs AES in CBC mode with PKCS5 padding over a whole byte array, encrypting or decrypting, and
 * reports every failure as null instead of throwing.
 */
package cn.brivovia.accountsdk.library.network.security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具类
 *
 */
public class AesCipher {

    @SuppressWarnings("unused")
    private static final String TAG = AesCipher.class.getSimpleName();


    /**
     * Returns null for a mode other than encrypt or decrypt, for a null key, or on any exception,
     * such as a key not 16, 24 or 32 bytes long. Encrypting 20 bytes yields 32, padded to the next
     * 16-byte block.
     */
    public static byte[] crypt(byte[] content, byte[] keyBytes, byte[] ivBytes, int mode) {

        if (mode != Cipher.DECRYPT_MODE && mode != Cipher.ENCRYPT_MODE) {
            return null;
        }

        if (keyBytes == null) {
            return null;
        }

        try {
            // 根据key生成密钥
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");

            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            if (ivBytes != null) {
                IvParameterSpec iv = new IvParameterSpec(ivBytes);
                aesCipher.init(mode, secretKeySpec, iv);
            } else {
                aesCipher.init(mode, secretKeySpec);
            }
            return aesCipher.doFinal(content);
        } catch (Exception e) {
            return null;
        }
    }
}
