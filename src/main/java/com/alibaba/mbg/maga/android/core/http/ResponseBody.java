/*
 * Base of reply bodies: subclasses supply the type, the length and a stream, and bytes, string and
 * close are all built on byteStream. create gives an in-memory body whose stream can be opened
 * again and again.
 */
package com.alibaba.mbg.maga.android.core.http;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Body of a response; it is read once, as a stream or as bytes.
 */
public abstract class ResponseBody implements Closeable {

    public abstract MediaType contentType();

    /**
     * Length in bytes, or -1 when unknown.
     */
    public abstract long contentLength();

    public abstract InputStream byteStream() throws IOException;

    public byte[] bytes() throws IOException {
        InputStream in = byteStream();
        try {
            return Util.readAll(in);
        } finally {
            Util.closeQuietly(in);
        }
    }

    public String string() throws IOException {
        MediaType type = contentType();
        // Decoded with the content type's charset, falling back to UTF-8 when there is no type, no
        // charset or an unknown one.
        return new String(bytes(), type != null ? type.charset(Util.UTF_8) : Util.UTF_8);
    }

    @Override
    public void close() {
        try {
            // Opens a stream only to close it; a byteStream that throws an IOException is ignored.
            Util.closeQuietly(byteStream());
        } catch (IOException ignored) {
        }
    }

    public static ResponseBody create(final MediaType contentType, final byte[] content) {
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public InputStream byteStream() {
                return new ByteArrayInputStream(content);
            }

            @Override
            public byte[] bytes() {
                // Overridden to return the array itself, with no copy and no stream.
                return content;
            }
        };
    }
}
