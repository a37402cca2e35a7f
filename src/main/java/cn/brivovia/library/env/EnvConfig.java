package cn.brivovia.library.env;

import cn.brivovia.library.app.Environment2;

/**
 * The build environment the library layer runs in: whether it is a debug build and logs are
 * printed, and the names of the notifications it listens to.
 */
public final class EnvConfig {

    private static final EnvConfig INSTANCE = new EnvConfig();

    public static EnvConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return Environment2.isDebug();
    }

    /**
     * Logs are printed in debug builds only.
     */
    public boolean isLogPrintEnabled() {
        return isDebug();
    }

    /**
     * Sent with an Intent (under {@link #getLogLevelIntentKey()}) that sets the print and upload
     * log levels.
     */
    public String getLogLevelNotificationId() {
        return "base_biz_log_level_changed";
    }

    public String getLogLevelIntentKey() {
        return "intent";
    }

    /**
     * Sent when the dynamic config changed.
     */
    public String getDynamicConfigNotificationId() {
        return "base_biz_flex_param_changes";
    }
}
