/*
 * Reads a stream to its end into memory in 4096-byte chunks. The stream is not closed here; the
 * caller owns it, as FileCacheUtil.read does.
 */
package com.brivovia.base.httpdns.resolve.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads streams of the HTTP DNS answers.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 only at end of stream, and n bytes of the buffer are valid on each pass.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
