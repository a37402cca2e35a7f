package cn.brivovia.accountsdk.app.api;

import cn.brivovia.accountsdk.app.callback.KeyValueStore;

/**
 * 本地数据的存储
 * 
 */
public interface StorageAdapter extends KeyValueStore {

    /**
     * 存储字符串
     * 
     * @param key 存储value的key
     * @param value 存储的值
     * @return 是否保存成功
     */
    boolean putString(String key, String value);

    /**
     * 得到保存的字符串
     * 
     * @param key 存储value的key
     * @param def 默认值
     * @return String
     */
    String getString(String key, String def);

    /**
     * 移除key对应的内容
     * 
     * @param key String
     * @return boolean
     */
    boolean remove(String key);

    // The names LoginConfig's KeyValueStore uses for the members above.

    @Override
    default String getValue(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    @Override
    default boolean isValidPair(String key, String value) {
        return putString(key, value);
    }

    @Override
    default boolean isMatching(String key, String value) {
        return putString(key, value);
    }

    @Override
    default boolean containsKey(String key) {
        return remove(key);
    }
}
