package cn.brivovia.library.storage;

import cn.brivovia.library.storage.prefs.KeyValueStore;
import cn.brivovia.library.storage.prefs.PrefsStorage;

/**
 * The app's default key-value store under the name these callers use (the same store as
 * PrefsStorage).
 */
public final class StorageManager {

    private StorageManager() {
    }

    public static KeyValueStore getInstance() {
        return PrefsStorage.getInstance();
    }

    public static KeyValueStore getPrefs() {
        return PrefsStorage.getInstance();
    }
}
