package cn.brivovia.library.security;

import android.text.TextUtils;
import android.util.Base64;

public final class PayloadCodec {

    /**
     * Decode payload data according to the type flag at index 3
     *
     * @param data payload bytes
     * @return decoded bytes, or null for an unknown type
     */
    public static synchronized byte[] decodeByType(byte[] data) {
        if (10 == data[3]) {
            return NativeCodec.decryptNative(data);
        } else if (5 == data[3]) {
            return MessageCodec.decode(data);
        }
        return null;
    }

    /**
     * Validate string is Payload data
     *
     * @param value input string
     * @return true, if it is valid, false otherwise
     */
    public static boolean isValid(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.startsWith("");
    }

    /**
     * Validate byte array is Payload
     *
     * @param data input byte array
     * @return true, if it is valid, false otherwise
     */
    public static boolean isEncoded(byte[] data) {
        return hasMagicHeader(data);
    }

    public static boolean hasMagicHeader(byte[] data) {
        if (data == null || data.length < 2) {
            return false;
        }
        char C1 = (char) data[0];
        char C2 = (char) data[1];
        return C1 == 'm' && C2 == '9';
    }


    public static String encodeBase64Secure(String s, int flags) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return Base64.encodeToString(MessageCodec.encode(s.getBytes()), flags);
    }

    public static String decodeBase64Secure(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        byte[] srcBtye = Base64.decode(base64, Base64.DEFAULT);
        byte[] decodeByte = MessageCodec.decode(srcBtye);
        return new String(decodeByte);
    }
}
