/*
 * Edits the ID-keyed entries of an APK's signing block in place. The put methods wrap values into
 * a map, and putAllValues or removeValue supply a BlockTransformer. rewriteSigningBlock reads the
 * existing entries and lets the transformer build a new block. It writes that block over the old
 * one, moves the central directory and end record directly after it, and patches the end record's
 * central directory offset. Each call opens, rewrites and closes the file once. It throws
 * IOException before writing anything when the v2 signature entry is missing.
 */
package com.selberix.channel.sdk.deps;

import com.selberix.chain.io.ArchiveEntry;
import com.selberix.chain.io.ArchiveWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 对APK signature block的操作
 */

public final class ApkSigningBlockWriter {
    private ApkSigningBlockWriter() {
    }

    public static void putStringValue(File apk, int id, String value)
            throws IOException, SignatureNotFoundException {
        putStringValue(apk, id, value, false);
    }

    private static void putStringValue(File apk, int id, String value, boolean safe)
            throws IOException, SignatureNotFoundException {
        byte[] stringBytes = value.getBytes("UTF-8");
        ByteBuffer buffer = ByteBuffer.allocate(stringBytes.length);
        // Byte order has no effect on bulk byte puts. After the flip, the buffer's remaining
        // content is exactly the UTF-8 bytes, from position 0 to their length.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringBytes, 0, stringBytes.length);
        ((Buffer) buffer).flip();
        // Store the value
        putBufferValue(apk, id, buffer, safe);
    }

    public static void putBufferValue(File apk, int id, ByteBuffer buffer)
            throws IOException, SignatureNotFoundException {
        putBufferValue(apk, id, buffer, false);
    }

    private static void putBufferValue(File apk,
                                       int id,
                                       ByteBuffer buffer,
                                       boolean safe)
            throws IOException, SignatureNotFoundException {
        // A one-entry map lets the single-value case share the map-based rewrite.
        Map<Integer, ByteBuffer> values = new HashMap<Integer, ByteBuffer>();
        values.put(id, buffer);
        putAllValues(apk, values, safe);
    }


    private static void putAllValues(File apk, final Map<Integer, ByteBuffer> values)
            throws IOException, SignatureNotFoundException {
        putAllValues(apk, values, false);
    }

    /**
     * 把数据写到 v2 的APK Signing Block上
     *
     * @param safe   为true的话使用安全模式写入
     */
    private static void putAllValues(File apk,
                                     final Map<Integer, ByteBuffer> values,
                                     boolean safe)
            throws IOException, SignatureNotFoundException {
        rewriteSigningBlock(apk, new BlockTransformer() {
            @Override
            public ArchiveWriter apply(Map<Integer, ByteBuffer> blocks) {
                // Entries in values replace any existing entry with the same ID. New IDs are
                // appended after the existing ones, because the incoming map is a LinkedHashMap in
                // file order. A null or empty map keeps the entries as they were, but the block is
                // still rewritten.
                if ((values != null) && !values.isEmpty())
                    blocks.putAll(values);
                // Prepare the signing block.
                ArchiveWriter block = new ArchiveWriter();
                // Every entry, including the v2 signature entry, is written back, so the signature
                // stays in the new block.
                for (Map.Entry<Integer, ByteBuffer> entry : blocks.entrySet()) {
                    block.addPayload(new ArchiveEntry(entry.getKey(), entry.getValue()));
                }
                return block;
            }
        }, safe);
    }

    private static void removeValue(File apk, int id)
            throws IOException, SignatureNotFoundException {
        removeValue(apk, id, false);
    }

    /**
     * 根据id从APK Signing Block中删除数据
     *
     * @param safe 为true的话使用安全模式修改
     */
    private static void removeValue(File apk, final int id, boolean safe)
            throws IOException, SignatureNotFoundException {
        rewriteSigningBlock(apk, new BlockTransformer() {
            @Override
            public ArchiveWriter apply(Map<Integer, ByteBuffer> blocks) {
                // Prepare the signing block.
                ArchiveWriter block = new ArchiveWriter();
                for (Map.Entry<Integer, ByteBuffer> entry : blocks.entrySet()) {
                    // Only the matching ID is skipped. If no entry has it, the block is rewritten
                    // with the same entries.
                    if (entry.getKey() == id) continue;
                    block.addPayload(new ArchiveEntry(entry.getKey(), entry.getValue()));
                }
                return block;
            }
        }, safe);
    }

