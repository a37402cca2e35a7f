package cn.brivovia.library.config;

import java.util.Map;

/**
 * The app's stat settings that the library asks for: the stat server and ids, upload intervals
 * and the flags kept between runs. The app registers its implementation at start-up.
 */
public abstract class AppContext extends AppAdapter {
    private static AppContext instance;

    public static void setInstance(AppContext appContext) {
        instance = appContext;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public abstract String getWaId();

    public abstract String getWaServerUrl();

    public abstract String getWaServerUrl1();

    public abstract String getWaServerUrl2();

    public abstract String getServerAppName();

    public abstract String getServerAppFlag();

    public abstract String getUninstallFlag();

    public abstract void setUninstallFlag(String value);

    public abstract int getSendStatInterval();

    public abstract int getSendStatLongInterval();

    public abstract long getLastSentTime();

    public abstract void setLastSentTime(long value);

    public abstract String getDebuggingKey();

    public abstract String getBundleIntentKey();

    public abstract boolean sendStats(Map<String, String> headers);

    public abstract String getDeviceHeap();

    public abstract void setDeviceHeap(String value);

    public abstract int getAccountSource();

    public abstract boolean isStatEnabled();

    public abstract boolean isHttpsEnabled();

    public abstract String getNativeWaLog();

    /**
     * Whether the flex (switch) parameters may change the stat settings at run time.
     */
    public boolean isFlexEnabled() {
        return featureFlexEnabled;
    }

    /**
     * The notification that tells of changed flex parameters.
     */
    public String getFlexParamChangeAction() {
        return flexParamChangeAction;
    }
}
