/*
 * Lazily opens the app's own apk as a ZipFile and shares that one instance across callers.
 */
package com.selberix.android.videorecsdk.shell;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * The app's own APK, opened once, to take native libraries out of it.
 */
final class ApkZipHolder {
    private static ZipFile zipFile;

    private ApkZipHolder() {
    }

    static synchronized ZipFile getZipFile() {
        if (zipFile == null) {
            Context context = NetworkStatus.ContextHolder.getContext();
            // Gives null while no context is available.
            if (context == null) {
                return null;
            }
            try {
                zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            } catch (Exception e) {
                // A failure is not cached, so the next call tries again.
                return null;
            }
        }
        return zipFile;
    }
}
