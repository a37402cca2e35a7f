/*
 * Host lookup with a default value, a key check and two pair predicates.
 */
package cn.brivovia.accountsdk.app.callback;

public interface KeyValueStore {
    String getValue(String key, String defaultValue);

    boolean containsKey(String key);

    boolean isValidPair(String key, String value);

    boolean isMatching(String key, String value);
}
