/*
 * Gzip codec in which encode compresses bytes with GzipUtils and decode decompresses them. A null
 * result stands for a null input to encode, an input that decode does not accept, or any
 * IOException.
 */
package cn.brivovia.library.codec;

import cn.brivovia.library.util.GzipUtils;

import java.io.IOException;

public final class GzipCodec extends BaseCodec {
    @Override
    public final byte[] magicHeader() {
        // These are the first three bytes of every gzip stream: the two ID bytes and the deflate
        // method byte.
        return new byte[]{(byte) 31, (byte) 139, (byte) 8};
    }

    @Override
    public final byte[] encode(byte[] data) {
        if (data != null) {
            try {
                return GzipUtils.compress(data);
            } catch (IOException e) {
            }
        }
        return null;
    }

    @Override
    public final byte[] decode(byte[] data) {
        // Input that hasMagicHeader rejects returns null without reaching decompress.
        if (hasMagicHeader(data)) {
            try {
                return GzipUtils.decompress(data);
            } catch (IOException e) {
            }
        }
        return null;
    }
}
