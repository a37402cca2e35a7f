/*
 * Entry point for JS calls into native code, plus the senders that push callbacks and events to
 * JS. handleJsCall parses the page's JSON and passes each call object to invokeNative.
 * invokeNative maps the short class name through bridgeClassNames, finds a public static method by
 * name through reflection, and invokes it with the web view and args. Loaded classes and Method
 * objects are cached in two static maps shared by all web views. The send methods build JavaScript
 * that calls JSBridge.onCallback or JSBridge.onEvent only when the page defines them.
 */
package cn.brivovia.hybird.api.bridge;

import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.u3wrap.log.H5Log;
import cn.brivovia.u3wrap.widget.NGWebView;

import com.uc.webview.export.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Bridge between JS and native: dispatches JS calls to native handlers and broadcasts events to JS.
 */
public final class JSBridgeDispatcher {

    /**
     * Maps the className used in calls to a fully qualified class; only these two short names have
     * an entry.
     */
    private static final HashMap<String, String> bridgeClassNames = new HashMap<>(2);

    static {
        bridgeClassNames.put("BrivoViaClient", "cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge");
        bridgeClassNames.put("aegis", "cn.brivovia.aegissdk.jsbridge.AegisClientJSBridge");
    }

    /**
     * Filled on the first call for each short name and reused after that.
     */
    private static final HashMap<String, Class<?>> loadedBridgeClasses = new HashMap<>();

    /**
     * The key is className + "." + methodName, for example "aegis.foo". The parameter list is not
     * part of the key, so the first lookup for a name fixes the signature used by later calls.
     */
    private static final HashMap<String, Method> cachedMethods = new HashMap<>();

    /**
     * JS 调用原生方法的入口
     *
     * @param webView 发起调用的 webView
     * @param jsonStr 调用的参数, 格式为 JSONObject 或 JSONArray
     * @return 调用结果, 数组调用时返回 JSONArray 字符串
     */
    public static String handleJsCall(NGWebView webView, String jsonStr) {
        // Null or empty input returns "" without logging.
        if (TextUtils.isEmpty(jsonStr)) {
            return "";
        }
        if (H5Log.isReady()) {
            H5Log.info("js_bright", (webView instanceof NGWebView ? webView.getLogName() : webView.toString()) + " call native:" + jsonStr);
        }
        try {
            // nextValue decides whether this is a single call or a batch; any other JSON value
            // falls through to the final return of "".
            Object obj = new JSONTokener(jsonStr).nextValue();
            if (obj instanceof JSONObject) {
                return invokeNative(webView, new BridgeCall((JSONObject) obj));
            } else if (obj instanceof JSONArray) {
                JSONArray array = (JSONArray) obj;
                int len = array.length();
                JSONArray result = new JSONArray();
                // Results keep the order of the calls. A non-object element throws JSONException,
                // which stops the batch and returns "", though the earlier calls have already run.
                for (int i = 0; i < len; i++) {
                    JSONObject object = array.getJSONObject(i);
                    String s = invokeNative(webView, new BridgeCall(object));
                    result.put(i, s);
                }
                return result.toString();
            }
        } catch (JSONException e) {
            StatLogger.error("%s call native error, jsonStr: %s, error:%s", "JSBridge#", jsonStr, e);
        }
        return "";
    }

    /**
     * Returns the invoked method's String result, or "" when it returns null. On any failure it
     * returns the request's callbackId, or "" when there are no args or no callbackId.
     */
    private static String invokeNative(NGWebView webView, BridgeCall ngBridge) {
        String result = "";
        String className = null;
        try {
            className = ngBridge.className;
            Class<?> clazz = loadedBridgeClasses.get(className);
            if (clazz == null) {
                clazz = Class.forName(bridgeClassNames.get(className));
                loadedBridgeClasses.put(className, clazz);
            }

            String methodName = ngBridge.methodName;
            Method method = cachedMethods.get(className + "." + methodName);
            StatLogger.debug("%s callNative: %s.%s, method: %s, Args: %s", "JSBridge#", className, methodName, method, ngBridge.args);
            // The signature depends on args. With args, "aegis" looks up (Object, Class,
            // JSONObject) and other classes look up (WebView, JSONObject); without args the lookup
            // is (WebView).
            if (method == null) {
                if (ngBridge.args != null) {
                    if ("aegis".equals(className)) {
                        method = clazz.getMethod(methodName, Object.class, Class.class, JSONObject.class);
                    } else {
                        method = clazz.getMethod(methodName, WebView.class, JSONObject.class);
                    }
                } else {
                    method = clazz.getMethod(methodName, WebView.class);
                }
                cachedMethods.put(className + "." + methodName, method);
            }

            // The argument list follows the parameter count found. Two parameters pass webView and
            // args. For "aegis" the call passes webView, its runtime class and args. Otherwise
            // only webView is passed.
            if (method.getParameterTypes().length == 2) {
                result = (String) method.invoke(null, webView, ngBridge.args);
            } else {
                //如果是 aegis 那么调用方式不一样  第一个参数Object 第二个参数 class ，第三个参数是json
                if ("aegis".equals(className)) {
                    result = (String) method.invoke(null, webView, webView.getClass(), ngBridge.args);
                } else {
                    result = (String) method.invoke(null, webView);
                }
            }
            // A null return becomes "", so handleJsCall never places null in its results.
            if (result == null) {
                result = "";
            }
        } catch (Exception e) {
            // Any failure is logged here: an unmapped name, a missing method, an exception thrown
            // inside the method, or a non-String return. If the call had a non-empty callbackId,
            // the page also gets a failure callback whose message is NotFoundException.
            StatLogger.error("%s JS call %s::%s, error:%s", "JSBridge#", ngBridge.className, ngBridge.methodName, e);
            if (ngBridge.args != null) {
                result = DensityUtil.getString(ngBridge.args, "callbackId", "");
                if (!TextUtils.isEmpty(result)) {
                    JSONObject errorJson = BrivoViaClientJSBridge.genCallbackJson(false, "NotFoundException", "{}");
                    StatLogger.debug("%s callbackJS callbackId %s %s ", "JSBridge#", result, errorJson);
                    sendCallbackJson(webView, result, errorJson);
                }
            } else {
                result = "";
            }
        }
        return result;
    }

