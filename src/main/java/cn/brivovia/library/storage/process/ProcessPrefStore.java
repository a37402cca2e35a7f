/*
 * Declares the typed read, write and remove calls of a per-process settings store, where each read
 * takes a default for a missing key.
 */
package cn.brivovia.library.storage.process;

/**
 * 简单的设置存储接口
 */
public interface ProcessPrefStore {

    long getLong(String key, long defValue);

    int getInt(String key, int defValue);

    float getFloat(String key, float defValue);

    boolean getBoolean(String key, boolean defValue);

    String getString(String key, String defValue);

    void putLong(String key, long value);

    void putInt(String key, int value);

    void putFloat(String key, float value);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    void remove(String key);
}
