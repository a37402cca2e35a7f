/*
 * Locates, by reading fixed offsets through a FileChannel, the zip end of central directory
 * record, the central directory offset it holds, the APK Signing Block that ends right before that
 * offset, and the id-value entries inside that block. The calls build on each other: the comment
 * length fixes where the record sits, the record yields the central directory offset, that offset
 * yields the block, and the block is split into entries. All multi-byte fields are read
 * little-endian; a missing record raises IOException, and a missing or malformed block raises
 * SignatureNotFoundException.
 */
package com.selberix.channel.sdk.deps;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the parts of a zip (APK) file that the signing block code works on: the end of central
 * directory record, the central directory offset and the APK Signing Block before it.
 */
public final class ApkSigningBlockLocator {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    /**
     * The fixed part of the record is 22 bytes, and its last field is the 2-byte comment length.
     */
    private static final int EOCD_MIN_SIZE = 22;
    /**
     * The block ends with a 16-byte magic; the two constants are its low and high 8 bytes as read
     * little-endian.
     */
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ApkSigningBlockLocator() {
    }

    /**
     * @return the length of the zip comment, which follows the end of central directory record
     */
    public static long findZipCommentLength(FileChannel channel) throws IOException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new IOException("APK too small for ZIP End of Central Directory (EOCD) record");
        }
        // A comment holds at most 65535 bytes, and it can be no longer than what lies after a
        // record placed at offset 0.
        int maxCommentLength = (int) Math.min(fileSize - EOCD_MIN_SIZE, 0xffff);
        ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        // Candidates are tried from the shortest comment up: a 1000-byte file with a 5-byte
        // comment matches at eocdPos 1000 - 22 - 5 = 973, whose length field at 973 + 20 = 993
        // reads 5. Requiring that field to agree rejects signature bytes that happen to sit inside
        // a comment.
        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            long eocdPos = fileSize - EOCD_MIN_SIZE - commentLength;
            buffer.clear();
            channel.read(buffer, eocdPos);
            buffer.flip();
            if (buffer.getInt(0) == EOCD_SIGNATURE) {
                ByteBuffer lengthBuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
                channel.read(lengthBuffer, eocdPos + EOCD_MIN_SIZE - 2);
                lengthBuffer.flip();
                if ((lengthBuffer.getShort(0) & 0xffff) == commentLength) {
                    return commentLength;
                }
            }
        }
        throw new IOException("ZIP End of Central Directory (EOCD) record not found");
    }

    /**
     * @return the offset of the central directory, read from the end of central directory record
     */
    public static long findCentralDirOffset(FileChannel channel, long commentLength) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        // The central directory offset is the 4-byte field 16 bytes into the 22-byte record, so it
        // starts 6 bytes before the record's end, which lies commentLength bytes before the end of
        // the file.
        channel.read(buffer, channel.size() - commentLength - 6);
        buffer.flip();
        // The mask reads the unsigned 32-bit field as a non-negative long.
        return buffer.getInt(0) & 0xffffffffL;
    }

    /**
     * @return the whole APK Signing Block (size fields and magic included) and its offset
     */
    public static Pair2<ByteBuffer, Long> findSigningBlock(FileChannel channel, long centralDirOffset)
            throws IOException, SignatureNotFoundException {
        // At least the 24-byte footer plus the leading 8-byte size field must fit before the
        // central directory.
        if (centralDirOffset < 32) {
            throw new SignatureNotFoundException("APK too small for APK Signing Block. ZIP Central Directory offset: " + centralDirOffset);
        }
        // The footer is the block's last 24 bytes: an 8-byte size followed by the 16-byte magic.
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(footer, centralDirOffset - 24);
        footer.flip();
        if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI) {
            throw new SignatureNotFoundException("No APK Signing Block before ZIP Central Directory");
        }
        long sizeInFooter = footer.getLong(0);
        // The stored size counts everything after the leading size field, so it must at least
        // cover the footer and, with those 8 bytes added, still fit in an int-sized buffer.
        if (sizeInFooter < footer.capacity() || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + sizeInFooter);
        }
        // E.g. a footer size of 4088 gives a 4096-byte block starting 4096 bytes before the
        // central directory.
        int totalSize = (int) (sizeInFooter + 8);
        long blockOffset = centralDirOffset - totalSize;
        if (blockOffset < 0) {
            throw new SignatureNotFoundException("APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer block = ByteBuffer.allocate(totalSize).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(block, blockOffset);
        block.flip();
        // The leading size field must repeat the footer's value, which rejects a magic found in
        // the wrong place.
        long sizeInHeader = block.getLong(0);
        if (sizeInHeader != sizeInFooter) {
            throw new SignatureNotFoundException("APK Signing Block sizes in header and footer do not match: "
                    + sizeInHeader + " vs " + sizeInFooter);
        }
        return Pair2.of(block, blockOffset);
    }

    /**
     * @return the id-value pairs of the signing block, in file order; each value is a
     * little-endian slice of the block
     */
    public static Map<Integer, ByteBuffer> findIdValues(ByteBuffer signingBlock) throws SignatureNotFoundException {
        // The pairs lie between the 8-byte leading size field and the 24-byte footer.
        ByteBuffer pairs = sliceFromTo(signingBlock, 8, signingBlock.capacity() - 24);
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<Integer, ByteBuffer>();
        int entryCount = 0;
        while (pairs.hasRemaining()) {
            entryCount++;
            // Each entry is an 8-byte length followed by a 4-byte id and length - 4 value bytes,
            // so a length under 4 could not hold the id.
            if (pairs.remaining() < 8) {
                throw new SignatureNotFoundException("Insufficient data to read size of APK Signing Block entry #" + entryCount);
            }
            long length = pairs.getLong();
            if (length < 4 || length > Integer.MAX_VALUE) {
                throw new SignatureNotFoundException("APK Signing Block entry #" + entryCount + " size out of range: " + length);
            }
            int len = (int) length;
            int nextEntryPos = pairs.position() + len;
            if (len > pairs.remaining()) {
                throw new SignatureNotFoundException("APK Signing Block entry #" + entryCount + " size out of range: " + len
                        + ", available: " + pairs.remaining());
            }
            int id = pairs.getInt();
            // The value is a slice that shares the block's bytes; a repeated id keeps its first
            // map position but takes the later value.
            idValues.put(id, sliceFromTo(pairs, pairs.position(), nextEntryPos));
            // Jumping to nextEntryPos, rather than to wherever the reads stopped, keeps the loop
            // aligned on the next entry.
            pairs.position(nextEntryPos);
        }
        return idValues;
    }

    /**
     * Returns a little-endian view of the bytes from start up to end, measured from index 0 of the
     * source, and restores the source's position and limit; start must not exceed end, or
     * position(start) throws.
     */
    private static ByteBuffer sliceFromTo(ByteBuffer source, int start, int end) {
        int originalLimit = source.limit();
        int originalPosition = source.position();
        try {
            source.position(0);
            source.limit(end);
            source.position(start);
            ByteBuffer result = source.slice();
            result.order(ByteOrder.LITTLE_ENDIAN);
            return result;
        } finally {
            source.position(0);
            source.limit(originalLimit);
            source.position(originalPosition);
        }
    }
}
