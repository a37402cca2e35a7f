/*
 * Collects ArchiveEntry items and writes them in insertion order as one little-endian stream. The
 * stream holds a leading length long, then for each entry a length long, the int index and the
 * data, then a trailer of the length again and two constant longs. writeTo returns the length it
 * computed.
 */
package com.selberix.chain.io;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class ArchiveWriter {

    //内容
    final List<ArchiveEntry> entries = new ArrayList<ArchiveEntry>();

    public ArchiveWriter() {
    }

    public final void addPayload(ArchiveEntry entry) {
        entries.add(entry);
    }

    public final long writeTo(DataOutput writer) throws IOException {
        // The 24 covers the three trailing longs, and each entry adds its 8-byte length field, 4
        // index bytes and its data. The leading length long is not counted: one 10-byte entry
        // gives 24 + 8 + 4 + 10 = 46, while 54 bytes are written.
        long totalBytes = 8 * 3;
        //计算总长度
        for (int i = 0; i < entries.size(); i++) {
            ArchiveEntry record = entries.get(i);
            int entryLength = 4/*index 为int型的四个字节*/ + record.getData().length;
            totalBytes += 8/*长度 long型8个字节*/ + entryLength;
        }

        {
            ByteBuffer lengthBuffer = ByteBuffer.allocate(8);
            lengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
            lengthBuffer.putLong(totalBytes);
            ((Buffer) lengthBuffer).flip();
            // array() is written whole, so the flip does not change what is sent. The cast to
            // Buffer binds flip to Buffer's own method, which keeps the class runnable on Java 8
            // when built on a newer JDK.
            writer.write(lengthBuffer.array());
        }
        //写值
        for (int i = 0; i < entries.size(); i++) {
            ArchiveEntry record = entries.get(i);
            byte[] data = record.getData();
            {
                ByteBuffer lengthBuffer = ByteBuffer.allocate(8);
                lengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // The stored length covers the index and the data but not this long itself.
                lengthBuffer.putLong(4/*index 为int型的四个字节*/ + data.length);
                ((Buffer) lengthBuffer).flip();
                writer.write(lengthBuffer.array());
            }

            {
                ByteBuffer indexBuffer = ByteBuffer.allocate(4);
                indexBuffer.order(ByteOrder.LITTLE_ENDIAN);
                indexBuffer.putInt(record.index);
                ((Buffer) indexBuffer).flip();
                writer.write(indexBuffer.array());
            }
            writer.write(data);
        }

        {
            //尾部
            {
                ByteBuffer lengthBuffer = ByteBuffer.allocate(8);
                lengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
                lengthBuffer.putLong(totalBytes);
                ((Buffer) lengthBuffer).flip();
                writer.write(lengthBuffer.array());
            }
            {
                ByteBuffer signatureBuffer = ByteBuffer.allocate(8);
                signatureBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // These two constants are the same for every archive and close the stream after
                // the repeated length.
                signatureBuffer.putLong(2334950737559900225L);
                ((Buffer) signatureBuffer).flip();
                writer.write(signatureBuffer.array());
            }
            {
                ByteBuffer trailerBuffer = ByteBuffer.allocate(8);
                trailerBuffer.order(ByteOrder.LITTLE_ENDIAN);
                trailerBuffer.putLong(3617552046287187010L);
                ((Buffer) trailerBuffer).flip();
                writer.write(trailerBuffer.array());
            }
        }
        return totalBytes;
    }
}
