/*
 * Typed reads of settings by key, each passing straight to the SettingsStore singleton with a
 * fixed fallback or a target class. The instance keeps no values of its own, so every call sees
 * whatever SettingsStore holds at that moment.
 */
package cn.brivovia.library.config;

import cn.brivovia.library.config.SettingsStore;

/**
 * 配置读取入口，取值委托给<code>SettingsStore</code>。
 */
@Deprecated
public class ConfigManager {

    private final static String TAG = "a";
    private static ConfigManager instance = null;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        return SettingsStore.getInstance().get(key, "");
    }

    public boolean getBoolean(String key) {
        // Each primitive getter only adds a fixed fallback (false, 0 or 0L). A missing key
        // therefore cannot be told apart from one stored as false or zero.
        return SettingsStore.getInstance().get(key, false);
    }

    public int getInt(String key) {
        return SettingsStore.getInstance().get(key, 0);
    }

    public long getLong(String key) {
        return SettingsStore.getInstance().get(key, 0L);
    }

    /**
     * A JSON value read into the class (a ConfigParser reads itself), or null when missing.
     */
    public <T> T get(String key, Class<T> type) {
        return SettingsStore.getInstance().get(key, type);
    }

    public void init() {
    }
}
