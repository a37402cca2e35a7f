package cn.brivovia.accountsdk.library.network.crypto;

import java.security.spec.KeySpec;

/**
 * Holds two byte arrays by reference, not copied, so later changes by the caller show through;
 * flags is stored but never read here.
 */
public final class DualBytesKeySpec implements KeySpec {
    public byte[] firstBytes;
    public byte[] secondBytes;
    private int flags;

    public DualBytesKeySpec(byte[] first, byte[] second, int flags) {
        firstBytes = first;
        secondBytes = second;
        this.flags = flags;
    }
}
