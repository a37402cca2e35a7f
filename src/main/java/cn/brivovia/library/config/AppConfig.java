package cn.brivovia.library.config;

import cn.brivovia.library.ngdid.NgdidManager;
import cn.brivovia.library.util.AppUtil;

/**
 * The app's identity and text settings that the library asks for: device ids, caches, relative
 * time texts and DNS answers. The app registers its implementation at start-up.
 */
public abstract class AppConfig extends AppAdapter {
    private static AppConfig instance;

    public static void setInstance(AppConfig config) {
        instance = config;
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public abstract boolean isEnabled();

    public abstract String getUuid();

    public abstract void setUuid(String uuid);

    public abstract String getNgdid();

    public abstract void setNgdid(String ngdid);

    public abstract void loadLibrary(String name);

    public abstract void requestNgdid(NgdidManager.NgdidResultListener listener);

    public abstract String getCache(String key);

    public abstract void setCache(String key, String value);

    public abstract void onUnzipFailed(String zipPath, long uncompressedSize, int count, long freeSpace);

    public abstract String getRecentlyText();

    public abstract String getYesterdayText();

    public abstract String getDayBeforeYesterdayText();

    public abstract String getMinutesAgoText(int minutes);

    public abstract String getHoursAgoText(int hours);

    public abstract String getCachedIp(String host);

    public abstract String resolveIp(String host);

    // The same settings under the names other callers use.

    public String getJustNowText() {
        return getRecentlyText();
    }

    public String getDnsIp(String host) {
        return getCachedIp(host);
    }

    public String resolveDnsIp(String host) {
        return resolveIp(host);
    }

    /**
     * The app's name as the system shows it.
     */
    public String getAppName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public String getAppVersion() {
        return getVersionName();
    }

    public void reportLowStorage(String zipPath, long uncompressedSize, int count, long freeSpace) {
        onUnzipFailed(zipPath, uncompressedSize, count, freeSpace);
    }

    /**
     * The notification that tells of changed switches (the flex parameters).
     */
    public String getSwitchChangeNotification() {
        return flexParamChangeAction;
    }

    public boolean isSwitchOn() {
        return isEnabled();
    }

    /**
     * The security SDK's app key: the manifest meta-data "cn.brivovia.library.security.APP_KEY",
     * null while the manifest declares none.
     */
    public String getAppKey() {
        return AppUtil.getMetaDataString(context, "cn.brivovia.library.security.APP_KEY");
    }
}
