package com.selberix.channel.sdk.deps;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Opens the zip comment of an archive as a stream.
 */
public final class StreamOpener {

    private StreamOpener() {
    }

    /**
     * @return the bytes of the zip comment (empty when the archive has none)
     */
    public static InputStream open(String file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            int commentLength = (int) ApkSigningBlockLocator.findZipCommentLength(raf.getChannel());
            byte[] comment = new byte[commentLength];
            raf.seek(raf.length() - commentLength);
            raf.readFully(comment);
            return new ByteArrayInputStream(comment);
        } finally {
            raf.close();
        }
    }
}
