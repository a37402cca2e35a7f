package cn.brivovia.library.config;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads a config object from its JSON form; SettingsStore.get(key, type) builds it like any SettingsParser.
 */
public interface ConfigParser<T> extends SettingsParser {
    T parse(JSONObject json);
}
