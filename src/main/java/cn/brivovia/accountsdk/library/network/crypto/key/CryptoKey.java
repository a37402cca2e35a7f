package cn.brivovia.accountsdk.library.network.crypto.key;

import java.security.spec.KeySpec;

/**
 * An AES key with its IV, as AesKeyGenerator makes them for one request.
 */
public final class CryptoKey implements KeySpec {
    private final byte[] key;
    private final byte[] iv;
    private final int length;

    public CryptoKey(byte[] key, byte[] iv, int length) {
        this.key = key;
        this.iv = iv;
        this.length = length;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getIv() {
        return iv;
    }

    public int getLength() {
        return length;
    }
}
