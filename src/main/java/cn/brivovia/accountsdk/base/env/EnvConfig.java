package cn.brivovia.accountsdk.base.env;

import cn.brivovia.accountsdk.base.core.GlobalConfig;

/**
 * Which environment the SDK runs against: debug builds use the test environment.
 */
public final class EnvConfig {
    private EnvConfig() {
    }

    public static boolean isDebug() {
        return GlobalConfig.isDebug();
    }

    public static boolean isTestEnv() {
        return GlobalConfig.isDebug();
    }
}
