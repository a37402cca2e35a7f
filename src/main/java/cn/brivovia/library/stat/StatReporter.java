/*
 * Turns statistics into backtick-separated text lines and hands them to StatManager's tracker, or
 * to StatDispatcher when an immediate send is asked for. Callers build an action object (action,
 * a1, a2, a3, ad, ad_position, an) and a region object (region, p1, p2, p3, position) with the
 * build methods. Most send methods then run the dispatch on TaskRunner rather than on the calling
 * thread. A caller's JSON object can carry one stat element, or an array of them, under the
 * statInfo key. Dispatch runs once per element, each element fills whichever fields the built
 * objects left empty, and the action line is written before the region line.
 */
package cn.brivovia.library.stat;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatDispatcher;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.task.TaskRunner;

public class StatReporter {

    /**
     * Key under which a JSON object holds its stat element, either a single JSONObject or a
     * JSONArray of them; getStatInfo reads it and putStatInfo writes it.
     */
    public static final String STAT_INFO_KEY = "statInfo";
    public static final String AD_KEY = "ad";
    public static final String AD_POSITION_KEY = "ad_position";
    /**
     * action, a1, a2, a3, ad, ad_position and an are the fields of the action line, in the order
     * writeActionStat joins them.
     */
    public static final String ACTION_KEY = "action";
    public static final String A1_KEY = "a1";
    public static final String A2_KEY = "a2";
    public static final String A3_KEY = "a3";
    /**
     * region, p1, p2, p3 and position are the fields of the region line, in the order
     * writeRegionStat joins them.
     */
    public static final String REGION_KEY = "region";
    public static final String P1_KEY = "p1";
    public static final String P2_KEY = "p2";
    public static final String P3_KEY = "p3";
    public static final String POSITION_KEY = "position";

    public static final String AN_KEY = "an";

    public static final String AD_SHOW = "ad_show";
    public static final String AD_CLICK = "ad_click";
    public static final String AD_DOWN = "ad_down";
    public static final String REC_SHOW = "rec_show";
    public static final String REC_CLICK = "rec_click";
    public static final String REC_DOWN = "rec_down";
    public static final String DETAIL_GAME = "detail_game";
    public static final String BTN_CLICK = "btn_click";

    /**
     * Set by buildStatJsonFull to true when action and a1 are both non-empty, or when region and
     * p1 are both non-empty.
     */
    public static final String ENABLE_KEY = "enable";

    public static final String AD_ACTIVATE_KEY = "ada1";
    public static final String AD_ACTIVATE_ALT = "ada1";
    /**
     * Together with AD_ACTIVATE_KEY, these are the query parameter names that buildAdUrl appends.
     */
    public static final String ADP_ID_KEY = "adpId";
    public static final String ADM_ID_KEY = "admId";

    public static final String BTN_BOOK_ONLINE_GAME = "btn_bookonlinegame";

    public static void report(StatInfo statInfo) {
        sendStatInfo(statInfo);
    }

    public static void sendStatInfo(StatInfo statInfo) {
        // Fields are read straight from statInfo and passed to sendStat, so the line is built and
        // tracked on TaskRunner with no stat element and no ad.
        sendStat(statInfo.action, statInfo.a1, statInfo.a2, statInfo.a3);
    }

    public static void sendStatInfoWithArgs(StatInfo statInfo, String action, String param1,
            String param2, String param3) {
        // The fields shift one place against writeStatLine's parameter names: the JSON text of
        // statInfo (empty when statInfo is null) fills statAction, action fills statParam1, and
        // param3 lands in anParam.
        writeStatLine(statInfo != null ? statInfo.toJSON().toString() : null, action, param1, param2, param3);
    }

    public static void writeStatLine(String statAction, String statParam1, String statParam2,
            String statParam3, String anParam) {
        // Each null or empty field becomes "", so the line always has five fields and four
        // backticks; e.g. ("a", null, "b", "", null) is tracked as "a``b``".
        if (TextUtils.isEmpty(statAction)) {
            statAction = "";
        }
        if (TextUtils.isEmpty(statParam1)) {
            statParam1 = "";
        }
        if (TextUtils.isEmpty(statParam2)) {
            statParam2 = "";
        }
        if (TextUtils.isEmpty(statParam3)) {
            statParam3 = "";
        }
        if (TextUtils.isEmpty(anParam)) {
            anParam = "";
        }
        // Unlike the TaskRunner-based methods, this tracks on the calling thread and always goes
        // through StatManager.
        StatManager.getInstance().track(statAction + "`" + statParam1 + "`" + statParam2 + "`" + statParam3 + "`" + anParam);
    }

