package cn.brivovia.library.config;

import com.alibaba.fastjson.JSONObject;

/**
 * A settings value that reads itself from its JSON object; SettingsStore.get(key, type) builds one
 * with the type's no-argument constructor and returns what parse gives.
 */
public interface SettingsParser {
    Object parse(JSONObject data);
}
