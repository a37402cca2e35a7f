package cn.brivovia.library.config;

/**
 * An adapter of the app registered at start-up (see {@link AppAdapter}).
 */
public abstract class ServiceConfig extends AppAdapter {
    private static ServiceConfig instance;

    public static void setInstance(ServiceConfig adapter) {
        instance = adapter;
    }

    public static ServiceConfig getInstance() {
        return instance;
    }
}
