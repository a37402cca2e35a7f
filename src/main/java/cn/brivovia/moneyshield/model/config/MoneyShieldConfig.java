/*
 * Holds the app's cleaner and jump-link settings, each starting from a built-in default.
 * updateFrom overwrites a field only when its key appears in the given JSON object, and parse
 * delegates to it. The static getters each call loadConfig on every use, so every read fetches
 * whatever instance ConfigManager holds under "moneyShieldConfig" at that moment. If ConfigManager
 * holds none, the getters read a fresh instance that carries only the defaults.
 */
package cn.brivovia.moneyshield.model.config;

import com.alibaba.fastjson.JSONObject;

import cn.brivovia.library.config.ConfigManager;
import cn.brivovia.library.config.ConfigParser;

/**
 * 钱盾的配置
 */
public class MoneyShieldConfig implements ConfigParser {

    private String jumpUrl = "https://qdm.shield.example/hd/ywj8lf.html";
    private String nativeJumpUrl = "moneyshield://qd.shield.example/page/game";

    private int versionCode = 224;

    /**
     * 检测间隔
     */
    private int checkInterval = 24;


    /**
     * 清理的文件夹路径
     */
    private String cleanFolder = "[{\"onSd\":true,\"path\":\"cache\"},{\"onSd\":true,\"path\":\"files/emoticon\"},{\"onSd\":true,\"path\":\"files/forum_emoticon\"},{\"onSd\":true,\"path\":\"files/chat_emoticon\"},{\"onSd\":true,\"path\":\"files/tnetlogs\"},{\"onSd\":false,\"path\":\"app_dex_cache\"},{\"onSd\":false,\"path\":\"NGCoreCrashlogs\"},{\"onSd\":false,\"path\":\"NGCoreCrash\"},{\"onSd\":false,\"path\":\"NineGameCrash\"},{\"onSd\":false,\"path\":\"NineGameCrashlogs\"},{\"onSd\":false,\"path\":\"cache\"}]";

    /**
     * 是否可以清理
     */
    private boolean cleanNgSwitch = true;

    /**
     * Apk是否可以清理
     */
    private boolean apkCleanOpen = true;

    /**
     * 后台是否可以自动清理
     */
    private boolean backgroundCleanOpen = true;

    /**
     * 表明APP需要清理的最小时间间隔
     */
    private int cleanAlarmTimeInterval = 3600;

    /**
     * 两次弹出清理框的间隔
     */
    private int cleanDialogShowTimeInterval = 72;

    private int backgroundCleanTimeRangeStart = 0;
    private int backgroundCleanTimeRangeEnd = 23;

    /**
     * 后台清理的阈值
     */
    private int backgroundCleanThreshold = 500;


    /**
     * Mutates and returns this same instance, not a copy, so the parsed result and the receiver
     * are one object.
     */
    @Override
    public Object parse(JSONObject jsonObject) {
        return updateFrom(jsonObject);
    }

