/*
 * RSA with PKCS#1 v1.5 padding, keyed by an RsaKeySpec. Each call rebuilds a PublicKey from the
 * spec's X.509-encoded bytes, runs a single doFinal, and reports every failure as a
 * SecurityException carrying the cause.
 */
package cn.brivovia.accountsdk.library.network.crypto;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import cn.brivovia.accountsdk.library.network.crypto.key.RsaKeySpec;

/**
 * 负责 RSA加解密
 */
public class RsaCipher implements CipherStrategy {

    public static final String ALGORITHM = "RSA";
    private static final String TAG = "RSACipher";

    @Override
    public byte[] encrypt(byte[] plainText, KeySpec keySpec) throws Exception {
        if (!(keySpec instanceof RsaKeySpec)) {
            throw new SecurityException("加密失败，keyspec错误");
        }

        RsaKeySpec subKey = (RsaKeySpec) keySpec;

        try {
            // The bytes must be an X.509 SubjectPublicKeyInfo encoding; a bad encoding fails in
            // generatePublic and is rethrown below.
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(subKey.getKeyBytes());
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);

            // 取公钥匙对象
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // This handles one block only. PKCS#1 v1.5 limits input to the modulus length minus 11
            // bytes, for example 117 bytes for a 1024-bit key, so the default 16-byte AES key or
            // IV fits.
            return cipher.doFinal(plainText);
        } catch (Exception e) {
            throw new SecurityException("加密失败", e);
        }
    }

    @Override
    public byte[] decrypt(byte[] cipherText, KeySpec keySpec) throws Exception {
        if (!(keySpec instanceof RsaKeySpec)) {
            throw new SecurityException("解密失败，keyspec错误");
        }
        RsaKeySpec subKey = (RsaKeySpec) keySpec;

        try {
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(subKey.getKeyBytes());
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);

            // 生成公钥
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            // Uses the public key built from the spec, in decrypt mode, with the same key source
            // as encrypt.
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            return cipher.doFinal(cipherText);
        } catch (Exception e) {
            throw new SecurityException("failed to decrypt", e);
        }
    }
}
