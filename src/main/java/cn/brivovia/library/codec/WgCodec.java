/*
 * Codec that passes encoding and decoding to PrefixedCodec's prefix methods. Encode returns null
 * for a null input, and decode returns null for any input that hasMagicHeader rejects.
 */
package cn.brivovia.library.codec;

import cn.brivovia.library.security.PrefixedCodec;

public final class WgCodec extends BaseCodec {
    @Override
    public final byte[] magicHeader() {
        return new byte[]{(byte) 87, (byte) 71, (byte) 1, (byte) 0};
    }

    @Override
    public final byte[] encode(byte[] decoded) {
        if (decoded == null) {
            return null;
        }
        return PrefixedCodec.encodeWithPrefix(decoded);
    }

    @Override
    public final byte[] decode(byte[] encoded) {
        // This check runs before decodeWithPrefix, so rejected input never reaches PrefixedCodec.
        if (!hasMagicHeader(encoded)) {
            return null;
        }
        return PrefixedCodec.decodeWithPrefix(encoded);
    }
}
