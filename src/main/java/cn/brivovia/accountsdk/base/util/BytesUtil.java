package cn.brivovia.accountsdk.base.util;

/**
 * Bytes of the key strings the SDK keeps (Base64 text).
 */
public final class BytesUtil {

    private BytesUtil() {
    }

    public static byte[] toBytes(String text) throws SdkException {
        try {
            return Base64Util.decode(text);
        } catch (Base64DecoderException e) {
            throw new SdkException(e.getMessage());
        }
    }
}
