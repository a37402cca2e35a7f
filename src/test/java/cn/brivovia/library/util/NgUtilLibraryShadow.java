package cn.brivovia.library.util;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host set-up, not part of the app (registered in robolectric.properties): the stand-in for the native
 * library ng_util that a device would load for NativeUtil and that this host lacks. It holds no key:
 * its codec calls answer failure, so NativeUtil.m9Encode/m9Decode return null as they do when the
 * library can't code, and a request that the app encrypts takes the app's own error path. Its other
 * native methods answer Robolectric's empty values.
 */
@Implements(NativeUtil.class)
public class NgUtilLibraryShadow {

    @Implementation
    protected static int EbTlFbmNvZGUSize(int length) {
        return 0;
    }

    @Implementation
    protected static int EbTlFbmNvZGU(byte[] input, byte[] output) {
        return -1;
    }

    @Implementation
    protected static int DbTlEZWNvZGUSize(int length) {
        return 0;
    }

    @Implementation
    protected static int DbTlEZWNvZGU(byte[] input, byte[] output) {
        return -1;
    }
}
