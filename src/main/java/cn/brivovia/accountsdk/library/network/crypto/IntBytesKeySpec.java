package cn.brivovia.accountsdk.library.network.crypto;

import java.security.spec.KeySpec;

/**
 * A key id plus a byte payload; keyId stays -1 only if never set, since the constructor always
 * overwrites it.
 */
public final class IntBytesKeySpec implements KeySpec {
    public int keyId = -1;
    public byte[] payload;

    public IntBytesKeySpec(int keyId, byte[] payload) {
        this.keyId = keyId;
        this.payload = payload;
    }
}
