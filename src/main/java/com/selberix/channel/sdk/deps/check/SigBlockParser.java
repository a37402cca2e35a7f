/*
 * Opens a file read-only and runs the locator steps in order (comment length, central directory
 * offset, signing block, then entries), returning the entries or null when the file has no signing
 * block.
 */
package com.selberix.channel.sdk.deps.check;

import com.selberix.channel.sdk.deps.ApkSigningBlockLocator;
import com.selberix.channel.sdk.deps.Pair2;
import com.selberix.channel.sdk.deps.SignatureNotFoundException;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

/**
 * Reads the id-value pairs of a file's APK Signing Block.
 */
public final class SigBlockParser {

    private SigBlockParser() {
    }

    /**
     * @return the id-value pairs, or null when the file has no signing block
     */
    public static Map<Integer, ByteBuffer> readIdValues(String file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            FileChannel channel = raf.getChannel();
            long commentLength = ApkSigningBlockLocator.findZipCommentLength(channel);
            long centralDirOffset = ApkSigningBlockLocator.findCentralDirOffset(channel, commentLength);
            Pair2<ByteBuffer, Long> block = ApkSigningBlockLocator.findSigningBlock(channel, centralDirOffset);
            return ApkSigningBlockLocator.findIdValues(block.getFirst());
        } catch (SignatureNotFoundException e) {
            return null;
        } finally {
            // The file is closed on every path; the returned values are slices of a heap buffer,
            // so they stay readable afterwards.
            raf.close();
        }
    }
}
