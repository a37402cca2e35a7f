package cn.uc.security;

import cn.uc.cipher.PacketCipher;

/**
 * The m9 packet codec as the security library names it; the algorithm is PacketCipher's
 * (format m90v[seed][data][checksum]).
 */
public final class MessageDigest {

    private MessageDigest() {
    }

    /**
     * @return the encoded packet: 8 header bytes, the data, 2 checksum bytes
     */
    public static byte[] m9Encode(int ver, byte[] data, int[] key) {
        return PacketCipher.encrypt(ver, data, key);
    }

    /**
     * Decodes in place.
     *
     * @return 0 on success, or PacketCipher's error code
     */
    public static int m9Decode(byte[] data, int[] key) {
        return PacketCipher.decrypt(data, key);
    }
}
