/*
 * Links page events with app notifications. For each host, it keeps the event names that page
 * registered and the params given at registration, and it subscribes itself to the framework
 * notification of the same name. When a notification arrives, onNotify hands its bundle to
 * dispatch, which sends it to every host registered for that name along with that host's params.
 * triggerEvent goes the other way and posts notifications from the page. unregisterEvent and
 * unregisterHost drop the framework subscription once no remaining host holds the name.
 */
package cn.brivovia.gamemanager.business.common.bridge.handler;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.util.JsonUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * 充当事件转发的作用
 *
 */
@BridgeHandler.BridgeMethods(
        names = {BridgeEventHandler.ACTION_REGISTER_EVENT,
                BridgeEventHandler.ACTION_UNREGISTER_EVENT,
                BridgeEventHandler.ACTION_TRIGGER_EVENT
        }
)
public class BridgeEventHandler extends BridgeHandlerBase implements NotificationListener {

    public static final String ACTION_REGISTER_EVENT = "registerEvent";
    public static final String ACTION_UNREGISTER_EVENT = "unregisterEvent";
    public static final String ACTION_TRIGGER_EVENT = "triggerEvent";

    private static BridgeEventHandler instance;
    // Weak keys let a host that is no longer referenced elsewhere drop out of the registry.
    // releaseHost removes it explicitly and also cleans up framework subscriptions, which the weak
    // map alone does not do.
    private final WeakHashMap<BridgeHost, HashMap<String, Object>> hostListeners = new WeakHashMap<>();

    // BridgeManager both registers this single instance and dispatches through it, so page
    // listeners and notifications meet in one registry.
    public static BridgeEventHandler getInstance() {
        if (instance == null) {
            synchronized (BridgeEventHandler.class) {
                if (instance == null) {
                    instance = new BridgeEventHandler();
                }
            }
        }
        return instance;
    }

    private BridgeEventHandler() {
    }

    @Override
    public Object handle(@NonNull BridgeHost host, String method, JSONObject args) {
        if (args == null) {
            return null;
        }

        // Every method reads the event name from "type". When it is missing, null is returned
        // before the method name is even checked.
        String eventName = args.getString("type");
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }

        if (ACTION_REGISTER_EVENT.equals(method)) {
            registerListener(host, eventName, args.get("params"));

        } else if (ACTION_UNREGISTER_EVENT.equals(method)) {
            unregisterListener(host, eventName);

        } else if (ACTION_TRIGGER_EVENT.equals(method)) {
            sendEvent(host, eventName, args.get("data"));

        } else {
            return null;
        }

        // "true" is returned for the three known methods whether or not anything changed, for
        // example when unregistering a name that was never registered.
        return "true";
    }

    /**
     * 清理Host注册的所有事件
     */
    public void unregisterHost(BridgeHost host) {
        if (host == null) {
            return;
        }
        // Each name this host held stays subscribed if another host still lists it, so one page
        // closing does not cut off events to another.
        HashMap<String, Object> listeners = hostListeners.remove(host);
        if (listeners != null) {
            for (String eventName : listeners.keySet()) {
                boolean found = false;
                for (BridgeHost otherHost : hostListeners.keySet()) {
                    HashMap<String, Object> existsListeners = hostListeners.get(otherHost);
                    if (existsListeners != null && existsListeners.containsKey(eventName)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // 其他Host都没有这个事件，故移除
                    Framework.getInstance().getEnvironment().unregisterNotification(eventName, this);
                }
            }
        }
    }

    public void dispatch(String eventName, Object eventData) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Example: hosts A and B both registered "refresh", with params pa and pb. Dispatching
        // "refresh" with data d calls A.sendEvent("refresh", d, pa) and B.sendEvent("refresh", d,
        // pb). A host that registered only other names is skipped.
        for (BridgeHost host : hostListeners.keySet()) {
            if (host != null) {
                HashMap<String, Object> listeners = hostListeners.get(host);
                if (listeners != null && listeners.containsKey(eventName)) {
                    host.sendEvent(eventName, eventData, listeners.get(eventName));
                }
            }
        }
    }

    /**
     * 注册事件
     */
    private void registerListener(@NonNull BridgeHost host, String eventName, Object params) {
        if (!TextUtils.isEmpty(eventName)) {
            HashMap<String, Object> listeners = hostListeners.get(host);
            if (listeners == null) {
                listeners = new HashMap<>();
            }
            // Registering the same name again replaces the stored params; the host's map is
            // created on its first registration.
            listeners.put(eventName, params);
            hostListeners.put(host, listeners);

            Framework.getInstance().getEnvironment().registerNotification(eventName, this);
        }
    }

    /**
     * 撤销注册的事件
     */
    private void unregisterListener(@NonNull BridgeHost host, String eventName) {
        // 1. 从Host的Map中移除
        HashMap<String, Object> listeners = hostListeners.get(host);
        if (listeners != null) {
            // 1.1 将eventName移除
            listeners.remove(eventName);
            // 1.2 如果eventName的列表已经为空，则从hostListeners中移除
            if (listeners.isEmpty()) {
                hostListeners.remove(host);
            }
        }

        // 2. 从事件中心移除
        for (HashMap<String, Object> existsListeners : hostListeners.values()) {
            if (existsListeners != null && existsListeners.containsKey(eventName)) {
                return;
            }
        }
        Framework.getInstance().getEnvironment().unregisterNotification(eventName, this);
    }

    /**
     * 先发送 base_biz_webview_event_triggered 通知（携带事件名和数据），再以事件名本身发送通知
     */
    private void sendEvent(@NonNull BridgeHost host, String eventName, Object eventData) {
        Bundle bundle = new Bundle();
        bundle.putString("event_type", eventName);
        if (eventData != null) {
            // 1. pass to native
            bundle.putString("event_data", JsonUtils.toJsonString(eventData));
        }
        // The second notification uses the event name itself. If the framework delivers it to this
        // listener, it returns through onNotify to every host registered for that name, including
        // the page that triggered it.
        Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_webview_event_triggered", bundle));
        // 2. pass to webview
        Framework.getInstance().getEnvironment().sendNotification(Notification2.make(eventName, eventData == null ? null : new BundleBuilder().putString("data", JsonUtils.serializeObject(eventData)).create()));
    }

    @Override
    public void onNotify(Notification2 notification2) {
        String eventName = notification2.messageName;
        if (!TextUtils.isEmpty(eventName)) {
            // The notification bundle is converted to a fastjson object before dispatch, so pages
            // receive its fields, such as data from a triggerEvent, in JSON form.
            dispatch(eventName, JsonUtils.toFastjsonObject(notification2.bundleData));
        }
    }

}
