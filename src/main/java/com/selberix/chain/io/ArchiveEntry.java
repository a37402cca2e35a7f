/*
 * Pairs an int index with a little-endian ByteBuffer. getData copies out the bytes from position
 * to limit without moving the position, so the buffer must be array-backed.
 */
package com.selberix.chain.io;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class ArchiveEntry {

    final int index;

    private final ByteBuffer buffer;

    public ArchiveEntry(int index, ByteBuffer buffer) {
        this.index = index;
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
        this.buffer = buffer;
    }

    public final byte[] getData() {
        byte[] bytes = buffer.array();
        int offset = buffer.arrayOffset();
        int position = buffer.position();
        int limit = buffer.limit();
        // Example: arrayOffset 0, position 2 and limit 6 copy bytes 2 to 5, four bytes in all.
        return Arrays.copyOfRange(bytes, offset + position, offset + limit);
    }
}
