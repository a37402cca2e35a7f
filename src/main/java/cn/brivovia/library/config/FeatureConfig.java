package cn.brivovia.library.config;

/**
 * An adapter of the app registered at start-up (see {@link AppAdapter}).
 */
public abstract class FeatureConfig extends AppAdapter {
    private static FeatureConfig instance;

    public static void setInstance(FeatureConfig adapter) {
        instance = adapter;
    }

    public static FeatureConfig getInstance() {
        return instance;
    }
}
