/*
 * Declares string and int reads with caller defaults, writes and key removal for a key-value
 * store.
 */
package cn.brivovia.library.storage.prefs;

/**
 * 键值存储
 * 操作key-value的接口
 */
public interface KeyValueStore {
    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    void putString(String key, String value);

    void putInt(String key, int value);

    void remove(String key);
}
