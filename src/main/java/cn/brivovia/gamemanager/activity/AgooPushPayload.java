/*
 * Turns a raw push message into flat fields for routing and statistics. parseMessage parses the
 * message text as JSON and picks the module JSON from one of two places: the text field, or an
 * exts.proData object when that object's module is "BX". It then fills the fields according to the
 * module, where "BX" carries its data as a JSON string and other modules carry a nested object. An
 * error in the outer parsing block returns null rather than a partial payload, and toStatsMap
 * flattens the filled fields into the string keys sent to the stat reporter.
 */
package cn.brivovia.gamemanager.activity;

import android.text.TextUtils;

import cn.brivovia.library.agoo.model.AgooMessage;
import cn.brivovia.library.stat.log.AppLog;
import cn.brivovia.library.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推送消息的载体
 */
public class AgooPushPayload {

    private static final String KEY_TEXT = "text";
    private static final String KEY_EXTS = "exts";
    private static final String KEY_PRO_DATA = "proData";
    private static final String KEY_MODULE = "module";
    private static final String KEY_MODULE_DATA = "moduleData";
    private static final String KEY_TYPE = "type";


    private static final String KEY_DATA = "data";

    public String msgId;

    public String module;
    public String type;
    public String targetLocation;
    public String source;
    public String data;

    public String startTime;
    public int msgType;

    public String tbMsgId;
    public String tbMsgSource;

    /**
     * Returns null for an empty message and for any error thrown in the outer block, such as
     * invalid JSON or a missing moduleData object; callers treat null as no payload.
     */
    public static AgooPushPayload parseMessage(AgooMessage agooMessage) {
        AgooPushPayload pushPayload = null;
        try {
            if (TextUtils.isEmpty(agooMessage.message)) {
                return null;
            }
            pushPayload = new AgooPushPayload();
            JSONObject packetJSON = new JSONObject(agooMessage.message);
            // This is the default source of the module JSON; it is replaced below only when
            // proData names module "BX".
            String moudleDataJSONStr = packetJSON.optString(KEY_TEXT);

            // Failures here, including an absent exts object, are only logged as warnings, so
            // parsing falls back to the text field.
            try {
                JSONObject extsObj = packetJSON.optJSONObject(KEY_EXTS);
                if (extsObj.has(KEY_PRO_DATA)) {
                    String proDataStr = extsObj.optString(KEY_PRO_DATA);
                    if (!TextUtils.isEmpty(proDataStr)) {
                        JSONObject proDataJSONObj = new JSONObject(proDataStr);
                        String proDataModuleStr = proDataJSONObj.optString(KEY_MODULE);
                        if (!TextUtils.isEmpty(proDataModuleStr) && "BX".equals(proDataModuleStr)) {
                            // proData is serialized back to a string so the single parse below
                            // handles both sources the same way.
                            moudleDataJSONStr = proDataJSONObj.toString();
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.warn(e);
            }
            JSONObject moudleDataJSON = new JSONObject(moudleDataJSONStr);
            pushPayload.module = moudleDataJSON.optString(KEY_MODULE);
            pushPayload.tbMsgId = agooMessage.tbMsgId;
            pushPayload.tbMsgSource = agooMessage.tbMsgSource;

            JSONObject dataJSON = moudleDataJSON.optJSONObject(KEY_MODULE_DATA);
            pushPayload.type = dataJSON.optString(KEY_TYPE);

            // For "BX", data is itself a JSON string that is parsed a second time; data keeps the
            // raw string, and a missing startTime yields "0".
            if ("BX".equals(pushPayload.module)) {
                pushPayload.source = "from_box";
                String dataStr = dataJSON.optString(KEY_DATA);
                JSONObject boxDataJSON = new JSONObject(dataStr);
                pushPayload.msgId = boxDataJSON.optString("msgId");
                pushPayload.targetLocation = boxDataJSON.optString("targetLocation");
                pushPayload.msgType = boxDataJSON.optInt("msgType");
                pushPayload.data = dataStr;
                pushPayload.startTime = boxDataJSON.optLong("startTime") + "";
            } else if ("IM".equals(pushPayload.module)) {

            } else {
                // Other modules keep data as an object with different keys, id and subtype, which
                // default to "" and -1; if data is not an object, only source is set.
                pushPayload.source = "from_push";
                dataJSON = dataJSON.optJSONObject(KEY_DATA);
                if (dataJSON != null) {
                    pushPayload.msgId = dataJSON.optString("id", "");
                    pushPayload.msgType = dataJSON.optInt("subtype", -1);
                    pushPayload.targetLocation = dataJSON.optString("targetLocation", "");
                    pushPayload.data = dataJSON.toString();
                    // A startTime that the date parser rejects leaves startTime null instead of
                    // failing the whole message.
                    try {
                        pushPayload.startTime = DateUtil.parseDateTimeMillis(dataJSON.optString("startTime")) + "";
                    } catch (Throwable e) {

                    }
                }
            }
        } catch (Throwable e) {
            AppLog.error(e);
            pushPayload = null;
        }
        return pushPayload;
    }

    /**
     * Builds a new map on each call; null fields become the text "null" inside formatted values.
     * For example, module "BX", type "2", source "from_box" and no tbMsgSource give k2 "BX2" and
     * k5 "from_box_null", while k1, k8 and k9 keep raw values that can be null.
     */
    public Map<String, String> toStatsMap() {
        Map<String, String> statMap = new HashMap<>();
        statMap.put("k1", msgId);
        statMap.put("k2", String.format("%s%s", module, type));
        statMap.put("k3", String.valueOf(startTime));
        statMap.put("k5", String.format("%s_%s", source, tbMsgSource));
        statMap.put("k7", String.valueOf(msgType));
        statMap.put("k8", tbMsgId);
        statMap.put("k9", tbMsgSource);
        return statMap;
    }

}
