package cn.brivovia.gamemanager.business.common.storage.simpledatastorage;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one {@link SimpleDataStorage} per table name; getDefault is the app's shared store.
 */
public class SimpleDataStorageFactory {

    private static final String DEFAULT_NAME = "key_value_pair";

    private static final Map<String, SimpleDataStorage> storages = new HashMap<>();

    public static SimpleDataStorage getDefault() {
        return get(DEFAULT_NAME);
    }

    public static synchronized SimpleDataStorage get(String name) {
        SimpleDataStorage storage = storages.get(name);
        if (storage == null) {
            storage = new SimpleDataStorage(name);
            storages.put(name, storage);
        }
        return storage;
    }
}
