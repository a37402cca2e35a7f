/*
 * Keeps string payloads for observer and observable ids in memory, saves them per user as JSON
 * through background IO tasks, and sends framework broadcasts that carry the whole observable map.
 * Components first register an observer id against observable ids, then post payloads or read them
 * back, either through a callback in handleRequest or directly from handleSyncRequest. A new or
 * changed payload for any id other than "star_notify_discovery" also writes a {"type":1} marker
 * under that id in the observer data. Account status notifications reload data on login and clear
 * it on logout. IM common-data pushes and a few UI events become framework notifications and stat
 * events.
 */
package cn.brivovia.modules.star;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.env.StartupEnvironment;
import cn.brivovia.accountadapter.AccountStates.AccountState;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.genericframework.basic.NotificationBinding;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.library.stat.tracking.StatEvent;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadMode;
import cn.brivovia.modules.account.AccountHelper;
import cn.brivovia.modules.im.core.ImManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@MessageBinding(value = {
        "register_notification_observer", // 注册到通知中心
        "set_observable_data",// 更新被观察者数据
        "get_observable_data",// 获取单个被观察者数据
        "get_observables_data",// 获取多个被观察者数据
        "set_observer_data",// 更新观察者数据
        "get_observer_data",// 获取单个观察者数据
        "get_observers_data",// 获取多个观察者数据
        "clear_data", // 清理数据
        "app_start_init_complete",// 应用自定义初始化完成
        "discovery_item_click",// 发现页点击活动条目
        "home_tab_changed",// 首页tab切换
})
@NotificationBinding(value = {
        "base_biz_account_status_change",// 用户状态改变
})
public class StarNotificationCenter extends BaseMessageHandler implements CommonDataListener {
    // Every registered observer id; notifyObservers sends a broadcast to each one, whichever
    // observables it registered for.
    Set<String> observers = new HashSet<>();
    // Observable id mapped to the single observer registered for it; a later registration for the
    // same observable replaces the earlier one.
    Map<String, String> observableObservers = new HashMap<>();
    // Last payload per observer id, persisted under "observer_data_map"; also holds the
    // "star_notify_discovery" marker.
    Map<String, String> observerData = new HashMap<>();
    // Last payload per observable id, persisted under "observable_data_map"; every broadcast
    // carries this whole map converted by toBundle.
    Map<String, String> observableData = new HashMap<>();

    // Prefix of the preference keys; while it is empty, saveData writes nothing.
    String userId;

    public StarNotificationCenter() {
        // The load runs as an IO task, so requests handled right after construction do not wait
        // for it.
        loadData();
    }


    @Override
    public final void registerDataListener() {
        super.registerDataListener();
        // Pushes of the "sns-article-notification" kind arrive in onCommonData.
        ImManager.getInstance().addCommonDataListener(new String[]{"sns-article-notification"}, this);
        StatLogger.log("Expect New Message ......registerCommonDataListener...");
    }

