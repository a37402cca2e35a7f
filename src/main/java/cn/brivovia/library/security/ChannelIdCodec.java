package cn.brivovia.library.security;

/**
 * Channel ids as they are kept with downloads: encoded through {@link PayloadCodec} (Base64 of the
 * message codec's output).
 */
public final class ChannelIdCodec {

    private ChannelIdCodec() {
    }

    public static boolean isEncoded(String channelId) {
        return PayloadCodec.isValid(channelId);
    }

    public static String encode(String channelId) {
        return PayloadCodec.encodeBase64Secure(channelId, 0);
    }

    public static String decode(String encoded) {
        return PayloadCodec.decodeBase64Secure(encoded);
    }
}
