/*
 * Encrypts a short byte array with an RSA public key, given as X.509-encoded bytes in an
 * IntBytesKeySpec, using PKCS#1 v1.5 padding. Unlike AesCipher, it throws SecurityException on any
 * failure.
 */
package cn.brivovia.accountsdk.library.network.security;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import cn.brivovia.accountsdk.library.network.crypto.IntBytesKeySpec;

/**
 * RSA加密，使用 RSA public key 来加密一些数据
 *
 */
public final class RsaCipher {

    /**
     * PKCS#1 padding limits the input to the key size in bytes minus 11. A 2048-bit key accepts at
     * most 245 bytes, enough for a 16-byte AES key, and always outputs 256 bytes.
     */
    public static byte[] encrypt(byte[] input, KeySpec keySpec) {
        if (!(keySpec instanceof IntBytesKeySpec)) {
            throw new SecurityException("");
        }

        IntBytesKeySpec r2KeySpec = (IntBytesKeySpec) keySpec;

        try {
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(r2KeySpec.payload);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new SecurityException("", e);
        }
    }
}
