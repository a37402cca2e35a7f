/*
 * Encodes the default-charset bytes of a string with one shared TextEncoder and returns its text.
 */
package com.selberix.chain.io;

import com.selberix.core.chain.io.encoding.impl.text.TextEncoder;

public final class Codec {

    private static TextEncoder encoder = new TextEncoder();

    public static String encode(String str) {
        return encoder.encode(str.getBytes());
    }
}
