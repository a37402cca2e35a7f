package cn.brivovia.library.util;

import org.json.JSONObject;

/**
 * JSON writes that log instead of throwing (see {@link DensityUtil#put}).
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static JSONObject put(JSONObject json, String key, Object value) {
        return DensityUtil.put(json, key, value);
    }
}
