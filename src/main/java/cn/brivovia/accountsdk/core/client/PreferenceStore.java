/*
 * String key-value storage whose write and remove methods each return a boolean.
 */
package cn.brivovia.accountsdk.core.client;

public interface PreferenceStore {

    String getString(String key, String defValue);

    boolean containsKey(String key);

    boolean putString(String key, String value);

    boolean remove(String key);

}
