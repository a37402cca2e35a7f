/*
 * Produces a fresh AES-128 key and a random 16-byte IV on each call. Both come from one
 * SecureRandom and are returned together as a DualBytesKeySpec.
 */
package cn.brivovia.accountsdk.library.network.security;

import java.security.SecureRandom;

import javax.crypto.KeyGenerator;

import cn.brivovia.accountsdk.library.network.crypto.DualBytesKeySpec;

/**
 * 生成 AES 密钥
 *
 */
public final class AesKeyGenerator {
    private int keySize = 128;
    private SecureRandom random;
    private KeyGenerator keyGenerator;

    /**
     * Computed from keySize during field initialization: 128 / 8 = 16 bytes, the AES block length
     * that a CBC IV needs.
     */
    private int ivSize = keySize / 8;
    
    public AesKeyGenerator() {
        this(128);
    }

    private AesKeyGenerator(int keySize) {
        try {
            this.random = new SecureRandom();
            this.keyGenerator = KeyGenerator.getInstance("AES");
            this.keyGenerator.init(128, this.random);
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * AES密钥生成
     */
    public synchronized DualBytesKeySpec generate() {
    	// The method is synchronized, so concurrent callers take turns on the shared SecureRandom
    	// and KeyGenerator.
    	byte[] iv = new byte[ivSize];
    	random.nextBytes(iv);
    	
    	byte[] payload = this.keyGenerator.generateKey().getEncoded();
        return new DualBytesKeySpec(payload, iv, ivSize);
    }

}
