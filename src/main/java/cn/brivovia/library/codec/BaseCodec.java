package cn.brivovia.library.codec;

/**
 * A byte format told by the header its encoded data starts with.
 */
public abstract class BaseCodec {
    public abstract byte[] magicHeader();

    public abstract byte[] encode(byte[] decoded);

    public abstract byte[] decode(byte[] encoded);

    /**
     * True when data starts with every byte of magicHeader; false for null or shorter data.
     */
    public boolean hasMagicHeader(byte[] data) {
        byte[] header = magicHeader();
        if (data == null || data.length < header.length) {
            return false;
        }
        for (int i = 0; i < header.length; i++) {
            if (data[i] != header[i]) {
                return false;
            }
        }
        return true;
    }
}
