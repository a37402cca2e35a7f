package cn.brivovia.library.adapter;

import cn.brivovia.library.config.ModuleConfig;

/**
 * The app's ModuleConfig: the registry installs it as the ModuleConfig instance. It reads the shared
 * AppAdapter fields that AppConfigAdapter fills, so it is ready once those are set.
 */
public final class ModuleAdapter extends ModuleConfig {

    @Override
    public final boolean init() {
        return context != null;
    }
}
