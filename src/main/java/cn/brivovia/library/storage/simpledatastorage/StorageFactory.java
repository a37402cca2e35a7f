/*
 * Keeps one KeyValueStore per table name in a static map and creates each store the first time its
 * table is asked for. getDefault returns the store for the fixed default table.
 */
package cn.brivovia.library.storage.simpledatastorage;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one {@link KeyValueStore} per table; getDefault is the app's shared table.
 */
public final class StorageFactory {

    private static final String DEFAULT_TABLE = "key_value_pair";

    private static final Map<String, KeyValueStore> stores = new HashMap<>();

    private StorageFactory() {
    }

    public static KeyValueStore getDefault() {
        return getStore(DEFAULT_TABLE);
    }

    /**
     * Synchronized so that two threads asking for a new table at once both get the same store, not
     * two separate ones.
     */
    public static synchronized KeyValueStore getStore(String tableName) {
        KeyValueStore store = stores.get(tableName);
        if (store == null) {
            store = new KeyValueStore(tableName);
            stores.put(tableName, store);
        }
        return store;
    }
}
