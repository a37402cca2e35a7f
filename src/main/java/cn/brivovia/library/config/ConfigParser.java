package cn.brivovia.library.config;

import org.json.JSONObject;

/**
 * Reads a config object from its JSON form.
 */
public interface ConfigParser<T> {
    T parse(JSONObject json);
}
