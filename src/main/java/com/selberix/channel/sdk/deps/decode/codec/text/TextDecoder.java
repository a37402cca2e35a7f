package com.selberix.channel.sdk.deps.decode.codec.text;

import android.util.Base64;

/**
 * Text form (Base64) to bytes, for values that TextUtil stores as text.
 */
public class TextDecoder {

    public byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
