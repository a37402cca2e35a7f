/*
 * Routes page calls by method name to handler objects. A static block fills a shared, synchronized
 * map from method name to handler, reading the names from each handler class's BridgeMethods
 * annotation. invokeMethod parses a call string into BridgeCall objects, invokeBatch runs each one
 * through invoke and joins the results, and invoke chooses between async callback delivery, a
 * synchronous handler, and the legacy handler when no name matches. Event dispatch and host
 * release are forwarded to the BridgeEventHandler singleton.
 */
package cn.brivovia.gamemanager.business.common.bridge;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeAccountHandler;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeBizErrorReporterHandler;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeBizLogHandler;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeEnvironmentHandler;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeEventHandler;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeHandler;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeKeyValueHandler;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeLegacyHandler;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeNavigationHandler;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeRequestHandler;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeShareHandler;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeToastHandler;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.JsonUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BridgeManager {

    private static final String TAG = "Bridge";
    /**
     * Keyed by method name, and one handler instance per class serves all of its names. A later
     * registration for the same name replaces the earlier one, so the order in the static block
     * decides conflicts.
     */
    private static final Map<String, BridgeHandler> HANDLERS = Collections.synchronizedMap(new HashMap<String, BridgeHandler>());

    static {
        registerHandlerClass(BridgeToastHandler.class);
        registerHandlerClass(BridgeEnvironmentHandler.class);
        registerHandlerClass(BridgeBizLogHandler.class);
        registerHandlerClass(BridgeBizErrorReporterHandler.class);
        registerHandlerClass(BridgeNavigationHandler.class);
        registerHandlerClass(BridgeAccountHandler.class);
        registerHandlerClass(BridgeKeyValueHandler.class);
        registerHandlerClass(BridgeShareHandler.class);

        // These are loaded by name. A class that cannot be found or instantiated is only logged,
        // so the remaining registrations still run.
        registerHandlerByName(BridgeRequestHandler.class.getName());
        registerHandlerByName("cn.brivovia.gamemanager.BridgeGameHandler");
        registerHandlerByName("cn.brivovia.gamemanager.BridgeGameFixHandler");
        registerHandlerByName("cn.brivovia.gamemanager.cloudgame.BridgeCloudGameHandler");

        // BridgeEventHandler has a private constructor, so newInstance would fail from here and
        // its singleton is registered directly. This also makes dispatchEvent and releaseHost act
        // on the same instance that holds the page listeners.
        registerHandler(BridgeEventHandler.getInstance());
    }

    public static void registerHandlerByName(String handlerName) {
        if (!TextUtils.isEmpty(handlerName)) {
            try {
                registerHandlerClass(Class.forName(handlerName));
            } catch (Exception e) {
                NgLog.w(e);
            }
        }
    }

    /**
     * A class without the annotation, or with an empty names list, is skipped without being
     * instantiated. The class needs an accessible no-argument constructor; any failure is logged
     * and nothing is bound.
     */
    public static void registerHandlerClass(Class<?> handlerClass) {
        String[] actions = readHandledMethods(handlerClass);
        if (actions != null && actions.length > 0) {
            try {
                BridgeHandler handler = (BridgeHandler) handlerClass.newInstance();
                bindMethods(actions, handler);
            } catch (Exception e) {
                NgLog.w(e);
            }
        }
    }

    public static void registerHandler(BridgeHandler handler) {
        if (handler == null) {
            return;
        }

        Class<?> handlerClass = handler.getClass();

        String[] actions = readHandledMethods(handlerClass);
        if (actions != null && actions.length > 0) {
            bindMethods(actions, handler);
        }
    }

    /**
     * methodNames must be non-null; both callers pass it only after checking for null and empty.
     */
    public static void bindMethods(String[] methodNames, BridgeHandler handler) {
        if (handler != null) {
            for (String name : methodNames) {
                HANDLERS.put(name, handler);
            }
        }
    }

    /**
     * Returns null, not an empty array, when the class is null or not annotated.
     */
    private static String[] readHandledMethods(Class<?> handlerClass) {
        if (handlerClass != null && handlerClass.isAnnotationPresent(BridgeHandler.BridgeMethods.class)) {
            BridgeHandler.BridgeMethods annotation = handlerClass.getAnnotation(BridgeHandler.BridgeMethods.class);
            if (annotation != null) {
                return annotation.names();
            }
        }
        return null;
    }

    public static void dispatchEvent(String eventName, Object data) {
        BridgeEventHandler.getInstance().dispatch(eventName, data);
    }

    public static void releaseHost(BridgeHost host) {
        BridgeEventHandler.getInstance().unregisterHost(host);
    }

    /**
     * 执行单条Call
     */
    public static String invokeMethod(@NonNull BridgeHost host, String call) {
        return invokeBatch(host, BridgeCall.parseAll(call));
    }

    /**
     * 执行批量Call
     */
    public static String invokeBatch(@NonNull BridgeHost host, BridgeCall[] methodCalls) {
        // Example: two calls returning "true" and "3" give the JSON array string of both results;
        // a single call returning "3" gives the bare string 3; null or no calls give null.
        if (methodCalls != null && methodCalls.length > 0) {
            JSONArray array = new JSONArray();
            for (BridgeCall call : methodCalls) {
                Object result = invoke(host, call);
                array.add(result);
            }

            if (array.size() > 1) {
                return array.toJSONString();

            } else if (array.size() == 1) {
                Object object = array.get(0);
                return object != null ? object.toString() : null;
            }
        }
        return null;
    }

    /**
     * startTime also serves as an id that ties this call's log lines together.
     */
    public static String invoke(@NonNull final BridgeHost host, BridgeCall call) {
        final long startTime = System.currentTimeMillis();
        NgLog.d("Bridge, invoke id= " + startTime + ", call=" + call);

        if (call == null) {
            return null;
        }

        final String method = call.method;
        JSONObject args = call.args;
        final String callbackId = call.callbackId;

        try {
            BridgeHandler handler = HANDLERS.get(method);

            if (handler == null) {
                NgLog.w("Bridge, invoke id= " + startTime + ", can not found handler for method: " + method + ", try legacy...");
            }

            // The async path is taken only when a handler exists and the page supplied a callback
            // id. The result arrives later through host.sendCallback, and this method returns
            // "true" at once. Without a callback id, the same handler runs synchronously through
            // handle.
            if (handler != null && !TextUtils.isEmpty(callbackId)) {
                handler.handleAsync(host, method, args, new BridgeHandler.ResultCallback2() {
                    @Override
                    public void onResult(boolean result, String msg, Object data) {
                        Object callbackResult;
                        // A JSONObject flagged useOriginDataDirectly reaches the page unwrapped.
                        // Anything else is wrapped: for example, onResult(false, "cancelled",
                        // null) becomes an object with result false, msg "cancelled" and data
                        // null.
                        if (data instanceof JSONObject && ((JSONObject) data).getBooleanValue("useOriginDataDirectly")) {
                            callbackResult = data;
                            NgLog.d("Bridge, invoke id= " + startTime + ", method=" + method + ", callback result=" + callbackResult);
                            host.sendCallback(callbackId, callbackResult);
                        } else {
                            JSONObject object = new JSONObject();
                            object.put("result", result);
                            object.put("msg", msg);
                            object.put("data", data);
                            callbackResult = object;
                            NgLog.d("Bridge, invoke id= " + startTime + ", method=" + method + ", callback result=" + callbackResult);
                            host.sendCallback(callbackId, callbackResult);
                        }
                    }
                });
                return "true";
            }

            // Unmatched methods fall to the legacy handler synchronously, including those that
            // carry a callback id.
            if (handler == null) {
                handler = BridgeLegacyHandler.getInstance();
            }

            Object result = handler.handle(host, method, args);
            // The synchronous result is serialized through JsonUtils before it is logged and
            // returned.
            String resultString = JsonUtils.serializeObject(result);
            NgLog.d("Bridge, invoke id= " + startTime + ", method=" + method + ", result=" + resultString);
            return resultString;

        } finally {
            // The logged time covers only the synchronous work. For the async path it ends when
            // handleAsync returns, not when the callback fires.
            NgLog.d("Bridge, invoke id= " + startTime + ", method=" + method + ", time=" + (System.currentTimeMillis() - startTime));
        }
    }

}
