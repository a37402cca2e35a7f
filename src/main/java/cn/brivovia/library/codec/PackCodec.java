/*
 * Codec that passes encoding and decoding to NativeCodec. Encode returns null for a null input,
 * and decode returns null for any input that hasMagicHeader rejects.
 */
package cn.brivovia.library.codec;

import cn.brivovia.library.security.NativeCodec;

public final class PackCodec extends BaseCodec {
    @Override
    public final byte[] magicHeader() {
        return new byte[]{(byte) 109, (byte) 57, (byte) 48, (byte) 10};
    }

    @Override
    public final byte[] encode(byte[] decoded) {
        if (decoded == null) {
            return null;
        }
        return NativeCodec.encryptNative(decoded);
    }

    @Override
    public final byte[] decode(byte[] encoded) {
        // This check runs before the native call, so rejected input never reaches NativeCodec.
        if (!hasMagicHeader(encoded)) {
            return null;
        }
        return NativeCodec.decryptNative(encoded);
    }
}
