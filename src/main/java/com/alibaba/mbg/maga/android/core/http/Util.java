/*
 * Small I/O helpers of the http package: draining a stream into bytes, closing without errors, and
 * a shared UTF-8 charset.
 */
package com.alibaba.mbg.maga.android.core.http;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

final class Util {

    static final Charset UTF_8 = Charset.forName("UTF-8");

    private Util() {
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads in 8 KB chunks until end of stream; the stream is left open for the caller to
        // close.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Null is ignored and a failing close is swallowed, so it can sit in finally blocks without
     * hiding an earlier exception.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
