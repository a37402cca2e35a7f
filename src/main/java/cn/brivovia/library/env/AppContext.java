package cn.brivovia.library.env;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.status.GlobalContext;

import java.util.UUID;

/**
 * The running app as the library sees it: its context, which process this is, and the log id of
 * this run that every stat line carries.
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private static final String PREFS = "app_context";
    private final String logId = UUID.randomUUID().toString().replace("-", "");

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /**
     * Fails early when the application has not been handed to the library yet.
     */
    public static void ensureInitialized() {
        if (GlobalContext.getInstance().getApplication() == null) {
            throw new IllegalStateException("The application context is not set yet.");
        }
    }

    public static Context getContext() {
        return GlobalContext.getInstance().getApplication();
    }

    /**
     * The id of this run of the process.
     */
    public String getLogId() {
        return logId;
    }

    public boolean isMainProcess() {
        return IPCProcessState.getInstance().isMainProcess();
    }

    public boolean isCoreProcess() {
        return IPCProcessState.getInstance().isCoreProcess();
    }

    /**
     * The push (channel) process.
     */
    public boolean isPushProcess() {
        String name = IPCProcessState.getInstance().getProcessName();
        return name != null && name.endsWith(":channel");
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The device's heap settings as read once from the system properties.
     */
    public String getHeapConfig() {
        return prefs().getString("heap_config", null);
    }

    public void setHeapConfig(String heapConfig) {
        prefs().edit().putString("heap_config", heapConfig).apply();
    }

    // The stat settings of the app, from the registered cn.brivovia.library.config.AppContext.

    private static cn.brivovia.library.config.AppContext settings() {
        return cn.brivovia.library.config.AppContext.getInstance();
    }

    public String getWaAppKey() {
        return settings().getWaId();
    }

    public String getWaServerUrl() {
        return settings().getWaServerUrl();
    }

    public String getWaMainServerUrl() {
        return settings().getWaServerUrl1();
    }

    public String getWaBackupServerUrl() {
        return settings().getWaServerUrl2();
    }

    public String getAppName() {
        return settings().getServerAppName();
    }

    public String getAppFlag() {
        return settings().getServerAppFlag();
    }

    public boolean isFlexEnabled() {
        return settings().isFlexEnabled();
    }

    /**
     * The stat switches of the flex parameters (JSON, "isWaOn").
     */
    public String getWaFlexParams() {
        return settings().getNativeWaLog();
    }

    public String getWaFlexMessage() {
        return settings().getFlexParamChangeAction();
    }

    /**
     * The build number of this package.
     */
    public String getBuildId() {
        return getContext().getString(elritia.wk.R.string.build);
    }

    public long getUcid() {
        return cn.brivovia.accountadapter.AccountManagerProvider.getInstance().getUcid();
    }
}
