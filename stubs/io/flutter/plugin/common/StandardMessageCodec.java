// Stand-in for the Flutter engine's standard codec. Messages here are plain values written as
// JSON text in UTF-8 (null, booleans, numbers, strings, lists and maps), a stand-in for the
// engine's binary format: both ends of a channel in this stand-in use it.
package io.flutter.plugin.common;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = String.valueOf(toJson(message)).getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        ByteBuffer copy = message.duplicate();
        // Rewinding makes decoding start at the buffer's beginning whatever its position, while
        // Flutter's codec reads from the current position.
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        try {
            return fromJson(new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue());
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException("message is not a value", e);
        }
    }

    static Object toJson(Object value) {
        if (value instanceof Map) {
            JSONObject o = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                try {
                    // Keys become strings here, so an integer key comes back as text, while
                    // Flutter's codec keeps each key's type.
                    o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                } catch (org.json.JSONException ignored) {
                }
            }
            return o;
        }
        if (value instanceof List) {
            JSONArray a = new JSONArray();
            for (Object v : (List<?>) value) {
                a.put(toJson(v));
            }
            return a;
        }
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return value;
    }

    static Object fromJson(Object value) {
        if (value instanceof JSONObject) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, fromJson(((JSONObject) value).opt(k)));
            }
            return m;
        }
        if (value instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                l.add(fromJson(((JSONArray) value).opt(i)));
            }
            return l;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
