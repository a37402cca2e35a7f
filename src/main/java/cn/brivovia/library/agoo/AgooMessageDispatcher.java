/*
 * Parses push payloads into module, moduleData and type, then calls the listeners registered for
 * that module. Listeners are kept per module name in one map. AgooAdapter fills that map through
 * addListener during registration. dispatch is reached from AgooMessageReceiver for each message
 * broadcast. A payload that cannot be parsed is reported as a parse-fail stat and does not reach
 * listeners.
 */
package cn.brivovia.library.agoo;

import android.text.TextUtils;

import cn.brivovia.library.agoo.model.AgooMessage;
import cn.brivovia.library.agoo.stat.AgooStatReporter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 推送消息分发器
 */
public class AgooMessageDispatcher {
    /**
     * Action and extra keys shared with AgooIntentService and AgooMessageReceiver; CMD_MESSAGE and
     * KEY_MESSAGE have the same text, but one is a command value and the other is an extra key.
     */
    public static final String ACTION = "elritia.wk.agoopush";
    public static final String KEY_COMMAND = "command";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String CMD_REGISTERED = "registered";
    public static final String CMD_UNREGISTERED = "unregistered";
    public static final String CMD_MESSAGE = "message";
    public static final String CMD_ERROR = "error";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_MSG_SOURCE = "msg_source";
    public static final String KEY_TASK_ID = "task_id";
    public static final String KEY_MSG_ID = "msg_id";
    public static final String KEY_ERROR_ID = "error_id";

    /**
     * Field names read from the push JSON itself, not from intents.
     */
    private static final String KEY_TEXT = "text";
    private static final String KEY_EXTS = "exts";
    private static final String KEY_PRO_DATA = "proData";
    private static final String KEY_MODULE = "module";
    private static final String KEY_MODULE_DATA = "moduleData";
    private static final String KEY_TYPE = "type";

    private static AgooMessageDispatcher instance;

    /**
     * Maps each module name to its listeners in registration order; addListener keeps each list
     * free of repeats.
     */
    private final HashMap<String, ArrayList<AgooMessageListener>> listenersByModule = new HashMap<>();

    public static AgooMessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (AgooMessageDispatcher.class) {
                if (instance == null) {
                    instance = new AgooMessageDispatcher();
                }
            }
        }
        return instance;
    }

    private AgooMessageDispatcher() {
    }

    /**
     * 分发Agoo通知消息
     */
    public void dispatch(AgooMessage message) {
        if (message == null || TextUtils.isEmpty(message.message)) {
            return;
        }
        try {
            // 原始数据
            JSONObject rawJson = new JSONObject(message.message);
            // text字段，realText
            String realText = rawJson.optString(KEY_TEXT);
            try {
                // 获取exts扩展字段并解析：
                // 1、判断exts字段中是否有proData字段
                // 2、有该字段，则解析该字段中的内容,获取其中的module字段。
                // 3、module字段等于BX时，改用proData作为推送内容。
                JSONObject extsJson = rawJson.optJSONObject(KEY_EXTS);
                // exts is read with optJSONObject, so when it is absent this call throws into the
                // inner catch, which logs it and leaves realText as the text field; a proData
                // string that is not JSON ends the same way.
                if (extsJson.has(KEY_PRO_DATA)) {
                    String proData = extsJson.optString(KEY_PRO_DATA);
                    if (!TextUtils.isEmpty(proData)) {
                        JSONObject proDataJson = new JSONObject(proData);

                        String jsLiuModule = proDataJson.optString(KEY_MODULE);
                        if (!TextUtils.isEmpty(jsLiuModule)) {
                            // Example: exts.proData of {"module":"BX","moduleData":{"type":"a"}}
                            // makes that proData object the real payload; any other module value
                            // keeps text.
                            if ("BX".equals(jsLiuModule)) {
                                // 将realText赋值为proData
                                realText = proDataJson.toString();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AgooLog.exception(e);
            }
            // 解析真正的推送内容
            JSONObject realJson = new JSONObject(realText);
            // A missing text field gives an empty realText, and its parse just above throws into
            // the outer catch, so no listener runs.
            if (realJson.has(KEY_MODULE)) {
                message.module = realJson.optString(KEY_MODULE);
            } else {
                message.module = null;
            }
            if (realJson.has(KEY_MODULE_DATA)) {
                // optString returns a nested object as its JSON text, so moduleData may arrive
                // either as an object or as a JSON string; both parse in the next step.
                message.moduleData = realJson.optString(KEY_MODULE_DATA);
            } else {
                message.moduleData = null;
            }

            // 解析模块数据
            JSONObject moduleDatatJson = new JSONObject(message.moduleData);
            // Example: moduleData {"type":"t"} sets type to t; without a type key, type becomes
            // null but the message still reaches listeners.
            if (moduleDatatJson.has(KEY_TYPE)) {
                message.type = moduleDatatJson.optString(KEY_TYPE);
            } else {
                message.type = null;
            }

            // 埋点
            AgooStatReporter.statMessageReceived(message.buildStatMap());

            // 通知相应的消息监听器
            notifyListeners(message);
        } catch (Exception e) {
            // The parse-fail stat gets the message with whatever fields were set before the
            // failure.
            AgooLog.exception(e);
            AgooStatReporter.statMessageParseFail(message.buildStatMap(), e.getMessage());
        }
    }

    public void notifyListeners(AgooMessage message) {
        // Needs non-empty module and moduleData, but not type; listeners run in registration order
        // on the calling thread.
        if (TextUtils.isEmpty(message.module) || TextUtils.isEmpty(message.moduleData)) {
            return;
        }
        ArrayList<AgooMessageListener> listeners = listenersByModule.get(message.module);
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onMessage(message);
            }
        }
    }

    /**
     * Null arguments are ignored. Example: modules {"a","a"} adds the listener only once, because
     * the second pass finds the key and the contains check skips it.
     */
    public void addListener(String[] modules, AgooMessageListener listener) {
        if (modules == null || listener == null) {
            return;
        }
        for (int i = 0; i < modules.length; i++) {
            if (listenersByModule.containsKey(modules[i])) {
                ArrayList<AgooMessageListener> listeners = listenersByModule.get(modules[i]);
                if (listeners != null && !listeners.contains(listener)) {
                    listeners.add(listener);
                }
            } else {
                ArrayList<AgooMessageListener> listeners = new ArrayList<>();
                listeners.add(listener);
                listenersByModule.put(modules[i], listeners);
            }
        }
    }


}
