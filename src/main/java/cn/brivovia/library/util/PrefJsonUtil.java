package cn.brivovia.library.util;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.pref.PrefStore;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A string map kept as one JSON object in the app's preferences under a key.
 */
public final class PrefJsonUtil {

    private PrefJsonUtil() {
    }

    /**
     * The stored object, or an empty one when nothing (or nothing readable) is stored.
     */
    public static synchronized JSONObject loadJson(String key) {
        String text = store().getString(key, null);
        if (text != null) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                NgLog.warn(e);
            }
        }
        return new JSONObject();
    }

    /**
     * Adds the entries to the stored object; an entry replaces a stored one with the same key.
     */
    public static synchronized void saveMap(Map<String, String> map, String key) {
        JSONObject json = loadJson(key);
        if (map != null) {
            try {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                NgLog.warn(e);
            }
        }
        store().putString(key, json.toString());
    }

    /**
     * Removes the entry id from the object stored under key.
     */
    public static synchronized void removeId(String id, String key) {
        JSONObject json = loadJson(key);
        if (json.remove(id) != null) {
            store().putString(key, json.toString());
        }
    }

    private static PrefStore store() {
        return GlobalContext.getInstance().getStorage();
    }
}
