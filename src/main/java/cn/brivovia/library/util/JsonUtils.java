/*
 * Wraps org.json and fastjson reads, writes and parsing so that most failures turn into null, a
 * default value or a logged warning instead of an exception. The getters check for a null object
 * and for the key before reading, and return the caller's default when either is missing or the
 * value has the wrong type. The converters move data between the org.json and fastjson object
 * models by serializing to text and parsing again, and between fastjson objects and Bundles key by
 * key. toMap, toList and convertJsonValue call each other to turn nested org.json structures into
 * plain maps and lists.
 */
package cn.brivovia.library.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.library.stat.log.StatLogger;

public class JsonUtils {

    @Deprecated
    public static void arrayAdd(JSONArray array, Object contact) {
        if (array == null) {
            return;
        }

        array.put(contact);
    }

    @Deprecated
    public static void appendValue(JSONArray array, Object value) {
        arrayAdd(array, value);
    }

    public static void putArray(JSONObject jsonObject, String key, JSONArray array) {
        putJsonArray(jsonObject, key, array);
    }

    /**
     * Null text returns null without logging; malformed text is logged as a warning and also
     * returns null, which is what sets it apart from parseJsonObjectOrNull.
     */
    public static JSONObject parseJsonObject(String text) {
        if (text == null) {
            return null;
        }

        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            StatLogger.NgLog.warn(e);
            return null;
        }
    }

    @Deprecated
    public static void putJsonObject(JSONObject jsonObject, String key, JSONObject object) {
        try {
            jsonObject.put(key, object);
        } catch (JSONException e) {

        }
    }

    @Deprecated
    public static boolean getBoolean(JSONObject jsonObject, String key) {

        if (jsonObject == null) {
            return false;
        }

        try {
            if (jsonObject.has(key)) {
                return jsonObject.getBoolean(key);
            }
        } catch (JSONException e) {
        }
        return false;
    }

    @Deprecated
    public static boolean getBoolean(JSONObject jsonObject, String key, boolean def) {

        if (jsonObject == null) {
            return def;
        }

        try {
            if (jsonObject.has(key)) {
                return jsonObject.getBoolean(key);
            }
        } catch (JSONException e) {
        }
        return def;
    }

    @Deprecated
    public static long getLong(JSONObject jsonObject, String key) {
        return getLong(jsonObject, key, 0);
    }

    @Deprecated
    public static long getLong(JSONObject jsonObject, String key, long def) {
        try {
            Object obj = jsonObject.get(key);
            if (obj instanceof Number) {
                return ((Number) obj).longValue();
            }
            return Long.parseLong((String) obj);
        } catch (Exception e) {
            return def;
        }
    }

    @Deprecated
    public static Object getObject(JSONObject jsonObject, String key) {

        if (jsonObject == null) {
            return null;
        }

        try {
            if (jsonObject.has(key)) {
                return jsonObject.get(key);
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * @param jsonObject 安全，如果为空，返回def值
     */
    @Deprecated
    public static int getInt(JSONObject jsonObject, String key, int def) {

        if (jsonObject == null) {
            return def;
        }

        try {
            if (jsonObject.has(key)) {
                return jsonObject.getInt(key);
            }
        } catch (Exception e) {
        }

        return def;
    }

    @Deprecated
    public static String getString(JSONObject jsonObject, String key) {
        return getString(jsonObject, key, null);
    }

    @Deprecated
    public static String getString(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            return null;
        }
        String res;
        try {
            res = jsonArray.getString(index);
        } catch (JSONException e) {
            res = null;
        }
        return res;

    }

    @Deprecated
    public static String getString(JSONObject jsonObject, String key, String def) {

        if (jsonObject == null) {
            return def;
        }

        try {
            if (jsonObject.has(key)) {
                return jsonObject.getString(key);
            }
        } catch (JSONException e) {
        }

        return def;
    }

    @Deprecated
    public static JSONObject getJsonObject(JSONArray array, int index) {

        if (array == null) {
            return null;
        }
        JSONObject res;
        try {
            res = array.getJSONObject(index);
        } catch (JSONException e) {
            res = null;
        }
        return res;
    }

    @Deprecated
    public static JSONObject getJsonObject(JSONObject json, String key) {

        if (json == null) {
            return null;
        }
        JSONObject res = null;
        try {
            if (json.has(key)) {
                res = json.getJSONObject(key);
            }
        } catch (Exception e) {

        }
        return res;
    }

    @Deprecated
    public static void putObject(JSONObject json, String key, Object value) {

        if (json == null || key == null) {
            return;
        }

        try {
            json.put(key, value);
        } catch (JSONException e) {
            StatLogger.NgLog.warn(e);
        }
    }

    @Deprecated
    public static void putAt(JSONArray array, int index, Object value) {

        if (array == null || index < 0) {
            return;
        }

        try {
            array.put(index, value);
        } catch (JSONException e) {

        }
    }

    @Deprecated
    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return null;
        }

        JSONArray array = null;
        try {
            array = jsonObject.optJSONArray(key);
        } catch (Exception e) {
            array = null;
        }

        return array;
    }

    @Deprecated
    public static void putJsonArray(JSONObject jsonObject, String key, JSONArray array) {
        try {
            jsonObject.put(key, array);
        } catch (JSONException e) {

        }
    }

    @Deprecated
    public static void putInt(JSONObject jsonObject, String key, int value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {

        }
    }

    @Deprecated
    public static void putLong(JSONObject jsonObject, String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {

        }
    }

    @Deprecated
    public static void putBoolean(JSONObject jsonObject, String key, boolean value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {

        }
    }

    @Deprecated
    public static void putString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {

        }
    }

    @Deprecated
    public static JSONObject parseJsonObjectOrNull(String text) {
        if (text == null) {
            return null;
        }

        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    @Deprecated
    public static JSONArray parseJsonArray(String text) {
        if (text == null) {
            return null;
        }

        JSONArray res;
        try {
            res = new JSONArray(text);
        } catch (JSONException e) {
            res = null;
        }
        return res;
    }

    /**
     * Convert a JSONObject into a Map<String,Object>.
     *
     * @param jsonObject the JSONObject to convert
     * @return the Map<String,Object>
     * @throws JSONException
     */
    @Deprecated
    public static Map<String, Object> toMap(JSONObject jsonObject) throws JSONException {
        // jsonObject must be non-null. Example: {"a":[1,{"b":null}]} becomes a map whose a entry
        // is a list holding 1 and a map with b mapped to null.
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, convertJsonValue(jsonObject.get(key)));
        }
        return map;
    }

    /**
     * Convert a JSONArray into a List<Object>.
     *
     * @param jsonArray the JSONArray to convert
     * @return the List<Object>
     * @throws JSONException
     */
    @Deprecated
    public static List toList(JSONArray jsonArray) throws JSONException {
        // Elements are converted in index order, so list positions match array indexes.
        List list = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(convertJsonValue(jsonArray.get(i)));
        }
        return list;
    }

    /**
     * 将值转换为标准值
     */
    @Deprecated
    private static Object convertJsonValue(Object obj) throws JSONException {
        final Object result;
        // JSONObject.NULL is compared by identity because it is the single sentinel org.json uses
        // for JSON null. Nested objects and arrays recurse, one level of calls per level of
        // nesting.
        if (obj == JSONObject.NULL) {
            result = null;
        } else if (obj instanceof JSONObject) {
            result = toMap((JSONObject) obj);
        } else if (obj instanceof JSONArray) {
            result = toList((JSONArray) obj);
        } else {
            result = obj;
        }
        return result;
    }

    /**
     * Converts by serializing to text and parsing with fastjson, so the result shares no objects
     * with the input; toFastjsonArray uses the same round trip.
     */
    public static com.alibaba.fastjson.JSONObject toFastjsonObject(JSONObject js) {
        if (js == null) {
            return null;
        }
        return JSON.parseObject(js.toString());
    }

    public static com.alibaba.fastjson.JSONArray toFastjsonArray(JSONArray js) {
        if (js == null) {
            return null;
        }
        return JSON.parseArray(js.toString());
    }

    /**
     * Text that org.json cannot parse gives an empty object rather than null; only null input
     * gives null. toJsonArray behaves the same way for arrays.
     */
    public static JSONObject toJsonObject(com.alibaba.fastjson.JSONObject js) {
        if (js == null) {
            return null;
        }
        try {
            return new JSONObject(js.toJSONString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONArray toJsonArray(com.alibaba.fastjson.JSONArray js) {
        if (js == null) {
            return null;
        }
        try {
            return new JSONArray(js.toJSONString());
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Null or empty content returns null without parsing; parse errors are logged as errors and
     * also give null. The TypeReference and parseArray variants follow the same rules.
     */
    public static <T> T parseObject(String content, Class<T> clazz) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return JSON.parseObject(content, clazz);
        } catch (Exception e) {
            StatLogger.NgLog.error(e);
            return null;
        }
    }

    public static <T> T parseObject(String content, TypeReference<T> typeReference) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return JSON.parseObject(content, typeReference);
        } catch (Exception e) {
            StatLogger.NgLog.error(e);
            return null;
        }
    }

    public static <T> List<T> parseArray(String content, Class<T> clazz) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return JSON.parseArray(content, clazz);
        } catch (Exception e) {
            StatLogger.NgLog.error(e);
            return null;
        }
    }

    public static String toJsonString(Object obj) {
        String res = serializeObject(obj);
        return res;
    }

    /**
     * fastJson序列化
     */
    public static String serializeObject(Object object) {
        // Strings and other CharSequences are returned as their raw text, not as quoted JSON
        // strings, so "abc" gives abc while a map holding it would give {"k":"abc"}. Numbers and
        // org.json values use toString, fastjson values use their own serializer, and anything
        // else goes through fastjson. Null returns null.
        if (object == null) {
            return null;
        }

        if (object instanceof com.alibaba.fastjson.JSON) {
            return ((com.alibaba.fastjson.JSON) object).toJSONString();
        } else if (object instanceof CharSequence) {
            return object.toString();
        } else if (object instanceof Number) {
            return object.toString();
        } else if (object instanceof JSONObject) {
            return object.toString();
        } else if (object instanceof JSONArray) {
            return object.toString();
        } else {
            return com.alibaba.fastjson.JSON.toJSONString(object);
        }
    }

    /**
     * Every value is stored as a string through fastjson's getString, so numbers and nested
     * objects arrive in the Bundle as text, for example 5 as "5".
     */
    public static Bundle toBundle(com.alibaba.fastjson.JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        Bundle bundle = new Bundle();
        for (String key : jsonObject.keySet()) {
            bundle.putString(key, jsonObject.getString(key));
        }

        return bundle;
    }

    /**
     * Null or empty bundles give null. Nested Bundle values and null values are skipped, and if
     * nothing remains the result is null rather than an empty object.
     */
    public static com.alibaba.fastjson.JSONObject toFastjsonObject(Bundle b) {
        if (b == null || b.isEmpty()) {
            return null;
        }

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();

        for (String key : b.keySet()) {
            Object value = b.get(key);
            if (value instanceof Bundle) {
                continue;
            }
            if(value == null){
                continue;
            }
            
            jsonObject.put(key, value);
        }

        if(jsonObject.size() > 0){
            return jsonObject;
        }
        
        return null;
    }

    /**
     * Alias of getJsonObject with the same null handling.
     */
    public static JSONObject getJSONObject(JSONObject json, String key) {
        return getJsonObject(json, key);
    }
}
