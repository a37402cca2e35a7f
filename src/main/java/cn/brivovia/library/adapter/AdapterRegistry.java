/*
 * Builds the app's configuration adapters at startup. registerAll creates seven adapters in a
 * fixed order. register publishes each one as the singleton of the first base type it matches,
 * then calls its init and keeps it in a static list. Because setInstance runs before init, each
 * singleton can be reached before it is initialized.
 */
package cn.brivovia.library.adapter;

import cn.brivovia.library.config.AppAdapter;
import cn.brivovia.library.config.AppConfig;
import cn.brivovia.library.config.AppContext;
import cn.brivovia.library.config.FeatureConfig;
import cn.brivovia.library.config.ModuleConfig;
import cn.brivovia.library.config.ServiceConfig;
import cn.brivovia.u3wrap.api.AppSettings;

import java.util.ArrayList;
import java.util.List;

public final class AdapterRegistry {

    private static final List<AppAdapter> adapters = new ArrayList<AppAdapter>();

    /**
     * Always returns true. Each call creates new instances, replaces the published singletons and
     * appends to the list again, so a second call adds duplicates. The class lock is held for the
     * whole sequence, and register re-enters the same lock.
     */
    public static synchronized boolean registerAll() {
        register(new AppConfigAdapter());
        register(new WaConfigAdapter());
        register(new ServiceAdapter());
        register(new DeviceIdAdapter());
        register(new ModuleAdapter());
        register(new WebViewAdapter());
        register(new FeatureAdapter());
        return true;
    }

    /**
     * Only the first matching branch runs. An adapter that matches none is still initialized and
     * stored.
     */
    private static synchronized boolean register(AppAdapter adapter) {
        if (adapter instanceof AppConfigAdapter) {
            AppAdapter.setInstance(adapter);
        } else if (adapter instanceof AppContext) {
            AppContext.setInstance((AppContext) adapter);
        } else if (adapter instanceof ServiceConfig) {
            ServiceConfig.setInstance((ServiceConfig) adapter);
        } else if (adapter instanceof AppConfig) {
            AppConfig.setInstance((AppConfig) adapter);
        } else if (adapter instanceof ModuleConfig) {
            ModuleConfig.setInstance((ModuleConfig) adapter);
        } else if (adapter instanceof AppSettings) {
            AppSettings.setInstance((AppSettings) adapter);
        } else if (adapter instanceof FeatureConfig) {
            FeatureConfig.setInstance((FeatureConfig) adapter);
        }

        // The boolean result of init is ignored, so a failed init still leaves the adapter
        // registered.
        adapter.init();
        // The static list keeps every registered adapter reachable for the life of the process.
        adapters.add(adapter);
        return true;
    }
}
