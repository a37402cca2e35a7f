/*
 * KeySpec holding two byte arrays, kept as key and iv without copying, plus a private int flags
 * value.
 */
package cn.brivovia.accountsdk.library.network.crypto;

import java.security.spec.KeySpec;

public final class DualBytesKeySpec implements KeySpec {
    public byte[] key;
    public byte[] iv;
    private int flags;

    public DualBytesKeySpec(byte[] first, byte[] second, int flags) {
        key = first;
        iv = second;
        this.flags = flags;
    }
}
