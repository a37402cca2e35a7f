package cn.brivovia.library.env;

import cn.brivovia.gamemanager.business.common.storage.simpledatastorage.SimpleDataStorageFactory;
import cn.brivovia.library.storage.pref.PrefStore;

/**
 * The app's default settings store (the shared preferences of the default simple data storage).
 */
public final class EnvironmentSettings {

    private static final EnvironmentSettings INSTANCE = new EnvironmentSettings();

    private EnvironmentSettings() {
    }

    public static EnvironmentSettings getInstance() {
        return INSTANCE;
    }

    public PrefStore getStorage() {
        return SimpleDataStorageFactory.getDefault();
    }

    public PrefStore getPreferences() {
        return getStorage();
    }
}