    /**
     * Rewrite the APK signing block.
     */
    static void rewriteSigningBlock(File apk, BlockTransformer transform, boolean safe)
            throws IOException, SignatureNotFoundException {
        RandomAccessFile file = null;
        FileChannel channel = null;
        try {
            // Prepare the computed file data.
            file = new RandomAccessFile(apk, "rw");
            channel = file.getChannel();
            // The end record is found first, then the central directory offset is read from it.
            // The signing block is searched just before that offset, so each lookup depends on the
            // one before.
            long eocdPos = ApkSigningBlockLocator.findZipCommentLength(channel);
            long centralPos = ApkSigningBlockLocator.findCentralDirOffset(channel, eocdPos);

            // Find the APK Signing Block. The block immediately precedes the Central Directory.
            Pair2<ByteBuffer, Long> result = ApkSigningBlockLocator.findSigningBlock(channel, centralPos);
            ByteBuffer originalBlockBuffer = result.getFirst();
            long originalBlockOffset = result.getSecond();

            Map<Integer, ByteBuffer> originalBlocks = ApkSigningBlockLocator.findIdValues(originalBlockBuffer);

            // 1896449818 is the ID of the APK Signature Scheme v2 block
            ByteBuffer originalBlock = originalBlocks.get(1896449818);
            if (originalBlock == null) {
                throw new IOException("No APK Signature Scheme v2 block in APK Signing Block");
            }

            // This LinkedHashMap copy keeps the entries in file order. It gives the transformer a
            // map it may change without touching the parsed originals.
            Map<Integer, ByteBuffer> rewrittenBlocks = new LinkedHashMap<Integer, ByteBuffer>();
            rewrittenBlocks.putAll(originalBlocks);

            // Rewrite the signing block.
            ArchiveWriter rewrittenBlock = transform.apply(rewrittenBlocks);
            // Replace the existing APK Signing Block, keeping a copy of the Central Directory
            // to write back after it.
            if (originalBlockOffset != 0 && centralPos != 0) {
                // The rewrite happens only when both offsets are non-zero; otherwise the
                // transformer's result is dropped and the file stays unchanged. Seeking here lets
                // everything from the central directory to the end of the file, including the end
                // record, be saved before the new block overwrites it.
                file.seek(centralPos);
                byte[] centralCopy = null;
                File copyFile = null;
                if (safe) {
                    // Safe mode spools that tail to a randomly named file next to the APK instead
                    // of memory, so the APK's directory must be writable. The temp file is deleted
                    // once it has been copied back.
                    copyFile = new File(apk.getParent(), UUID.randomUUID().toString());
                    // Copy out the Central Directory to a temp file.
                    FileOutputStream fos = null;

                    try {
                        fos = new FileOutputStream(copyFile);
                        byte[] buf = new byte[1024];
                        int read;
                        while ((read = file.read(buf)) > 0) {
                            fos.write(buf, 0, read);
                        }
                    } finally {
                        if (fos != null) {
                            fos.close();
                        }
                    }
                } else {
                    // Copy the Central Directory into memory so we can write it post-shift.
                    centralCopy = new byte[(int) (channel.size() - centralPos)];
                    file.read(centralCopy);
                }

                // The new block starts where the old one started. The channel and the
                // RandomAccessFile share one file position, so the writes below begin here.
                channel.position(originalBlockOffset);

                // The saved tail is then written from wherever the file pointer stands after
                // writeTo, placing the central directory right after the new block.
                long signingBlockSize = rewrittenBlock.writeTo(file);
                if (safe) {
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(copyFile);
                        byte[] buf = new byte[1024];
                        int read;
                        while ((read = fis.read(buf)) > 0) {
                            file.write(buf, 0, read);
                        }
                    } finally {
                        if (fis != null) {
                            fis.close();
                        }
                        copyFile.delete();
                    }
                } else {
                    file.write(centralCopy);
                }
                // Truncating at the end of the copied tail means a shorter block leaves no stale
                // bytes. For example, replacing a 600-byte block with a 500-byte one makes the
                // file 100 bytes shorter.
                file.setLength(file.getFilePointer());

                // Counting back the returned length plus 6 from the new file end lands on the
                // 4-byte central directory offset field of the ZIP end record. That field sits
                // just before the 2-byte comment length and the comment.
                file.seek(channel.size() - eocdPos - 6);
                // Update the Central Directory offset in the end of central directory record, uint32-LE
                ByteBuffer zipCommentBuffer = ByteBuffer.allocate(4);
                zipCommentBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // This reduces to originalBlockOffset + signingBlockSize + 8. With the old block
                // at 1000, the central directory at 1500 and writeTo returning 592, it gives 1500
                // + 592 + 8 - 500 = 1600.
                int newSize = (int) (centralPos + signingBlockSize + 8
                        - (centralPos - originalBlockOffset));
                zipCommentBuffer.putInt(newSize);
                ((Buffer) zipCommentBuffer).flip();
                file.write(zipCommentBuffer.array());
            }
        } finally {
            // The channel and then the file are closed on every path, including the throw for a
            // missing v2 entry.
            if (channel != null)
                channel.close();
            if (file != null)
                file.close();
        }
    }

    /**
     * Receives the current ID-to-payload entries in file order and returns the writer for the
     * replacement block; any entry it omits is dropped from the APK.
     */
    interface BlockTransformer {
        ArchiveWriter apply(Map<Integer, ByteBuffer> originalBlocks);
    }


}
