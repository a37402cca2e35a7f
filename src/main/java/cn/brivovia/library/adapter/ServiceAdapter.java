package cn.brivovia.library.adapter;

import cn.brivovia.library.config.ServiceConfig;

/**
 * The app's ServiceConfig: the registry installs it as the ServiceConfig instance. It reads the shared
 * AppAdapter fields that AppConfigAdapter fills, so it is ready once those are set.
 */
public final class ServiceAdapter extends ServiceConfig {

    @Override
    public final boolean init() {
        return context != null;
    }
}
