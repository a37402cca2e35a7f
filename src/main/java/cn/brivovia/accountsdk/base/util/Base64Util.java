/*
 * Encodes with NO_WRAP, so the output is a single line. Decoding uses DEFAULT and turns the
 * platform's IllegalArgumentException into the checked Base64DecoderException.
 */
package cn.brivovia.accountsdk.base.util;

import android.util.Base64;

/**
 * Base64 without line breaks, as the SDK's requests carry it.
 */
public final class Base64Util {
    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) throws Base64DecoderException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException("bad base64", e);
        }
    }
}
