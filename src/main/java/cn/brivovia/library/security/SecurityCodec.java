package cn.brivovia.library.security;

/**
 * The m9 codec of protected network bodies: requests are encoded with {@link MessageCodec};
 * replies that carry the m9 header are decoded by {@link PayloadCodec}.
 */
public final class SecurityCodec {

    private SecurityCodec() {
    }

    public static byte[] encrypt(byte[] data) {
        return MessageCodec.encode(data);
    }

    public static boolean canDecrypt(byte[] data) {
        return PayloadCodec.hasMagicHeader(data);
    }

    public static byte[] decrypt(byte[] data) {
        return PayloadCodec.decodeByType(data);
    }
}