    @Override
    public final void handleRequest(final String what, final Bundle args, final IResultListener callback) {
        if ("register_notification_observer".equals(what)) {// 注册到通知中心
            String observer = args.getString("observer");
            String[] observables = args.getStringArray("observables");
            // A request without an observer id is ignored; a missing observables array counts as
            // empty, so the observer still joins the broadcast set.
            if (observer != null) {
                for (String observable : observables != null ? observables : new String[0]) {
                    if (observable != null) {
                        observableObservers.put(observable, observer);
                    }
                }
                observers.add(observer);
            }
        } else if ("set_observable_data".equals(what)) {// 更新被观察者数据
            String observable = args.getString("observable");
            String data = args.getString("data");
            args.getBoolean("isChanged");
            // Without an observable id nothing happens; a null data value is stored as it is.
            if (observable != null) {
                String old = observableData.get(observable);
                // Marker rule: unless the key is the discovery id itself, an empty or missing old
                // value or a different new value sets the marker. For example, old "a" and new "b"
                // set it, while old "a" and new "a" do not. No broadcast is sent for the marker in
                // this branch.
                if (!"star_notify_discovery".equals(observable)) {
                    if (TextUtils.isEmpty(old) || (old != null && !old.equals(data))) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("type", 1);
                        } catch (JSONException e) {
                        }
                        observerData.put("star_notify_discovery", json.toString());
                        saveData("observer_data_map", JSON.toJSONString(observerData));
                    }
                }

                // The value is stored and saved even when it is unchanged.
                observableData.put(observable, data);
                saveData("observable_data_map", JSON.toJSONString(observableData));

                // Only the observer registered for this observable is notified, and it receives
                // the whole observable map rather than this one entry. Because map keys are
                // unique, the scan finds at most one receiver.
                if (observableObservers.containsKey(observable)) {
                    List<String> notifyReceivers = new ArrayList<>();
                    for (Map.Entry<String, String> entry : observableObservers.entrySet()) {
                        if (entry.getKey() != null && entry.getKey().equals(observable) && entry.getValue() != null) {
                            notifyReceivers.add(entry.getValue());
                        }
                    }
                    for (String receiver : notifyReceivers) {
                        FrameworkRuntime.getInstance().getEnvironment().broadcast(new FrameworkMessage(receiver, toBundle(observableData)));
                    }
                }
            }
        } else if ("get_observable_data".equals(what)) {// 获取单个被观察者数据
            String observable = args.getString("observable");
            // Without an observable id the callback is never called; an unknown id returns a
            // Bundle whose "data" is null.
            if (observable != null) {
                Bundle result = new Bundle();
                result.putString("data", getObservableData(observable));
                callback.onResult(result);
            }
        } else if ("get_observables_data".equals(what)) {// 获取多个被观察者数据
            String[] observables = args.getStringArray("observables");
            if (observables != null) {
                callback.onResult(getObservablesData(observables));
            }
        } else if ("set_observer_data".equals(what)) {// 更新观察者数据
            String observer = args.getString("observer");
            String data = args.getString("data");
            args.getBoolean("isChanged");
            // Same marker rule as for observables, except that setting the marker calls
            // notifyObservers at once. A changed observer value therefore leads to two rounds of
            // broadcasts to every observer.
            if (observer != null) {
                String old = observerData.get(observer);
                if (!"star_notify_discovery".equals(observer)) {
                    boolean changed = TextUtils.isEmpty(old) || (old != null && !old.equals(data));
                    if (changed) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("type", 1);
                        } catch (JSONException e) {
                        }
                        observerData.put("star_notify_discovery", json.toString());
                        saveData("observer_data_map", JSON.toJSONString(observerData));
                        notifyObservers();
                    }
                }
                observerData.put(observer, data);
                saveData("observer_data_map", JSON.toJSONString(observerData));
                // The broadcast Bundle holds observableData, so the new observer value itself is
                // not in it.
                notifyObservers();
            }
        } else if ("get_observer_data".equals(what)) {// 获取单个观察者数据
            String observer = args.getString("observer");
            if (observer != null) {
                Bundle result = new Bundle();
                result.putString("data", getObserverData(observer));
                callback.onResult(result);
            }
        } else if ("get_observers_data".equals(what)) {// 获取多个观察者数据
            String[] observers = args.getStringArray("observers");
            if (observers != null) {
                callback.onResult(getObserversData(observers));
            }
        } else if ("clear_data".equals(what)) {// 清理数据
            // Clears memory only; the saved JSON stays as it was, because saveData is not called.
            clearData();
        } else if ("app_start_init_complete".equals(what)) {// 应用自定义初始化完成

            reportStat("start_up", (String) null, (String) null);// 启动

        } else if ("discovery_item_click".equals(what)) {// 发现页点击活动条目

            // "discovery" becomes a1 and the clicked item's code becomes a2; an empty code leaves
            // a2 out.
            reportStat("click", "discovery", args.getString("code"));// 发现-点击

        } else if ("home_tab_changed".equals(what)) {// 首页tab切换

            // The tab index arrives as a string and is sent as a2.
            reportStat("click", "home_tab", args.getString("index"));// 首页-点击
        }
    }

    // Builds an event named by action, adds a1 and a2 only when they are non-empty, and runs a
    // StatReportTask on the shared executor. For example, ("click", "home_tab", "2") gives a click
    // event with a1=home_tab and a2=2.
    private static void reportStat(String action, String a1, String a2) {
        StatEvent.StatEventBuilder event = StatEvent.create(action);
        if (!TextUtils.isEmpty(a1)) {
            event.addParam("a1", a1);
        }
        if (!TextUtils.isEmpty(a2)) {
            event.addParam("a2", a2);
        }

        String a3 = null;
        if (!TextUtils.isEmpty(a3)) {
            event.addParam("a3", a3);
        }

        TaskExecutor.getExecutor().execute(new StatReportTask(event));
    }

    // Entries with an empty key are skipped; null values are kept as null strings.
    private static Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    @Override
    public final Bundle handleSyncRequest(String what, Bundle args) {
        if ("get_observable_data".equals(what)) {// 获取单个被观察者数据
            String observable = args.getString("observable");
            if (observable != null) {
                Bundle result = new Bundle();
                result.putString("data", getObservableData(observable));
                return result;
            }
        } else if ("get_observables_data".equals(what)) {// 获取多个被观察者数据
            String[] observables = args.getStringArray("observables");
            if (observables != null) {
                return getObservablesData(observables);
            }
        } else if ("get_observer_data".equals(what)) {// 获取单个观察者数据
            String observer = args.getString("observer");
            if (observer != null) {
                Bundle result = new Bundle();
                result.putString("data", getObserverData(observer));
                return result;
            }
        } else if ("get_observers_data".equals(what)) {// 获取多个观察者数据
            String[] observers = args.getStringArray("observers");
            if (observers != null) {
                return getObserversData(observers);
            }
        }
        return super.handleSyncRequest(what, args);
    }

    // Registrations are kept; every observer then receives the now empty observable map.
    private void clearData() {
        observableData.clear();
        observerData.clear();
        notifyObservers();
    }

    private String getObserverData(String observer) {
        return observerData.get(observer);
    }

    // Null ids are skipped; unknown ids are still put, with a null value, so the key is present in
    // the result.
    private Bundle getObserversData(String[] observers) {
        Bundle data = new Bundle();
        for (String observer : observers) {
            if (observer != null) {
                data.putString(observer, observerData.get(observer));
            }
        }
        return data;
    }

    private Bundle getObservablesData(String[] observables) {
        Bundle data = new Bundle();
        for (String observable : observables) {
            if (observable != null) {
                data.putString(observable, observableData.get(observable));
            }
        }
        return data;
    }

    private String getObservableData(String observable) {
        return observableData.get(observable);
    }

    // One broadcast per registered observer, each addressed to that id and carrying the full
    // observable map.
    final void notifyObservers() {
        for (String observer : observers) {
            FrameworkRuntime.getInstance().getEnvironment().broadcast(new FrameworkMessage(observer, toBundle(observableData)));
        }
    }

    @Override
    public void onNotify(FrameworkMessage message) {
        super.onNotify(message);
        if ("base_biz_account_status_change".equals(message.id)) {
            String status = message.bundle.getString("account_status");
            // On logout, the id returned by AccountHelper is stored as userId before the maps are
            // cleared, and the cleared state is not saved.
            if (AccountState.UNLOGINED.name().equals(status)) {
                AccountHelper.getInstance();
                userId = String.valueOf(AccountHelper.getCurrentUcid());
                clearData();
            } else if (AccountState.LOGINED.name().equals(status)) {
                // On login, the stored maps are loaded again in the background; this branch does
                // not change userId.
                loadData();
            }
        }
    }

    // Recreates the two registration collections only when they are null; the payload maps are
    // left alone.
    void initObserverCollections() {
        if (observers == null) {
            observers = new HashSet<>();
        }
        if (observableObservers == null) {
            observableObservers = new HashMap<>();
        }
    }

    // 读取当前用户在本地保存的数据表
    Map loadDataMap(String key) {
        // The key is scoped by user, for example userId "42" and key "observer_data_map" give
        // "42_star_notification_center_observer_data_map".
        String storeKey = String.format("%s_%s_%s", userId, "star_notification_center", key);
        String json = StartupEnvironment.getInstance().getPreferences().getString(storeKey, null);
        // A missing or empty stored value yields an empty ConcurrentHashMap; otherwise the JSON is
        // parsed into a string map.
        return TextUtils.isEmpty(json) ? new ConcurrentHashMap<>() : JSON.parseObject(json, new StringMapTypeReference(this));
    }

    private void loadData() {
        TaskExecutor.execute(new LoadDataTask(this, "class:StarNotificationCenter,method:loadData", ThreadMode.IO));
    }

    private void saveData(String key, String json) {
        // Saving without a user id would write under a key with an empty prefix, so it is skipped.
        if (!TextUtils.isEmpty(userId)) {
            // The task receives the id current at call time, so a later account change does not
            // move a write that is still pending.
            final String userId = this.userId;
            TaskExecutor.execute(new SaveDataTask(this, "class:StarNotificationCenter,method:saveData",
                    ThreadMode.IO, userId, key, json));
        }
    }

    @Override
    public final boolean onCommonData(CommonDataInfo newMessage) {
        // Every push sends two notifications, a bare new-message one and then a rank change with
        // "count" fixed at 1, and returns true.
        sendNotification("base_biz_fragment_on_expect_new_message", null);
        Bundle data = new Bundle();
        data.putInt("count", 1);
        sendNotification("star_expect_rank_message_change", data);
        StatLogger.log("Expect New Message ......");
        return true;
    }
}
