package cn.brivovia.library.storage.prefs;

import cn.brivovia.library.storage.prefs.impl.SharedPrefsStore;
import cn.brivovia.library.status.GlobalContext;

/**
 * The app's default key-value store: the application's default SharedPreferences file (values not
 * found there are taken over from the older storage on first read).
 */
public final class PrefsStorage extends SharedPrefsStore {

    private static volatile PrefsStorage instance;

    public static void init() {
        getInstance();
    }

    public static PrefsStorage getInstance() {
        if (instance == null) {
            synchronized (PrefsStorage.class) {
                if (instance == null) {
                    instance = new PrefsStorage();
                }
            }
        }
        return instance;
    }

    private PrefsStorage() {
    }

    @Override
    protected String getPreferencesName() {
        return GlobalContext.getInstance().getApplication().getPackageName() + "_preferences";
    }
}
