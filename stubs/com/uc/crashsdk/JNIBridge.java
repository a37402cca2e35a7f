// Stand-in for the UC crash SDK's native bridge: nativeCrash raises a crash of the given type on
// the calling thread (as a Java error here; there is no native part), for the test page.
package com.uc.crashsdk;

public class JNIBridge {
    public static void nativeCrash(int type, long arg) {
        throw new IllegalStateException("crash test, type " + type + ", arg " + arg);
    }
}
