/*
 * Reads and updates preferences that store a JSON object as a string in the AppVersionStep
 * storage. Each write reads the current object, changes it and writes the whole object back, so
 * keys it does not touch are kept.
 */
package cn.brivovia.library.util;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以JSON形式读写偏好设置的助手
 */
public final class JsonPrefHelper {

    public static JSONObject getJsonPref(String pref) {
        String json;
        JSONObject jsonObject = null;
        try {
            // A missing preference reads as "{}"; a stored value that is not valid JSON yields a
            // new empty object instead of null.
            json = AppVersionStep.getInstance().getStorage().getString(pref, "{}");
            jsonObject = new JSONObject(json);
        } catch (JSONException ex) {
            StatLogger.logException(ex);
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    public static boolean savePrefMap(Map<String, String> map, String pref) {
        String json;
        try {
            json = AppVersionStep.getInstance().getStorage().getString(pref, "{}");
            JSONObject jsonObject = new JSONObject(json);
            for (String key : map.keySet()) {
                // Existing keys are overwritten, and a null value removes the key, as org.json's
                // put does.
                jsonObject.put(key, map.get(key));
            }

            AppVersionStep.getInstance().getStorage().putString(pref, jsonObject.toString());
            return true;
        } catch (JSONException ex) {
            // On a parse failure nothing is written and false is returned.
            StatLogger.logException(ex);
        }
        return false;
    }

    public static boolean removePrefKey(String key, String pref) {
        String json;
        try {
            json = AppVersionStep.getInstance().getStorage().getString(pref, "{}");
            JSONObject jsonObject = new JSONObject(json);
            // Removing an absent key is harmless; the object is still written back and true
            // returned.
            jsonObject.remove(key);

            AppVersionStep.getInstance().getStorage().putString(pref, jsonObject.toString());
            return true;
        } catch (JSONException ex) {
            StatLogger.logException(ex);
        }
        return false;
    }
}
