package anet.channel.request;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Request body held as a byte array; the transport writes it with writeTo and sends
 * getContentType as the Content-Type header unless the request sets one itself.
 */
public class ByteArrayEntry {

    private final byte[] bytes;
    private String contentType;

    public ByteArrayEntry(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Writes the body and returns the number of bytes written.
     */
    public int writeTo(OutputStream out) throws IOException {
        if (bytes == null) {
            return 0;
        }
        out.write(bytes);
        return bytes.length;
    }
}
