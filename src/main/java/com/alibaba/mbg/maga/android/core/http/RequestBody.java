/*
 * Keeps a request body as a byte array with its content type, so its exact length is known before
 * it is written.
 */
package com.alibaba.mbg.maga.android.core.http;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Body of a request, held in memory.
 */
public final class RequestBody {

    private final MediaType contentType;
    private final byte[] content;

    private RequestBody(MediaType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBody create(MediaType contentType, String content) {
        // A string is encoded with the charset named in contentType, or with UTF-8 when there is
        // none or the name is unknown; content must not be null.
        Charset charset = contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
        return new RequestBody(contentType, content.getBytes(charset));
    }

    public static RequestBody create(MediaType contentType, byte[] content) {
        return new RequestBody(contentType, content);
    }

    public MediaType contentType() {
        return contentType;
    }

    public long contentLength() {
        return content.length;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] bytes() {
        return content;
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }
}
