/*
 * Produces fresh AES key material. The constructor prepares one KeyGenerator seeded by a
 * SecureRandom, and each generateKeySpec call draws a new key from it plus a random IV of
 * keySize/8 bytes, wrapped together in a CryptoKey.
 */
package cn.brivovia.accountsdk.library.network.crypto;

import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import cn.brivovia.accountsdk.library.network.crypto.key.CryptoKey;

/**
 * 负责 创建加解密所需 的KeyInfo
 *
 * @see SecretKey
 * @see KeyGenerator
 */
public class AesKeyGenerator {

    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final String ALGORITHM = "AES";
    private int keySize;
    private int keyLength;
    private static final int DEFAULT_KEY_SIZE = 128;

    private KeyGenerator keyGenerator;
    private SecureRandom random;

    public AesKeyGenerator() {
        this(DEFAULT_KEY_SIZE);
    }

    public AesKeyGenerator(int keySize) {
        this.keySize = keySize;
        // Byte length of both the key and the IV; the default 128-bit size gives 16.
        keyLength = keySize / 8;
        try {
            random = new SecureRandom();
            keyGenerator = KeyGenerator.getInstance("AES"); // 加密算法
            keyGenerator.init(keySize, random);
        } catch (Exception e) {
            // Any setup failure, such as an unsupported key size, surfaces as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * @return 每次获取的都不一样
     */
    public synchronized CryptoKey generateKeySpec() {
        // Synchronized because every call shares the one generator and random instance.
        byte[] iv = new byte[keyLength]; // 初始化 向量
        random.nextBytes(iv);
        // 产生原始对称密钥
        SecretKey key = keyGenerator.generateKey();
        // 获得原始对称密钥的字节数组
        byte[] keyBytes = key.getEncoded();
        return new CryptoKey(keyBytes, iv, keyLength);
    }
}
