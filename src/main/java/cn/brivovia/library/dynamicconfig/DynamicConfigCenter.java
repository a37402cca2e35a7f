/*
 * Process-wide entry point for server-driven config values. The singleton shares one DynamicConfig
 * with its loader. At construction it picks a starting source: the bundled asset when its check
 * time is newer than the stored one, otherwise the persisted store with the asset as fallback.
 * init then fetches from the network on a background task. Reads go to the current values first,
 * and a missing key falls back to the bundled defaults, which are loaded on first need.
 */
package cn.brivovia.library.dynamicconfig;

import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.FileUtils2;

public class DynamicConfigCenter {
    private static DynamicConfigCenter instance;
    private static final String TAG = DynamicConfigCenter.class.getSimpleName();
    /**
     * The same instance is given to the loader, so anything the loader or the server callbacks
     * write shows up in getConfig here.
     */
    private DynamicConfig config = new DynamicConfig();
    public DynamicConfigLoader loader = new DynamicConfigLoader(this.config);
    /** The loader under the name callers use to fetch the config again. */
    public final DynamicConfigLoader updater = this.loader;

    /** The notification sent when config values change, and its bundle key holding the changed map. */
    private static final String CONFIG_NOTIFICATION_ID = "base_biz_flex_param_changes";
    private static final String CONFIG_BUNDLE_KEY = "jsonObject";
    /** Key of the image loader's settings (a JSON object: switch, webp, gif ...). */
    private static final String IMAGE_CONFIG_KEY = "image_loader_config";

    public final String getConfigNotificationId() {
        return CONFIG_NOTIFICATION_ID;
    }

    public final String getConfigBundleKey() {
        return CONFIG_BUNDLE_KEY;
    }

    public final String getImageConfigKey() {
        return IMAGE_CONFIG_KEY;
    }

    public final String getImageConfig() {
        return getConfig(IMAGE_CONFIG_KEY);
    }

    /** Opens plain http/https connections for the image loader. */
    public final cn.uc.downloadlib.parameter.IURLConnectionCreator getUrlConnectionCreator() {
        return cn.brivovia.library.util.DownloadUtils.createUrlConnectionCreator(null);
    }

    private DynamicConfigCenter() {
        DynamicConfigLoader loader = this.loader;
        long longValue;
        // 0 when no check time has been saved yet, so a readable bundled timestamp above 0 counts
        // as newer.
        long lastCheckTime = loader.simpleStorage.getLong("prefs_dynamic_config_last_check_time", 0);
        try {
            // An asset that is missing or not a number gives 0, which never beats the stored time
            // and so selects the persisted store.
            longValue = Long.valueOf(FileUtils2.readAsset(BrivoViaClientApplication.getUpgradedApplication(), DynamicConfigLoader.LAST_CHECK_TIME_PATH)).longValue();
        } catch (Exception e) {
            longValue = 0;
        }
        if (longValue > lastCheckTime) {
            loader.loadLocalConfig();
            if (ProcessInfo.getInstance().isCoreProcess()) {
                // Only the core process writes the asset's time, 5 seconds later on an IO thread;
                // other processes load the asset but leave the stored time as it is.
                TaskExecutor.schedule(5000, (Runnable) new SaveCheckTimeTask(loader, "className:DynamicConfigLoader,method:loadFromAssets", ThreadType.IO, longValue));
                return;
            }
            return;
        }
        StatLogger.e("DynamicConfigCenter# loadFromSimpleDataStorage");
        // If the persisted store cannot be read, the bundled asset is loaded instead and the
        // failure is recorded.
        if (!loader.config.initSimpleDataStorageConfig()) {
            loader.loadLocalConfig();
            DynamicConfigLoader.reportError("error_init_from_local");
        }
    }

    /**
     * Double-checked creation under the class lock builds a single instance even when several
     * threads call this at once.
     */
    public static DynamicConfigCenter getInstance() {
        if (instance == null) {
            synchronized (DynamicConfigCenter.class) {
                if (instance == null) {
                    instance = new DynamicConfigCenter();
                }
            }
        }
        return instance;
    }

    public final void init() {
        StatLogger.e("DynamicConfigCenter# init");
        // The network fetch is handed to the task executor on a network thread, so the caller does
        // not wait for it.
        TaskExecutor.execute(new DynamicConfigInitTask(this, "className:DynamicConfigCenter, method:init", ThreadType.NETWORK));
    }

    /**
     * A key absent from the current values triggers a one-time load of the defaults, guarded by
     * the same class lock. The lookup is then repeated against those defaults; a key missing in
     * both gives null.
     */
    public final String getConfig(String key) {
        String value = this.config.getConfig(key);
        if (value == null) {
            DynamicConfigLoader loader = this.loader;
            if (!loader.defaultLoaded) {
                synchronized (DynamicConfigCenter.class) {
                    if (!loader.defaultLoaded) {
                        loader.config.setDefaultConfig(loader.readDefaultConfig());
                        loader.defaultLoaded = true;
                    }
                }
            }
            value = this.config.getConfigFromDefault(key);
        }
        return value;
    }

    public final java.util.Map<String, String> getAllConfigs() {
        return this.config.getAllConfigs();
    }

    public final boolean getBoolean(String key) {
        // Boolean.valueOf is true only for "true" in any letter case; null or anything else is
        // false.
        return Boolean.valueOf(getConfig(key)).booleanValue();
    }

    public final int getInt(String key) {
        String value = getConfig(key);
        int intValue = 0;
        try {
            // A missing key reaches Integer.valueOf as null, which throws NumberFormatException,
            // so absent and malformed values both give 0.
            intValue = Integer.valueOf(value).intValue();
        } catch (NumberFormatException e) {
        }
        return intValue;
    }

    public final long getLong(String key) {
        String value = getConfig(key);
        long longValue = 0;
        try {
            longValue = Long.valueOf(value).longValue();
        } catch (NumberFormatException e) {
        }
        return longValue;
    }

    /** getBoolean, getInt and getString under the names some callers use. */
    public final boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public final int getIntValue(String key) {
        return getInt(key);
    }

    public final String getStringValue(String key) {
        return getString(key);
    }

    public final float getFloat(String key) {
        String value = getConfig(key);
        float floatValue = 0f;
        try {
            // Float.valueOf throws NullPointerException on null rather than NumberFormatException,
            // hence both are caught and give 0.
            floatValue = Float.valueOf(value).floatValue();
        } catch (NumberFormatException | NullPointerException e) {
        }
        return floatValue;
    }

    public static void notifyDynamicUpdate() {
        // Sends a request through IPC to DynamicConfigExecutor with the re_update flag set.
        Bundle bundle = new Bundle();
        bundle.putBoolean("re_update", true);
        IpcClient.getInstance().execute(DynamicConfigExecutor.class, null, bundle);
        StatLogger.log("urlJump#notifyDynamicUpdate...");
    }

    public final String get(String key) {
        return getConfig(key);
    }

    public final String getString(String key) {
        return getConfig(key);
    }

    public final String getValue(String key) {
        return getConfig(key);
    }
}