    /**
     * Runs on the calling thread and passes anMap unchanged to StatManager's map overload; a null
     * statInfo sends nothing.
     */
    public static void sendStatInfoWithMap(final StatInfo statInfo) {
        if (statInfo != null) {
            final StatManager statManager = StatManager.getInstance();
            statManager.track(statInfo.action, statInfo.a1, statInfo.a2, statInfo.a3, statInfo.anMap);
        }
    }

    /**
     * Same as sendStatInfoWithMap, but without anMap.
     */
    public static void sendStatInfoPlain(final StatInfo statInfo) {
        if (statInfo != null) {
            final StatManager statManager = StatManager.getInstance();
            statManager.track(statInfo.action, statInfo.a1, statInfo.a2, statInfo.a3);
        }
    }

    public static void sendStat(String action, String a1, String a2, String a3) {
        // With no ad, sendStatAsyncFull places the built object in the plain action slot.
        sendStatWithExtras(null, action, a1, a2, a3, null, null);
    }

    public static void sendStatWithObject(final JSONObject jsonObject, final String action, final String a1, final String a2, final String a3) {
        sendStatWithExtras(jsonObject, action, a1, a2, a3, null, null);
    }

    public static void sendStatWithMap(final JSONObject jsonObject, final String action, final String a1, final String a2, final String a3, final Map<String, String> extra) {
        // extra is turned into the an field by StatManager.toJson, and writeActionStat appends
        // that field as a seventh field when it is non-empty.
        sendStatAsyncFull(jsonObject, action, a1, a2, a3, null, null, extra);
    }

