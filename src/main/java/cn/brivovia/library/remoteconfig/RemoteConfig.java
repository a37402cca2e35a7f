package cn.brivovia.library.remoteconfig;

import android.text.TextUtils;

import cn.brivovia.library.dynamicconfig.DynamicConfig;

/**
 * Settings the server sends (the dynamic config), read with a default for a missing key.
 */
public final class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        String value = DynamicConfig.getInstance().getString(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
