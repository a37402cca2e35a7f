/*
 * Lazily created, synchronized singleton that hands out the store provided by AppVersionStep,
 * fetching it on first use.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;

/**
 * Key/value store of the startup (splash image, launch-time upload, last checks).
 */
public final class StartupPreferences {

    private static StartupPreferences instance;

    private KeyValueStore store;

    /**
     * Synchronized on the class, so two threads racing here cannot create two instances.
     */
    public static synchronized StartupPreferences getInstance() {
        if (instance == null) {
            instance = new StartupPreferences();
        }
        return instance;
    }

    /**
     * The store is cached after the first non-null result; if AppVersionStep returns null, the
     * next call asks it again.
     */
    public final synchronized KeyValueStore getStore() {
        if (store == null) {
            store = AppVersionStep.getInstance().getStorage();
        }
        return store;
    }
}