    /**
     * Keys missing from the JSON leave the current value untouched. On a new instance that means
     * the default, so {"qd_check_interval": 12} changes only checkInterval to 12 and leaves the
     * other twelve fields as they were.
     */
    public MoneyShieldConfig updateFrom(JSONObject jsonObject) {
        if (jsonObject.containsKey(MoneyShieldConfigKeys.jumpUrlKey)) {
            jumpUrl = jsonObject.getString(MoneyShieldConfigKeys.jumpUrlKey);
        }
        if (jsonObject.containsKey(MoneyShieldConfigKeys.nativeJumpUrlKey)) {
            nativeJumpUrl = jsonObject.getString(MoneyShieldConfigKeys.nativeJumpUrlKey);
        }
        if (jsonObject.containsKey(MoneyShieldConfigKeys.versionCodeKey)) {
            // fastjson's getIntValue gives 0 when the key is present but its value is null, so an
            // explicit null resets the field to 0 rather than keeping the default.
            versionCode = jsonObject.getIntValue(MoneyShieldConfigKeys.versionCodeKey);
        }
        if (jsonObject.containsKey(MoneyShieldConfigKeys.checkIntervalKey)) {
            checkInterval = jsonObject.getIntValue(MoneyShieldConfigKeys.checkIntervalKey);
        }
        if (jsonObject.containsKey(MoneyShieldConfigKeys.cleanFolderKey)) {
            cleanFolder = jsonObject.getString(MoneyShieldConfigKeys.cleanFolderKey);
        }
        if (jsonObject.containsKey(MoneyShieldConfigKeys.cleanNgSwitchKey)) {
            // getBooleanValue likewise yields false for a present null value.
            cleanNgSwitch = jsonObject.getBooleanValue(MoneyShieldConfigKeys.cleanNgSwitchKey);
        }
        if (jsonObject.containsKey(MoneyShieldConfigKeys.apkCleanOpenKey)) {
            apkCleanOpen = jsonObject.getBooleanValue(MoneyShieldConfigKeys.apkCleanOpenKey);
        }
        if (jsonObject.containsKey(MoneyShieldConfigKeys.backgroundCleanOpenKey)) {
            backgroundCleanOpen = jsonObject.getBoolean(MoneyShieldConfigKeys.backgroundCleanOpenKey);
        }
        if (jsonObject.containsKey(MoneyShieldConfigKeys.cleanAlarmTimeIntervalKey)) {
            cleanAlarmTimeInterval = jsonObject.getIntValue(MoneyShieldConfigKeys.cleanAlarmTimeIntervalKey);
        }
        if (jsonObject.containsKey(MoneyShieldConfigKeys.cleanDialogShowTimeIntervalKey)) {
            cleanDialogShowTimeInterval = jsonObject.getIntValue(MoneyShieldConfigKeys.cleanDialogShowTimeIntervalKey);
        }
        if (jsonObject.containsKey(MoneyShieldConfigKeys.backgroundCleanTimeRangeStartKey)) {
            backgroundCleanTimeRangeStart = jsonObject.getIntValue(MoneyShieldConfigKeys.backgroundCleanTimeRangeStartKey);
        }
        if (jsonObject.containsKey(MoneyShieldConfigKeys.backgroundCleanTimeRangeEndKey)) {
            backgroundCleanTimeRangeEnd = jsonObject.getIntValue(MoneyShieldConfigKeys.backgroundCleanTimeRangeEndKey);
        }
        if (jsonObject.containsKey(MoneyShieldConfigKeys.backgroundCleanThresholdKey)) {
            backgroundCleanThreshold = jsonObject.getIntValue(MoneyShieldConfigKeys.backgroundCleanThresholdKey);
        }
        return this;
    }

    /**
     * Looks the config up again on each call instead of caching it, so getters reflect the latest
     * stored instance. The null fallback is never stored back into ConfigManager.
     */
    private static MoneyShieldConfig loadConfig() {
        MoneyShieldConfig config = ConfigManager.getInstance().get("moneyShieldConfig", MoneyShieldConfig.class);
        if (config == null) {
            config = new MoneyShieldConfig();
        }
        return config;
    }

    public static String getJumpUrl() {
        return loadConfig().jumpUrl;
    }

    public static String getNativeJumpUrl() {
        return loadConfig().nativeJumpUrl;
    }

    public static int getVersionCode() {
        return loadConfig().versionCode;
    }

    public static int getCheckInterval() {
        return loadConfig().checkInterval;
    }

    public static String getCleanFolder() {
        return loadConfig().cleanFolder;
    }

    public static boolean getCleanNgSwitch() {
        return loadConfig().cleanNgSwitch;
    }

    /**
     * The cleaner's master switch.
     */
    public static boolean isEnabled() {
        // Reports exactly the value of cleanNgSwitch; the two methods cannot disagree.
        return getCleanNgSwitch();
    }

    public static boolean getApkCleanOpen() {
        return loadConfig().apkCleanOpen;
    }

    public static boolean getBackgroundCleanOpen() {
        return loadConfig().backgroundCleanOpen;
    }

    public static int getCleanAlarmTimeInterval() {
        return loadConfig().cleanAlarmTimeInterval;
    }

    public static int getCleanDialogShowTimeInterval() {
        return loadConfig().cleanDialogShowTimeInterval;
    }

    public static int getBackgroundCleanTimeRangeStart() {
        return loadConfig().backgroundCleanTimeRangeStart;
    }

    public static int getBackgroundCleanTimeRangeEnd() {
        return loadConfig().backgroundCleanTimeRangeEnd;
    }

    public static int getBackgroundCleanThreshold() {
        return loadConfig().backgroundCleanThreshold;
    }
}
