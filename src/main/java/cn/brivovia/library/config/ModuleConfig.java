package cn.brivovia.library.config;

/**
 * An adapter of the app registered at start-up (see {@link AppAdapter}).
 */
public abstract class ModuleConfig extends AppAdapter {
    private static ModuleConfig instance;

    public static void setInstance(ModuleConfig adapter) {
        instance = adapter;
    }

    public static ModuleConfig getInstance() {
        return instance;
    }
}
