/*
 * Turns a string map into a length-prefixed byte form and back, and decode keeps the entry order
 * in a LinkedHashMap.
 */
package com.selberix.channel.sdk.resource.codec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A string map as bytes: the entry count, then for each entry the key and the value, each an
 * int length (little-endian) followed by its UTF-8 bytes; a null value has length -1.
 */
public class BinaryMapCodec implements MapCodec {

    @Override
    public byte[] encode(Map<String, String> src) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Example: {"c":"ab"} encodes as count 1, then length 1 and "c", then length 2 and "ab",
        // for 4 + 4 + 1 + 4 + 2 = 15 bytes.
        writeInt(out, src.size());
        for (Map.Entry<String, String> entry : src.entrySet()) {
            writeString(out, entry.getKey());
            writeString(out, entry.getValue());
        }
        return out.toByteArray();
    }

    @Override
    public Map<String, String> decode(byte[] src) throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(src).order(ByteOrder.LITTLE_ENDIAN);
        int count = buffer.getInt();
        Map<String, String> map = new LinkedHashMap<String, String>();
        // A zero or negative count yields an empty map, input shorter than its lengths claim
        // throws BufferUnderflowException, and a repeated key keeps the later value.
        for (int i = 0; i < count; i++) {
            String key = readString(buffer);
            map.put(key, readString(buffer));
        }
        return map;
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        byte[] bytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
        out.write(bytes, 0, 4);
    }

    private static void writeString(ByteArrayOutputStream out, String value) throws Exception {
        // Keys pass through here too, so a null key also round-trips as length -1.
        if (value == null) {
            writeInt(out, -1);
            return;
        }
        byte[] bytes = value.getBytes("UTF-8");
        writeInt(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static String readString(ByteBuffer buffer) throws Exception {
        int length = buffer.getInt();
        // Any negative length, not only -1, decodes as null.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return new String(bytes, "UTF-8");
    }
}
