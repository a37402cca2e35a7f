/*
 * String key-value storage contract that the host supplies through AccountConfig.Builder.setStore.
 */
package cn.brivovia.accountsdk.core.config;

/**
 * 存储器
 */
public interface KeyValueStore {

    String getString(String key, String defaultValue);

    boolean putString(String key, String value);

    boolean remove(String key);

    boolean putIfAbsent(String key, String value);
}
