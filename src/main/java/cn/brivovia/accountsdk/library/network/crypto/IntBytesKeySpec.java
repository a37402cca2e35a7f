package cn.brivovia.accountsdk.library.network.crypto;

import java.security.spec.KeySpec;

/**
 * A mode plus a byte payload; mode stays -1 only if never set, since the constructor always
 * overwrites it.
 */
public final class IntBytesKeySpec implements KeySpec {
    public int mode = -1;
    public byte[] payload;

    public IntBytesKeySpec(int mode, byte[] payload) {
        this.mode = mode;
        this.payload = payload;
    }
}
