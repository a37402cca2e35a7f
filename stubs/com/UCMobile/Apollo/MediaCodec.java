// Stand-in for the Apollo media player SDK's own MediaCodec: there is no Apollo codec here, so
// callers fall back to the platform codec.
package com.UCMobile.Apollo;

public class MediaCodec {
    public static boolean isSupported() {
        return false;
    }
}
