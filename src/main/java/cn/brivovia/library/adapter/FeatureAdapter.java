package cn.brivovia.library.adapter;

import cn.brivovia.library.config.FeatureConfig;

/**
 * The app's FeatureConfig: the registry installs it as the FeatureConfig instance. It reads the shared
 * AppAdapter fields that AppConfigAdapter fills, so it is ready once those are set.
 */
public final class FeatureAdapter extends FeatureConfig {

    @Override
    public final boolean init() {
        return context != null;
    }
}
