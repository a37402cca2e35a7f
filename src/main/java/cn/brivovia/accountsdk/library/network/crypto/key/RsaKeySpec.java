package cn.brivovia.accountsdk.library.network.crypto.key;

import java.security.spec.KeySpec;

/**
 * The server's RSA public key (X.509 bytes) with its version, from SubKeyManager.
 */
public final class RsaKeySpec implements KeySpec {
    private final int version;
    private final byte[] keyBytes;

    public RsaKeySpec(int version, byte[] keyBytes) {
        this.version = version;
        this.keyBytes = keyBytes;
    }

    public int getVersion() {
        return version;
    }

    public byte[] getKeyBytes() {
        return keyBytes;
    }
}