    public static void sendStatAsync(final JSONObject jsonObject, final boolean syncNow) {
        // Nothing is scheduled for a null object; otherwise dispatch runs with no built objects,
        // and syncNow is handed down to the write methods, where true selects StatDispatcher over
        // StatManager.
        if (jsonObject != null) {
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    dispatchStatObject(jsonObject, null, null, null, syncNow);
                }
            });
        }
    }

    /**
     * 正常的打点，即有 region，又有p1，p2，p3，有ADPosition
     */
    public static void sendStatWithRegion(final JSONObject jsonObject, final String region, final String p1, final String p2,
                                          final String p3, final String adPosition) {
        // Only a region object is built and placed in the region slot; both action slots are null.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject1 = buildAdStatJson(region, p1, p2, p3, adPosition);
                dispatchStatObject(jsonObject, null, null, jsonObject1, false);
            }
        });
    }

    public static void sendStatWithExtras(final JSONObject jsonObject, final String action, final String a1, final String a2, final String a3,
            final String ad, final String adPosition) {
        sendStatAsyncFull(jsonObject, action, a1, a2, a3, ad, adPosition, null);
    }

    public static void sendStatAsyncFull(final JSONObject jsonObject, final String action, final String a1, final String a2, final String a3,
            final String ad, final String adPosition, final Map<String, String> extra) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject1 = buildStatJsonWithRegion(action, a1, a2, a3, ad, adPosition, extra);
                // The ad value picks the slot. An empty ad makes the built object the plain action
                // object, otherwise it becomes the ad object; e.g. with ad "banner" and no
                // element, the plain slot is null, so dispatchStatSingle uses the ad slot.
                if (TextUtils.isEmpty(ad)) {
                    dispatchStatObject(jsonObject, jsonObject1, null, null, false);
                } else {
                    dispatchStatObject(jsonObject, null, jsonObject1, null, false);
                }
            }
        });
    }

    /**
     * 只有 action 和 region 两个数据
     */
    public static void sendStatPair(final Object obj, final String action, final String region) {
        // obj is the stat element itself (a JSONObject, a JSONArray of them, or null), not an
        // object holding it under statInfo.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // The second object is built through the region builder and passed in the region
                // slot, so the region string is stored under the region key.
                JSONObject jsonObject = buildStatJsonWithRegion(action, null, null, null, null, null, null);
                JSONObject jsonObject2 = buildAdStatJson(region, null, null, null, null);
                dispatchStat(obj, jsonObject, null, jsonObject2, false);
            }
        });
    }

    /**
     * 发送统计
     */
    public static void sendStatObject(final Object obj, final JSONObject jsonObject) {
        // Runs on the calling thread, with jsonObject as the plain action object and no ad or
        // region object.
        dispatchStat(obj, jsonObject, null, null, false);
    }

    private static void dispatchStat(final Object obj,
            final JSONObject jsonObject, final JSONObject adJsonObject,
            final JSONObject jsonObject2, final boolean syncNow) {
        // A null obj still dispatches once with no element; any type other than JSONObject or
        // JSONArray sends nothing.
        if (obj == null || obj instanceof JSONObject) {
            dispatchStatSingle((JSONObject) obj, jsonObject, adJsonObject, jsonObject2, syncNow);
        } else if (obj instanceof JSONArray) {
            JSONArray array = (JSONArray) obj;
            int arrayLen = array != null ? array.length() : 0;
            for (int i = 0; i < arrayLen; i++) {
                // optJSONObject gives null for entries that are not objects, so such entries are
                // dispatched as if no element were present.
                dispatchStatSingle(array.optJSONObject(i), jsonObject, adJsonObject, jsonObject2, syncNow);
            }
        }
    }

    /**
     * Same as dispatchStat, except that the element or elements are read from jsonObject's
     * statInfo key; a missing key or a null jsonObject gives one dispatch with no element.
     */
    private static void dispatchStatObject(final JSONObject jsonObject, final JSONObject jsonObject1,
                                           final JSONObject adJsonObject,
            final JSONObject jsonObject2, final boolean syncNow) {
        Object statInfo = getStatInfo(jsonObject);
        if (statInfo == null || statInfo instanceof JSONObject) {
            dispatchStatSingle((JSONObject) statInfo, jsonObject1, adJsonObject, jsonObject2, syncNow);
        } else if (statInfo instanceof JSONArray) {
            JSONArray array = (JSONArray) statInfo;
            int arrayLen = array != null ? array.length() : 0;
            for (int i = 0; i < arrayLen; i++) {
                dispatchStatSingle(array.optJSONObject(i), jsonObject1,
                        adJsonObject, jsonObject2, syncNow);
            }
        }
    }

    private static void dispatchStatSingle(JSONObject jsonObject,
                                           JSONObject jsonObject1,
                                           JSONObject adJsonObject,
            JSONObject jsonObject2, boolean syncNow) {
        try {
            // 记录事件
            boolean isAdPositionAvailable = jsonObject != null ? !TextUtils.isEmpty(jsonObject.optString(AD_POSITION_KEY)) : (jsonObject1 == null);
            // The chosen object may be null. The action record is then skipped, and the region
            // record is still written.
            JSONObject analyzeObj = (isAdPositionAvailable) ? adJsonObject : jsonObject1;
            if (analyzeObj != null) {
                writeActionStat(jsonObject, analyzeObj, syncNow);
            }

            // 记录页面
            writeRegionStat(jsonObject, jsonObject2, syncNow);

        } catch (Exception e) {
            // An exception from either write is logged here, so the loops in dispatchStat and
            // dispatchStatObject go on to the next element.
            NgLog.warn(e);
        }
    }

    /**
     * jsonObject is the element and jsonObject1 the chosen built object: the built object's
     * non-empty values win, and the element fills the empty ones. A null element is replaced by an
     * empty object, so every fallback reads "".
     */
    private static void writeActionStat(JSONObject jsonObject, JSONObject jsonObject1, boolean syncNow) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String action = jsonObject1.optString(ACTION_KEY);
        String a1 = jsonObject1.optString(A1_KEY);
        String a2 = jsonObject1.optString(A2_KEY);
        String a3 = jsonObject1.optString(A3_KEY);
        String ad = jsonObject1.optString(AD_KEY);
        String adPosition = jsonObject1.optString(AD_POSITION_KEY);
        String anParam = jsonObject1.optString(AN_KEY);

        // The action may come from the element alone; when neither source has one, no line is
        // written.
        if (TextUtils.isEmpty(action)) {
            action = jsonObject.optString(ACTION_KEY, "");
        }
        if (!TextUtils.isEmpty(action)) {
            if (TextUtils.isEmpty(a1)) {
                a1 = jsonObject.optString(A1_KEY, "");
            }
            if (TextUtils.isEmpty(a2)) {
                a2 = jsonObject.optString(A2_KEY, "");
            }
            if (TextUtils.isEmpty(a3)) {
                // Only an a3 taken from the element is URI-decoded; an a3 from the built object is
                // used as is.
                a3 = Uri.decode(jsonObject.optString(A3_KEY, ""));
            }
            if (TextUtils.isEmpty(ad)) {
                ad = jsonObject.optString(AD_KEY, "");
            }
            if (TextUtils.isEmpty(adPosition)) {
                adPosition = jsonObject.optString(AD_POSITION_KEY, "");
            }
            if (TextUtils.isEmpty(anParam)) {
                anParam = jsonObject.optString(AN_KEY, "");
            }
            StringBuilder builder = new StringBuilder();
            // Example: action "click", a1 "home", empty a2, a3 and ad, and ad_position "3" give
            // "click`home````3"; a non-empty an adds a seventh field.
            builder.append(action).append("`").append(a1).append("`").append(a2).append("`").append(a3).append("`").append(ad).append("`").append(adPosition);
            if (!TextUtils.isEmpty(anParam)) {
                builder.append("`").append(anParam);
            }
            if (syncNow) {
                StatDispatcher.getInstance().track(builder.toString());
            } else {
                StatManager.getInstance().track(builder.toString());
            }
        }
    }

    /**
     * Mirrors writeActionStat for the region line: jsonObject2's values win, the element fills the
     * empty ones, and a line is written only when some region is found. For example, region
     * "home", p1 "list" and the rest empty give "home`list```".
     */
    private static void writeRegionStat(JSONObject jsonObject, JSONObject jsonObject2, boolean syncNow) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String region = jsonObject2.optString(REGION_KEY);
        String p1 = jsonObject2.optString(P1_KEY);
        String p2 = jsonObject2.optString(P2_KEY);
        String p3 = jsonObject2.optString(P3_KEY);
        String position = jsonObject2.optString(POSITION_KEY);

        if (TextUtils.isEmpty(region)) {
            region = jsonObject.optString(REGION_KEY, "");
        }
        if (!TextUtils.isEmpty(region)) {
            if (TextUtils.isEmpty(p1)) {
                p1 = jsonObject.optString(P1_KEY, "");
            }
            if (TextUtils.isEmpty(p2)) {
                p2 = jsonObject.optString(P2_KEY, "");
            }
            if (TextUtils.isEmpty(p3)) {
                p3 = jsonObject.optString(P3_KEY, "");
            }
            if (TextUtils.isEmpty(position)) {
                position = jsonObject.optString(POSITION_KEY, "");
            }

            StringBuilder builder = new StringBuilder();
            builder.append(region).append("`").append(p1).append("`").append(p2).append("`").append(p3).append("`").append(position);
            if (syncNow) {
                StatDispatcher.getInstance().track(builder.toString());
            } else {
                StatManager.getInstance().track(builder.toString());
            }
        }
    }

    /**
     * 建立统计的JSON对象
     */
    public static JSONObject buildStatJson(String action, String a1, String a2, String a3) {
        // Region fields and an stay null, so only the action fields are filled and enable depends
        // on action and a1.
        return buildStatJsonFull(action, a1, a2, a3, null, null, null, null, null, null, null, null);
    }

    public static JSONObject buildStatJsonWithMap(String action, String a1, String a2, String a3, Map<String, String> extra) {
        // StatManager.toJson turns extra into the string stored as an.
        return buildStatJsonFull(action, a1, a2, a3, null, null, null, null, null, null, null, StatManager.toJson(extra));
    }

    public static JSONObject buildStatJsonWithRegion(String action, String a1, String a2, String a3,
                                                     String ad, String adPosition, Map<String, String> extra) {
        return buildStatJsonFull(action, a1, a2, a3, ad, adPosition, null, null, null, null, null, StatManager.toJson(extra));
    }

    /**
     * 建立Region相关的JSON对象
     */
    public static JSONObject buildAdStatJson(String region, String p1, String p2, String p3, String position) {
        // Only region fields are set and the action fields become "", so enable depends on region
        // and p1.
        return buildStatJsonFull(null, null, null, null, null, null, region, p1, p2, p3, position, null);
    }

    /**
     * 建立统计的JSON对象
     */
    private static JSONObject buildStatJsonFull(String action, String a1, String a2, String a3,
                                                String ad, String adPosition,
                                                String region, String p1, String p2, String p3,
                                                String position, String anParam) {
        JSONObject jsonObject = null;
        try {
            // Every argument except position and anParam is turned from null into "", so those
            // keys always hold a string. A null position or anParam passed to org.json's put
            // removes the key, and readers then get "" from optString.
            if (a2 == null) {
                a2 = "";
            }
            if (a3 == null) {
                a3 = "";
            }
            if (ad == null) {
                ad = "";
            }
            if (adPosition == null) {
                adPosition = "";
            }
            if (action == null) {
                action = "";
            }
            if (a1 == null) {
                a1 = "";
            }
            if (region == null) {
                region = "";
            }
            if (p1 == null) {
                p1 = "";
            }
            if (p2 == null) {
                p2 = "";
            }
            if (p3 == null) {
                p3 = "";
            }
            jsonObject = new JSONObject();
            jsonObject.put(ACTION_KEY, action);
            jsonObject.put(A1_KEY, a1);
            jsonObject.put(A2_KEY, a2);
            jsonObject.put(A3_KEY, a3);
            jsonObject.put(AD_KEY, ad);
            jsonObject.put(AD_POSITION_KEY, adPosition);
            jsonObject.put(REGION_KEY, region);
            jsonObject.put(P1_KEY, p1);
            jsonObject.put(P2_KEY, p2);
            jsonObject.put(P3_KEY, p3);
            jsonObject.put(POSITION_KEY, position);
            jsonObject.put(AN_KEY, anParam);

            // Example: action "click" with an empty a1, plus region "home" with p1 "list", gives
            // enable true through the region pair.
            boolean enableAction = false;
            if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(a1)) {
                enableAction = true;
            }
            boolean enableRegion = false;
            if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(p1)) {
                enableRegion = true;
            }
            jsonObject.put(ENABLE_KEY, enableAction || enableRegion);
        } catch (JSONException e) {
            // If a put fails, the partly filled object is still returned.
            NgLog.warn(e);
        }
        return jsonObject;
    }

    public static Object getStatInfo(JSONObject jsonObject) {
        // opt gives null for a missing key, which the dispatch methods treat as a single dispatch
        // with no element.
        return (jsonObject == null) ? null : jsonObject.opt(STAT_INFO_KEY);
    }

    /**
     * 把data放到JSONObject中
     */
    public static void putStatInfo(JSONObject jsonObject, Object data) {
        // Any exception, including one from a null jsonObject, is swallowed: nothing is stored and
        // no error reaches the caller.
        try {
            jsonObject.put(STAT_INFO_KEY, data);
        } catch (Exception e) {
            // ignore exception
        }
    }

    public static String buildAdUrl(String adUrl, String p1, String p2, int pos, int adId) {
        // The first parameter starts with '&', so adUrl must already carry a query. Example:
        // ("u?x=1", "home", "banner", 2, 7) gives
        // "u?x=1&a1=home_banner&ada1=home&adpId=2&admId=7"; values are appended without encoding.
        return adUrl + "&a1=" + p1 + "_" + p2
                + '&' + AD_ACTIVATE_KEY + '=' + p1
                + '&' + ADP_ID_KEY + '=' + pos
                + '&' + ADM_ID_KEY + '=' + adId;
    }

    public static Object packStatArray(Object... objects) {
        // Null entries are dropped, so all-null arguments give an empty array, while a null or
        // empty argument list gives null. Stored with putStatInfo, the array makes dispatch run
        // once per entry.
        if (objects != null && objects.length > 0) {
            JSONArray jsonArray = new JSONArray();
            for (Object o : objects) {
                if (o != null) {
                    jsonArray.put(o);
                }
            }
            return jsonArray;
        }
        return null;
    }
}
