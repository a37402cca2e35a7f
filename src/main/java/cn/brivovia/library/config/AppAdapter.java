package cn.brivovia.library.config;

import android.content.Context;

import cn.brivovia.library.util.AppUtil;

/**
 * Base of the adapters through which the app hands its settings to the library
 * (see library.adapter.AdapterRegistry). The application adapter sets the shared fields in its
 * init; the other adapters read them.
 */
public abstract class AppAdapter {
    private static AppAdapter instance;

    protected static Context context;
    protected static boolean isMainProcess;
    protected static boolean isCoreProcess;
    protected static boolean isChannelProcess;
    protected static String processName;
    protected static String providerAuthority;
    protected static boolean featureFlexEnabled;
    protected static String flexParamChangeAction;
    protected static String jsonObjectKey;

    public static void setInstance(AppAdapter adapter) {
        instance = adapter;
    }

    public static AppAdapter getInstance() {
        return instance;
    }

    /**
     * Sets the adapter up once registered; true when it is ready.
     */
    public boolean init() {
        return context != null;
    }

    public String getVersionName() {
        return AppUtil.getVersionName(context);
    }

    public String getBuildName() {
        return getVersionName();
    }
}
