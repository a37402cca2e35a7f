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
     * Moves a value from oldKey to newKey within the store named dbName.
     */
    void move(String dbName, String oldKey, String newKey);

    void remove(String key);
}
