package com.ali.money.shield.sdk.utils;

/**
 * The cleaner SDK's native part (the apk verifier behind ApkManager.verifyApkFileNative). It is
 * loaded once; when the library is not in the app, initialize answers false and callers take
 * their error path.
 */
public final class CUtils {

    static final String LIBRARY = "cleanercore";

    private static Boolean loaded;

    private CUtils() {
    }

    public static synchronized boolean initialize() {
        if (loaded == null) {
            try {
                System.loadLibrary(LIBRARY);
                loaded = Boolean.TRUE;
            } catch (Throwable t) {
                QdLog.w("CUtils", "native library " + LIBRARY + " not available: " + t);
                loaded = Boolean.FALSE;
            }
        }
        return loaded;
    }
}
