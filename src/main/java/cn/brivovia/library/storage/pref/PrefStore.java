/*
 * Declares a key-value settings store with typed reads that take a default, typed writes, removal
 * and a move between keys. The default put and get overloads route each call to the typed method
 * picked by the argument's static type.
 */
package cn.brivovia.library.storage.pref;

/**
 * 简单的设置存储接口
 */
public interface PrefStore {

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
    
    /**
     * Takes a store name besides the two keys; the meaning of each is up to the implementation.
     */
    void move(String dbName, String oldKey, String newKey);

    void remove(String key);

    // The same reads and writes under the short names other callers use.

    default void put(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * Overloads are chosen at compile time: put("k", 5) lands in putInt, while put("k", 5L) lands
     * in putLong.
     */
    default void put(String key, int value) {
        putInt(key, value);
    }

    default void put(String key, long value) {
        putLong(key, value);
    }

    default void put(String key, float value) {
        putFloat(key, value);
    }

    default void put(String key, String value) {
        putString(key, value);
    }

    /**
     * A boxed Boolean argument unboxes to this overload; a null one throws NullPointerException.
     */
    default boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    default int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    default long get(String key, long defValue) {
        return getLong(key, defValue);
    }

    default float get(String key, float defValue) {
        return getFloat(key, defValue);
    }

    /**
     * get("k", null) resolves here, as String is the only reference-typed default among the
     * overloads.
     */
    default String get(String key, String defValue) {
        return getString(key, defValue);
    }
}
