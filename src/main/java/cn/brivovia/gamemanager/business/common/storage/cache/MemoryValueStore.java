package cn.brivovia.gamemanager.business.common.storage.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Typed key-value store held in memory (the core process's copy of the KV cache).
 */
public class MemoryValueStore {

    private final Map<String, Object> values = new HashMap<>();

    private synchronized Object get(String key) {
        return values.get(key);
    }

    private synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putStringList(String key, ArrayList<String> value) {
        put(key, value == null ? null : new ArrayList<>(value));
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public String getString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> getStringList(String key, ArrayList<String> defaultValue) {
        Object v = get(key);
        return v instanceof ArrayList ? new ArrayList<>((ArrayList<String>) v) : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object v = get(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }
}
