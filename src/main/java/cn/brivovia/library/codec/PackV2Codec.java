/*
 * Codec that passes encoding and decoding to MessageCodec. Encode returns null for a null input,
 * and decode returns null for any input that hasMagicHeader rejects.
 */
package cn.brivovia.library.codec;

import cn.brivovia.library.security.MessageCodec;

public final class PackV2Codec extends BaseCodec {
    @Override
    public final byte[] magicHeader() {
        // The first two bytes are the same as PackCodec's header and the last two differ, so the
        // two formats can only be told apart after the second byte.
        return new byte[]{(byte) 109, (byte) 57, (byte) 0, (byte) 5};
    }

    @Override
    public final byte[] encode(byte[] decoded) {
        if (decoded == null) {
            return null;
        }
        return MessageCodec.encode(decoded);
    }

    @Override
    public final byte[] decode(byte[] encoded) {
        if (!hasMagicHeader(encoded)) {
            return null;
        }
        return MessageCodec.decode(encoded);
    }
}
