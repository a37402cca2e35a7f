package cn.brivovia.accountsdk.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.accountsdk.base.env.AppContextHolder;

/**
 * Values the SDK keeps between runs (the server config, the server's public key), in its own
 * prefs file.
 */
public final class PreferenceUtils {
    private static final String PREFS_NAME = "account_sdk_state";

    private PreferenceUtils() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getContext();
        return context != null ? context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
    }

    /**
     * Returns def when the key was never stored or no context is set yet.
     */
    public static String getString(String key, String def) {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getString(key, def) : def;
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
