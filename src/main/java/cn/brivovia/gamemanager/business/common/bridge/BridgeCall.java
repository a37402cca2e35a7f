/*
 * One bridge invocation, parsed from JSON: a method name, an args object, and a callbackId that is
 * read from inside args. parseAll accepts either one object or an array of them. It drops entries
 * with no method and returns null instead of an empty array. parseOne takes the first call
 * parseAll returns.
 */
package cn.brivovia.gamemanager.business.common.bridge;

import android.text.TextUtils;

import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BridgeCall {
    public static final String METHOD_KEY = "method";
    public static final String ARGS_KEY = "args";
    public static final String CALLBACK_ID_KEY = "callbackId";

    /**
     * Required: fromJson rejects objects without a "method" key.
     */
    public final String method;
    public JSONObject args;
    /**
     * Kept in step with args.callbackId by setCallbackId.
     */
    public String callbackId;

    @Override
    public String toString() {
        return "BridgeCall{" +
                "method='" + method + '\'' +
                ", args=" + args +
                ", callbackId='" + callbackId + '\'' +
                '}';
    }

    public BridgeCall(String method, JSONObject args, String callbackId) {
        this.method = method;
        this.args = args;
        this.callbackId = callbackId;
    }

    /**
     * Creates args when absent, so the id is both stored in the field and written into args.
     */
    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        if (this.args == null) {
            this.args = new JSONObject();
        }
        args.put(CALLBACK_ID_KEY, callbackId);
    }

    /**
     * 返回第一个有效的 Call
     *
     * @param json json(JsonObject or JsonArray)
     * @return {@link BridgeCall} or null if unknown
     */
    public static BridgeCall parseOne(String json) {
        // Null or empty input, invalid JSON, or no valid call all give null.
        BridgeCall[] bridgeCall = parseAll(json);
        if (bridgeCall == null || bridgeCall.length <= 0) {
            return null;
        }
        return bridgeCall[0];
    }

    public static BridgeCall[] parseAll(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A JSON value that is neither an object nor an array, such as 42, falls through to
            // null.
            Object object = JSON.parse(json);
            if (object instanceof JSONObject) {
                BridgeCall call = fromJson((JSONObject) object);
                return call != null ? new BridgeCall[]{call} : null;
            }
            if (object instanceof JSONArray) {
                JSONArray array = (JSONArray) object;
                List<BridgeCall> calls = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    Object item = array.get(i);
                    // For example, [{"method":"a"}, 5, {"x":1}] gives one call: the number is
                    // skipped, and the object without a method is rejected by fromJson.
                    if (item instanceof JSONObject) {
                        BridgeCall call = fromJson((JSONObject) item);
                        if (call != null) {
                            calls.add(call);
                        }
                    }
                }
                // An empty result becomes null, so callers check for null, not for length.
                return calls.isEmpty() ? null : calls.toArray(new BridgeCall[calls.size()]);
            }
        } catch (Exception e) {
            NgLog.warn(e);
        }
        return null;
    }

    public static BridgeCall fromJson(JSONObject jsonObject) {
        // Only the presence of the key is checked; its value may still be null.
        if (jsonObject == null || !jsonObject.containsKey(METHOD_KEY)) {
            return null;
        }
        try {
            JSONObject args = jsonObject.getJSONObject(ARGS_KEY);
            // The callback id comes from args, not the top level:
            // {"method":"share","args":{"callbackId":"7"}} gives callbackId "7". Missing args
            // gives null for both args and callbackId.
            String callbackId = args == null ? null : args.getString(CALLBACK_ID_KEY);
            return new BridgeCall(jsonObject.getString(METHOD_KEY), args, callbackId);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        return null;
    }
}
