package cn.brivovia.accountsdk.base.env;

import cn.brivovia.accountsdk.base.core.GlobalConfig;
import cn.brivovia.accountsdk.base.env.config.SdkConfig;
import cn.brivovia.accountsdk.base.env.model.ConfigResponse;

/**
 * Static reads of the SDK settings in SdkEnvironment, and the debug switch.
 */
public final class DebugSwitch {
    private DebugSwitch() {
    }

    public static boolean isDebug() {
        return GlobalConfig.isDebug();
    }

    private static SdkConfig config() {
        return SdkEnvironment.getInstance().getSettings().getConfig();
    }

    public static String getAppId() {
        SdkConfig config = config();
        return config != null ? config.getAppId() : null;
    }

    /**
     * The game the SDK signs in for: the host app itself, so its app id.
     */
    public static String getGameId() {
        return getAppId();
    }

    public static String getChannel() {
        SdkConfig config = config();
        return config != null ? config.getChannel() : null;
    }

    public static String getSdkVersion() {
        SdkConfig config = config();
        return config != null ? config.getSdkVersion() : null;
    }

    public static String getChannelSessionId() {
        return SdkEnvironment.getInstance().getSettings().getSessionId();
    }

    /**
     * Appended to the SDK's web page urls; the test environment marks its requests.
     */
    public static String getUrlSuffix() {
        return EnvConfig.isTestEnv() ? "?env=test" : "";
    }

    public static ConfigResponse getConfig() {
        return SdkEnvironment.getInstance().getSettings().getSysConfig();
    }

    public static void updateConfig(ConfigResponse config) {
        if (config != null) {
            SdkEnvironment.getInstance().getSettings().setSysConfig(config);
        }
    }
}
