/*
 * AES content encryption behind the CipherStrategy interface. Encrypt and decrypt both accept only
 * a CryptoKey, take its key bytes and IV, and pass them to one shared routine that runs
 * AES/CBC/PKCS5Padding in the requested mode.
 */
package cn.brivovia.accountsdk.library.network.crypto;

import java.security.Key;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.brivovia.accountsdk.library.network.crypto.key.CryptoKey;

/**
 * 负责 AES加解密
 */
public class AesCipher implements CipherStrategy {

    private static final String TAG = "a";

    @Override
    public byte[] encrypt(byte[] content, KeySpec keySpec) throws Exception {
        // Any other KeySpec type is rejected with a SecurityException before any cryptography
        // runs.
        if (!(keySpec instanceof CryptoKey)) {
            throw new SecurityException("加密失败，keyspec错误");
        }

        CryptoKey key = (CryptoKey) keySpec;
        return crypt(content, key.getKey(), key.getIv(), Cipher.ENCRYPT_MODE);
    }

    @Override
    public byte[] decrypt(byte[] content, KeySpec keySpec) throws Exception {
        if (!(keySpec instanceof CryptoKey)) {
            throw new SecurityException("解密失败，keyspec错误");
        }

        CryptoKey key = (CryptoKey) keySpec;
        return crypt(content, key.getKey(), key.getIv(), Cipher.DECRYPT_MODE);
    }

    /**
     * Returns null instead of throwing for an unknown mode, a null key, or any provider error such
     * as a bad key length, wrong padding on decrypt or null content, so callers must check the
     * result.
     */
    private byte[] crypt(byte[] content, byte[] key, byte[] iv, int mode) {
        if (mode != Cipher.DECRYPT_MODE && mode != Cipher.ENCRYPT_MODE) {
            return null;
        }

        if (key == null) {
            return null;
        }

        try {
            Key secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (iv != null) {
                cipher.init(mode, secretKeySpec, new IvParameterSpec(iv));
            } else {
                cipher.init(mode, secretKeySpec);
            }
            return cipher.doFinal(content);
        } catch (Exception e) {
            // 加解密失败时返回 null
        }
        return null;
    }
}
