/*
 * Reads settings as raw strings from DynamicConfigCenter and converts them, by the default's
 * runtime type or by an explicit class, falling back to the caller's default when the value is
 * empty or fails to convert; the named helpers forward to these get overloads.
 */
package cn.brivovia.library.config;

import android.text.TextUtils;

import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Typed reads of the app's settings: the server-pushed dynamic config, else the local default
 * ({@link DynamicConfigCenter}), else the caller's default.
 */
public final class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();

    private SettingsStore() {
    }

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    private static String raw(String key) {
        return DynamicConfigCenter.getInstance().getConfig(key);
    }

    /**
     * The value converted to the type of the default (String, Boolean, Integer, Long, Float,
     * Double); a missing or unreadable value gives the default.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        String value = raw(key);
        if (TextUtils.isEmpty(value) || defaultValue == null) {
            // A null default returns the raw string unconverted, and null stays null: get("k",
            // null) with "5" stored gives the String "5", not a number.
            return value == null || defaultValue != null ? defaultValue : (T) value;
        }
        try {
            if (defaultValue instanceof String) {
                return (T) value;
            } else if (defaultValue instanceof Boolean) {
                // Boolean.valueOf never throws; any text other than "true" in any case, such as
                // "1" or "yes", gives false, not the default.
                return (T) Boolean.valueOf(value.trim());
            } else if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(value.trim());
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(value.trim());
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(value.trim());
            } else if (defaultValue instanceof Double) {
                return (T) Double.valueOf(value.trim());
            }
            // Any other default is read as JSON into the default's runtime class.
            return (T) JSON.parseObject(value, defaultValue.getClass());
        } catch (RuntimeException e) {
            // Number and JSON errors land here: "abc" under an Integer default gives the default
            // back.
            NgLog.warn("SettingsStore# bad value for %s: %s", key, value);
            return defaultValue;
        }
    }

    /**
     * A JSON value read into the class, or null when missing or unreadable.
     */
    public <T> T get(String key, Class<T> type) {
        return get(key, type, null);
    }

    public <T> T get(String key, Class<T> type, T defaultValue) {
        String value = raw(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // SettingsParser types are built with their no-argument constructor and fill
            // themselves from the parsed object; a type without an accessible constructor ends in
            // the catch and gives the default.
            if (SettingsParser.class.isAssignableFrom(type)) {
                Object parsed = ((SettingsParser) type.newInstance()).parse(JSON.parseObject(value));
                // type.cast throws when parse returns an object of another type, which is caught
                // and gives the default.
                return parsed == null ? defaultValue : type.cast(parsed);
            }
            T parsed = JSON.parseObject(value, type);
            return parsed == null ? defaultValue : parsed;
        } catch (RuntimeException | ReflectiveOperationException e) {
            NgLog.warn("SettingsStore# bad value for %s: %s", key, value);
            return defaultValue;
        }
    }

    public <T> T getValue(String key, T defaultValue) {
        return get(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Boxing the default selects get's Boolean branch; unboxing the result is safe because a
        // non-null default never yields null.
        return get(key, Boolean.valueOf(defaultValue));
    }

    public String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    public Map<String, String> getAllConfigs() {
        return DynamicConfigCenter.getInstance().getAllConfigs();
    }

    /**
     * Fetches the config again from the server.
     */
    public void refresh() {
        DynamicConfigCenter.getInstance().init();
    }
}