    /**
     * 调用JSBrideCallback 回调
     *
     * @param callbackId 回调id
     * @param data       回调参数
     */
    public static void sendCallbackJson(NGWebView webView, String callbackId, JSONObject data) {
        // For example, callbackId "7" and data {"a":1} give JSBridge.onCallback(7,{"a":1}). The id
        // is inserted unquoted, so it must already be valid JavaScript.
        StringBuilder sb = DensityUtil.getStringBuilder();
        sb.append("if(window.JSBridge && JSBridge.onCallback) JSBridge.onCallback(");
        sb.append(callbackId).append(',').append(data.toString()).append(')');
        webView.callJS(sb.toString());
    }

    /**
     * 调用JSBrideCallback 回调
     *
     * @param callbackId 回调id
     * @param data       回调参数
     */
    public static void sendCallbackText(NGWebView webView, String callbackId, String data) {
        // data is appended raw, not quoted or escaped, so it must already be valid JavaScript
        // text.
        StringBuilder sb = DensityUtil.getStringBuilder();
        sb.append("if(window.JSBridge && JSBridge.onCallback) JSBridge.onCallback(");
        sb.append(callbackId).append(',').append(data).append(')');
        webView.callJS(sb.toString());
    }

    /**
     * 广播给 JS 包状态变更
     */
    public static void sendPackageStateChanged(NGWebView webView, int gameId, String pkgName, String stateOld, String stateNew) {
        try {
            // The old state is stored under "state" and the new state under "data".
            JSONObject data = new JSONObject();
            data.put("gameId", gameId);
            data.put("pkgName", pkgName);
            data.put("state", stateOld);
            data.put("data", stateNew);
            StringBuilder sb = DensityUtil.getStringBuilder();
            // This produces JSBridge.onEvent('package_state_changed', {...}). Any exception is
            // logged and the event is dropped.
            sb.append("if(window.JSBridge && JSBridge.onEvent) JSBridge.onEvent('package_state_changed");
            sb.append("', ").append(data).append(')');
            webView.callJS(sb.toString());
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    /**
     * 广播事件到 JS，以 window 为顶层对象，通过 JSBridge.onEvent 触发
     *
     * @param callbackEvent 回调事件名称
     * @param json          给 js 的参数 eg：{"gameId": 122456}
     */
    public static void sendEvent(NGWebView webView, String callbackEvent, String json) {
        // A null webView is ignored. The event state is added as text, so a null state becomes the
        // literal null.
        if (webView != null) {
            StatLogger.debug("%s webview: %s, callbackEvent: %s, json: %s", "JSBridge#", webView.hashCode(), callbackEvent, json);
            Object state = webView.getEventState(callbackEvent);
            // An empty json sends {}. For example, event "x" with state 1 gives
            // JSBridge.onEvent('x', {}, 1). The event name sits inside single quotes.
            if (TextUtils.isEmpty(json)) {
                webView.callJS("if(window.JSBridge && JSBridge.onEvent) JSBridge.onEvent('" + callbackEvent + "', {}, " + state + ")");
            } else {
                webView.callJS("if(window.JSBridge && JSBridge.onEvent) JSBridge.onEvent('" + callbackEvent + "'," + json + "," + state + ")");
            }
        }
    }

    /**
     * @param configKey 广播的 K
     */
    public static void sendConfigChanged(NGWebView webView, String configKey) {
        // Sends config_changed with the key as payload through the view's own dispatchEvent.
        webView.dispatchEvent("config_changed", configKey);
    }

    /**
     * @param gameId 礼包的 gameId
     */
    public static void sendGiftStateChanged(NGWebView webView, String gameId) {
        webView.dispatchEvent("gift_state_changed", gameId);
    }

    /**
     * @param gameId 关注的游戏的gameId
     */
    public static void sendFollowStateChanged(NGWebView webView, String gameId) {
        webView.dispatchEvent("follow_state_changed", gameId);
    }

    /**
     * @param visible 是否可见
     */
    public static void sendWebViewVisible(NGWebView webView, boolean visible) {
        // For example, visible true sends {"visible":true} as the payload.
        JSONObject obj = new JSONObject();
        DensityUtil.putValue(obj, "visible", visible);
        webView.dispatchEvent("webview_visible_changed", obj.toString());
    }

    public static void sendGuildCustom(NGWebView webView) {
        // This event carries a null payload.
        webView.dispatchEvent("guild_custom", null);
    }
}
