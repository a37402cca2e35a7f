package com.selberix.channel.sdk.deps.decode.codec.text;

import android.util.Base64;

/**
 * Bytes to text form (Base64), read back by TextDecoder.
 */
public class TextEncoder {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
