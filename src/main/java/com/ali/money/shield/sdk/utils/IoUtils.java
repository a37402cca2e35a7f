/*
 * Closes a stream or other Closeable, doing nothing for null and swallowing any IOException from
 * close.
 */
package com.ali.money.shield.sdk.utils;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
