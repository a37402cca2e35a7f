package cn.brivovia.library.util;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host set-up, not part of the app (registered in robolectric.properties): the stand-in for the native
 * library ng_util that a device would load for NativeUtil and that this host lacks. Its codec is a
 * reversible transform of its own, the plainest one: encoding and decoding hand the bytes on as they
 * are (no key, no algorithm of the real library), so a request that the app seals with NativeUtil
 * reaches the stand-in API server and its answer reads back. Its other native methods answer
 * Robolectric's empty values.
 */
@Implements(NativeUtil.class)
public class NgUtilLibraryShadow {

    @Implementation
    protected static int EbTlFbmNvZGUSize(int length) {
        return length;
    }

    @Implementation
    protected static int EbTlFbmNvZGU(byte[] input, byte[] output) {
        System.arraycopy(input, 0, output, 0, input.length);
        return 0;
    }

    @Implementation
    protected static int DbTlEZWNvZGUSize(int length) {
        return length;
    }

    @Implementation
    protected static int DbTlEZWNvZGU(byte[] input, byte[] output) {
        System.arraycopy(input, 0, output, 0, input.length);
        return 0;
    }
}
