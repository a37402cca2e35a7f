package com.ali.money.shield.sdk.environment;

import com.ali.money.shield.sdk.config.Config;

/**
 * The server environment of the cleaner SDK, as the host's data provider gives it; empty values
 * before the SDK is set up.
 */
public final class EnvironmentUtils {

    private EnvironmentUtils() {
    }

    public static String getAppKey() {
        Config.DataProvider provider = Config.getDataProvider();
        return provider != null && provider.getAppKey() != null ? provider.getAppKey() : "";
    }

    public static String getAuthCode() {
        Config.DataProvider provider = Config.getDataProvider();
        return provider != null && provider.getAuthCode() != null ? provider.getAuthCode() : "";
    }

    public static String getDomain() {
        Config.DataProvider provider = Config.getDataProvider();
        return provider != null && provider.getDomain() != null ? provider.getDomain() : "";
    }

    public static boolean isSupportGlobal() {
        Config.DataProvider provider = Config.getDataProvider();
        return provider != null && provider.isSupportGlobal();
    }
}
