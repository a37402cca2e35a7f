package cn.brivovia.accountsdk.app.api;

/**
 * 本地数据的存储
 * 
 */
public interface StorageAdapter {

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
}
