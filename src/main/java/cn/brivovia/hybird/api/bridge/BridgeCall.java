/*
 * Parses one bridge request object into a target class name (clz), a method name and an optional
 * args object.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeCall {
    String className;
    String methodName;
    JSONObject args;

    public BridgeCall(JSONObject jSONObject) {
        try {
            this.className = jSONObject.get("clz").toString();
            this.methodName = jSONObject.get("method").toString();
            if (jSONObject.has("args")) {
                this.args = jSONObject.getJSONObject("args");
            }
        } catch (JSONException e) {
            StatLogger.printException(e);
        }
    }
}
