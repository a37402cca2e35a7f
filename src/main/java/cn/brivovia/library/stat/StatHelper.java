/*
 * Turns stat calls into backtick-separated lines and hands them to StatManager.submit. sendSimple,
 * sendWithAds, sendWithMap and sendStatInfo run through sendAsync, which posts a StatEventTask to
 * the worker thread; that task builds a stat object with buildStatJsonMap and comes back through
 * dispatchObject. dispatchObject walks a statInfo object or array, and for each entry dispatchJson
 * merges the fallback stat objects with the entry's own fields into up to two lines: an action
 * line and a region line. The singleton carries only the current scene.
 */
package cn.brivovia.library.stat;

import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.WorkerThread;
import cn.brivovia.library.util.DensityUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatHelper {
    /**
     * Created when the class loads; its only state is currentScene.
     */
    private static final StatHelper INSTANCE = new StatHelper();

    /** The scene of the last stat sent with a scene id. */
    private volatile String currentScene = "";

    public static StatHelper getInstance() {
        return INSTANCE;
    }

    public String getCurrentScene() {
        return currentScene;
    }

    /**
     * A null scene is stored as empty text, so getCurrentScene, which also starts empty, never
     * returns null.
     */
    public void setCurrentScene(String scene) {
        currentScene = scene == null ? "" : scene;
    }

    public static void sendStatInfo(StatInfo statInfo) {
        // Only a non-empty scene id replaces the current scene. The scene is not part of the line,
        // which carries just action and a1 to a3.
        if (statInfo.sceneId != null && statInfo.sceneId.length() > 0) {
            INSTANCE.setCurrentScene(statInfo.sceneId);
        }
        sendSimple(statInfo.action, statInfo.a1, statInfo.a2, statInfo.a3);
    }

    /** sendStatInfo under the names some pages use (a share or a click stat). */
    public static void record(StatInfo statInfo) {
        sendStatInfo(statInfo);
    }

    public static void recordClickStat(StatInfo statInfo) {
        sendStatInfo(statInfo);
    }

    public static void recordShareStat(StatInfo statInfo) {
        sendStatInfo(statInfo);
    }

    /** sendWithAds under the name some pages use. */
    public static void sendWithJson(JSONObject json, String action, String a1, String a2, String a3) {
        sendWithAds(json, action, a1, a2, a3);
    }

    public static void sendRaw(String referrer, String referrerKey, String trace, String traceType, String originStack) {
        // Joins five fields with backticks, each null or empty one as empty text, and submits the
        // result with force true. For example, ("r", "", null, "t", "") gives "r```t`".
        String referrer2 = !TextUtils.isEmpty(referrer) ? referrer : "";
        String referrerKey2 = !TextUtils.isEmpty(referrerKey) ? referrerKey : "";
        String trace2 = !TextUtils.isEmpty(trace) ? trace : "";
        String traceType2 = !TextUtils.isEmpty(traceType) ? traceType : "";
        String originStack2 = !TextUtils.isEmpty(originStack) ? originStack : "";
        StringBuilder builder = new StringBuilder();
        builder.append(referrer2)
                .append("`").append(referrerKey2)
                .append("`").append(trace2)
                .append("`").append(traceType2)
                .append("`").append(originStack2);
        StatManager.getInstance().submit(builder.toString(), true);
    }

    public static void sendSimple(String eventCategory, String eventLabel, String eventValue, String contextId) {
        // The four strings take the action, a1, a2 and a3 slots. There is no statInfo JSON, so
        // StatEventTask dispatches only the object it builds.
        sendWithAds(null, eventCategory, eventLabel, eventValue, contextId, null, null);
    }

    public static void sendWithAds(JSONObject json, String action, String a1, String a2, String a3) {
        sendWithAds(json, action, a1, a2, a3, null, null);
    }

    public static void sendWithMap(JSONObject json, String action, String a1, String a2, String a3, Map<String, String> map) {
        sendAsync(null, action, a1, a2, a3, null, null, map);
    }

    /**
     * The ad id and position travel to StatEventTask, where a non-empty ad id makes the built
     * object the ad stat instead of the default one.
     */
    public static void sendWithAds(JSONObject json, String action, String a1, String a2, String a3, String ad, String adPosition) {
        sendAsync(json, action, a1, a2, a3, ad, adPosition, null);
    }

    public static void sendAsync(JSONObject json, String action, String a1, String a2, String a3, String ad, String adPosition, Map<String, String> map) {
        // The worker is started before the task is posted. The line itself is built later on that
        // thread, not in the caller.
        WorkerThread.ensureStarted();
        WorkerThread.post(new StatEventTask(action, a1, a2, a3, ad, adPosition, map, json));
    }

    /**
     * Skips the worker thread and dispatch entirely: the stat info's fields and anMap go straight
     * to StatManager.recordWithMap, and a null stat info is ignored.
     */
    public static void sendStatInfoDirect(StatInfo statInfo) {
        if (statInfo != null) {
            StatManager.getInstance().recordWithMap(statInfo.action, statInfo.a1, statInfo.a2, statInfo.a3, statInfo.anMap);
        }
    }

    public static void sendObject(Object obj, JSONObject json) {
        dispatchObject(obj, null, null, null);
    }

    static void dispatchObject(Object obj, JSONObject defaultStat, JSONObject adStat, JSONObject regionStat) {
        // A null value still goes to dispatchJson, so the fallback stats alone can yield lines.
        // Values that are neither objects nor arrays are ignored.
        if (obj == null || (obj instanceof JSONObject)) {
            dispatchJson((JSONObject) obj, defaultStat, adStat, regionStat);
        } else if (obj instanceof JSONArray) {
            JSONArray array = (JSONArray) obj;
            int length = array != null ? array.length() : 0;
            for (int i = 0; i < length; i++) {
                // Every element is dispatched with the same fallback stats, so one fallback object
                // can yield a line per element.
                dispatchJson(DensityUtil.optJSONObject(array, i), defaultStat, adStat, regionStat);
            }
        }
    }

    /**
     * Builds at most two lines from one entry. The action line comes from defaultStat or adStat
     * with its empty fields filled from the entry; the region line comes from regionStat with its
     * empty fields filled the same way.
     */
    static void dispatchJson(JSONObject statInfo, JSONObject defaultStat, JSONObject adStat, JSONObject regionStat) {
        JSONObject source;
        try {
            // entries with an ad position take their values from the ad stat
            if (statInfo != null) {
                // An entry with a non-empty ad_position reads from adStat, and any other entry
                // reads from defaultStat.
                source = TextUtils.isEmpty(DensityUtil.getString(statInfo, "ad_position")) ? defaultStat : adStat;
            } else {
                // Without an entry, defaultStat is preferred and adStat is the fallback.
                source = defaultStat == null ? adStat : defaultStat;
            }
            String actionValue = DensityUtil.getString(source, "action");
            String a1 = DensityUtil.getString(source, "a1");
            String a2 = DensityUtil.getString(source, "a2");
            String a3 = DensityUtil.getString(source, "a3");
            String ad = DensityUtil.getString(source, "ad");
            String adPosition = DensityUtil.getString(source, "ad_position");
            String an = DensityUtil.getString(source, "an");
            // The source's action wins, and the entry's action is used only when that is empty. If
            // both are empty, no action line is sent, but the region line below is still tried.
            String action = TextUtils.isEmpty(actionValue) ? DensityUtil.optString(statInfo, "action", "") : actionValue;
            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.isEmpty(a1)) {
                    a1 = DensityUtil.optString(statInfo, "a1", "");
                }
                if (TextUtils.isEmpty(a2)) {
                    a2 = DensityUtil.optString(statInfo, "a2", "");
                }
                if (TextUtils.isEmpty(a3)) {
                    // Only an a3 taken from the entry is URL-decoded with Uri.decode; an a3 from
                    // the source stat goes out as is.
                    a3 = Uri.decode(DensityUtil.optString(statInfo, "a3", ""));
                }
                if (TextUtils.isEmpty(ad)) {
                    ad = DensityUtil.optString(statInfo, "ad", "");
                }
                if (TextUtils.isEmpty(adPosition)) {
                    adPosition = DensityUtil.optString(statInfo, "ad_position", "");
                }
                if (TextUtils.isEmpty(an)) {
                    an = DensityUtil.optString(statInfo, "an", "");
                }
                StringBuilder builder = new StringBuilder();
                // Six fields in order. For example, action "click" and a1 "home" with everything
                // else empty give "click`home````".
                builder.append(action).append("`").append(a1).append("`").append(a2).append("`").append(a3).append("`").append(ad).append("`").append(adPosition);
                // an is appended only when non-empty, so the line has either six or seven fields.
                if (!TextUtils.isEmpty(an)) {
                    builder.append("`").append(an);
                }
                StatManager.getInstance().submit(builder.toString(), true);
            }
            String region = DensityUtil.getString(regionStat, "region");
            String p1 = DensityUtil.getString(regionStat, "p1");
            String p2 = DensityUtil.getString(regionStat, "p2");
            String p3 = DensityUtil.getString(regionStat, "p3");
            String position = DensityUtil.getString(regionStat, "position");
            // A region from regionStat wins over the entry's region, and without any region no
            // region line is sent.
            if (TextUtils.isEmpty(region)) {
                region = DensityUtil.optString(statInfo, "region", "");
            }
            if (!TextUtils.isEmpty(region)) {
                if (TextUtils.isEmpty(p1)) {
                    p1 = DensityUtil.optString(statInfo, "p1", "");
                }
                if (TextUtils.isEmpty(p2)) {
                    p2 = DensityUtil.optString(statInfo, "p2", "");
                }
                if (TextUtils.isEmpty(p3)) {
                    p3 = DensityUtil.optString(statInfo, "p3", "");
                }
                if (TextUtils.isEmpty(position)) {
                    position = DensityUtil.optString(statInfo, "position", "");
                }
                StringBuilder builder2 = new StringBuilder();
                // Five fields. For example, region "home" with p1 "top" gives "home`top```".
                builder2.append(region).append("`").append(p1).append("`").append(p2)
                        .append("`").append(p3).append("`").append(position);
                StatManager.getInstance().submit(builder2.toString(), true);
            }
        } catch (Exception e) {
            // A failure ends only this entry; a line already submitted stays submitted, and
            // dispatchObject moves on to the next array element.
            StatLogger.logException(e);
        }
    }

    public static JSONObject buildStatJsonMap(String action, String a1, String a2, String a3, String ad, String adPosition, Map<String, String> anMap) {
        // The map is serialized by StatManager.mapToJson into the an field, so a null or empty map
        // gives an empty an. All region slots are left null.
        return buildStatJson(action, a1, a2, a3, ad, adPosition, null, null, null, null, null, StatManager.mapToJson(anMap));
    }

    /**
     * Returns a twelve-key object in which the first ten strings default to empty text;
     * dispatchJson reads it as a default, ad or region stat. On a JSONException the error is
     * logged and the partly filled object is returned.
     */
    public static JSONObject buildStatJson(
            String action,
            String a1,
            String a2,
            String a3,
            String ad,
            String adPosition,
            String region,
            String p1,
            String p2,
            String p3,
            String position,
            String an) {
        JSONObject json = null;
        try {
            String a2Value = a2 == null ? "" : a2;
            String a3Value = a3 == null ? "" : a3;
            String adValue = ad == null ? "" : ad;
            String adPositionValue = adPosition == null ? "" : adPosition;
            String actionValue = action == null ? "" : action;
            String a1Value = a1 == null ? "" : a1;
            String regionValue = region == null ? "" : region;
            String p1Value = p1 == null ? "" : p1;
            String p2Value = p2 == null ? "" : p2;
            String p3Value = p3 == null ? "" : p3;
            json = new JSONObject();
            json.put("action", actionValue);
            json.put("a1", a1Value);
            json.put("a2", a2Value);
            json.put("a3", a3Value);
            json.put("ad", adValue);
            json.put("ad_position", adPositionValue);
            json.put("region", regionValue);
            json.put("p1", p1Value);
            json.put("p2", p2Value);
            json.put("p3", p3Value);
            // position and an are put without a default, so a null leaves that key out, because
            // org.json put with null removes the key.
            json.put("position", position);
            json.put("an", an);
            // True when both action and a1 are non-empty, or both region and p1 are. For example,
            // action "click" with an empty a1 but region "home" with p1 "top" gives true.
            json.put("enable", (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(a1)) || (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(p1)));
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        return json;
    }


    /**
     * Reads only indexes 0 and 1. Fewer than two arguments throws ArrayIndexOutOfBoundsException,
     * further arguments are ignored, and nulls are skipped, so the array holds zero to two
     * elements.
     */
    public static Object packArray(Object... objects) {
        JSONArray jSONArray = new JSONArray();
        for (int i = 0; i < 2; i++) {
            Object obj = objects[i];
            if (obj != null) {
                jSONArray.put(obj);
            }
        }
        return jSONArray;
    }
}
