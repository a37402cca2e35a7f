/*
 * Decides whether notification items are shown at once, put on an alarm timer or marked as
 * skipped. The items come from the model or from push messages. After register the singleton
 * listens for the network_state_changed framework notification, and after unregister it stops;
 * callers also pass it intent actions through handleAction. A switch into WIFI and the
 * showNotification action both pass a one-hour throttle stored under netstate_changed_time before
 * they refresh. Every refresh requests push items first and pending items second, and each
 * returned item goes through scheduleNotification, which writes its state field and hands display
 * to ConfigCacheHolder.
 */
package cn.brivovia.gamemanager.modules.notification.service;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.business.common.alarm.BrivoViaAlarmController;
import cn.brivovia.gamemanager.modules.notification.NotificationAlarm;
import cn.brivovia.gamemanager.modules.notification.NotificationTimeHelper;
import cn.brivovia.gamemanager.modules.notification.PushMessage;
import cn.brivovia.gamemanager.modules.notification.model.NotificationItem;
import cn.brivovia.gamemanager.modules.notification.model.NotificationModel;
import cn.brivovia.gamemanager.modules.notification.model.NotificationResult;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

import java.util.ArrayList;
import java.util.List;

@cn.brivovia.library.ipc.annotation.IpcExport
class NotificationPushManager implements NotificationListener {

    /**
     * The JVM initializes this holder class on the first getInstance call, so the single instance
     * is created lazily and only once.
     */
    private static class InstanceHolder {
        private static final NotificationPushManager INSTANCE = new NotificationPushManager();
    }

    public static NotificationPushManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private NotificationAlarm alarm = new NotificationAlarm();
    private NotificationModel notificationModel = new NotificationModel();

    /**
     * Last network state seen, taken when the object is built. If WIFI is already up at that
     * point, no refresh runs until the network leaves WIFI and comes back.
     */
    private NetworkState networkState = NetworkStateManager.getNetworkState();

    private NotificationPushManager() {
    }

    /**
     * Reads the user preference; if it has never been stored, receiving counts as enabled.
     */
    boolean isReceiveEnabled() {
        return GlobalContext.getInstance().getStorage().get(
                "pref_receive_notifications", true);
    }

    /**
     * Subscribes this object to network changes, resets alarm 1008 with the shared alarm and
     * starts the push message service; unregister undoes the subscription.
     */
    void register(Service service) {
        Framework.getInstance().getEnvironment().registerNotification("network_state_changed", this);

        BrivoViaAlarmController.resetAlarm(1008, alarm);

        PushMessageService.getInstance().start();
    }

    void unregister(Service service) {
        Framework.getInstance().getEnvironment().unregisterNotification("network_state_changed", this);

        // The alarm is reset before onDestroy is called on it.
        BrivoViaAlarmController.resetAlarm(1008, alarm);

        alarm.onDestroy();
    }

    void handleAction(Service service, Intent intent, @NonNull String action) {
        // The force action refreshes at once, with no throttle.
        if ("cn.brivovia.gamemanager.notifications.push.force".equals(action)) {
            refreshNotifications();
            return;
        }

        if ("cn.brivovia.gamemanager.notifications.showNotification".equals(action)) {
            long current = System.currentTimeMillis();
            long changedTime = GlobalContext.getInstance().getStorage().get("netstate_changed_time", 0l);
            NgLog.debug("", new Object[0]);
            // Shares its throttle with onNetworkChanged through the same stored key. With a stored
            // time of 1,000,000 and a current time of 2,800,000 the gap is 1,800,000 ms, which is
            // under one hour, so nothing runs. The default of 0 lets the first call through.
            if (current - changedTime >= 3600000L) {
                GlobalContext.getInstance().getStorage().put("netstate_changed_time", current);
                refreshNotifications();
                NgLog.debug("", new Object[0]);
                GlobalContext.getInstance().getStorage().put("notifications_push_network_state", true);
            }
            return;
        }

        if ("cn.brivovia.gamemanager.notifications.showPushMessage".equals(action)) {
            // A notice-list command triggers a full refresh. Any other push carries one
            // PushMessage, which is wrapped in a one-element list so the model's list conversion
            // can be reused, and each resulting item is scheduled against the current time. A
            // missing message or a null item list does nothing.
            if ("message_get_notice_list_cmd".equals(intent.getStringExtra("push_msg_type"))) {
                refreshNotifications();
            } else {
                PushMessage pushMessage = intent.getParcelableExtra("push_msg_message");
                if (pushMessage != null) {
                    ArrayList<NotificationResult> notificationResults = new ArrayList<>();
                    notificationResults.add(pushMessage.toNotificationResult());
                    List<NotificationItem> itemList = notificationModel.toNotificationItems(notificationResults);
                    if (itemList != null) {
                        for (NotificationItem item : itemList) {
                            scheduleNotification(item, System.currentTimeMillis());
                        }
                    }
                }
            }
        }
    }

    void onNetworkChanged() {
        NetworkState state = NetworkStateManager.getNetworkState();

        // Only a change from a non-WIFI state into WIFI loads anything. networkState is updated on
        // every call, so the next comparison starts from this state.
        if (state == NetworkState.WIFI && networkState != NetworkState.WIFI) {
            long current = System.currentTimeMillis();
            long changedTime = GlobalContext.getInstance().getStorage().get("netstate_changed_time", 0l);
            NgLog.debug("", new Object[0]);

            if (current - changedTime >= 3600000L) {
                GlobalContext.getInstance().getStorage().put("netstate_changed_time", current);
                loadPushNotifications();
                loadPendingNotifications();
                NgLog.debug("", new Object[0]);
                GlobalContext.getInstance().getStorage().put("notifications_push_network_state", true);
            }
        }

        networkState = state;
    }

    @Override
    public void onNotify(Notification2 notification2) {
        // Notifications with any other id are ignored.
        if ("network_state_changed".equals(notification2.id)) {
            onNetworkChanged();
        }
    }

    void refreshNotifications() {
        loadPushNotifications();
        loadPendingNotifications();
    }

    private void loadPushNotifications() {
        notificationModel.requestPushNotifications(new DataCallback<List<NotificationItem>>() {
            @Override
            public void onSuccess(List<NotificationItem> notificationItems) {
                if (notificationItems != null && notificationItems.size() > 0) {
                    // All items in this batch share one timestamp, so every trigger time is
                    // computed against the same instant.
                    long current = System.currentTimeMillis();
                    for (NotificationItem item : notificationItems) {
                        scheduleNotification(item, current);
                    }
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
            }
        });
    }

    /**
     * In this method, state 1 goes with showing, 0 with setting a timer and 2 with neither.
     * Exceptions from the time helper, the alarm or display are logged, and the item is still
     * returned with whatever state it had reached.
     */
    private NotificationItem scheduleNotification( NotificationItem item, long time) {
        try {
            // isReceiveEnabled is reached through the singleton, which is this same object.
            if (NotificationPushManager.getInstance().isReceiveEnabled() && item.validTime > 0) {
                if (item.isAvailable()) {
                    if (item.shouldShowImmediately()) {
                        //此类型通知直接显示
                        item.state = 1;
                        NgLog.debug("" + item.id, new Object[0]);
                        showNotification(item);
                    } else {
                        // The trigger time only matters when state is 0. With state 1 the item is
                        // shown right away, and any other state leaves the item unchanged.
                        long triggerAtMillis = NotificationTimeHelper.getTriggerTime(item, time);
                        if (item.state == 1) {
                            showNotification(item);
                        } else if (item.state == 0) {
                            //开启定时器
                            Application application = GlobalContext.getInstance().getApplication();
                            alarm.setTimer(application, item, triggerAtMillis);
                        }
                    }
                } else {
                    item.state = 2;
                }
            } else {
                // Reached when receiving is off or validTime is not positive; here notifyTime
                // alone decides. A notifyTime already passed marks the item 2, and a future one
                // sets a timer at notifyTime.
                if (item.notifyTime != 0) {
                    if (time > item.notifyTime) {  //已过定时时间，跳过
                        item.state = 2;
                    } else {
                        //设置定时器，到时通知
                        Application application = GlobalContext.getInstance().getApplication();

                        alarm.setTimer(application, item, item.notifyTime);
                        item.state = 0;
                    }
                } else {
                    //未设定时间，直接通知
                    showNotification(item);
                    item.state = 1;
                }
            }
        } catch (Exception e) {
            NgLog.error(e);
        }
        return item;
    }

    private void loadPendingNotifications() {
        notificationModel.requestPendingNotifications(new DataCallback<List<NotificationItem>>() {
            @Override
            public void onSuccess(List<NotificationItem> notificationItems) {
                // All pending items are scheduled against one timestamp, taken when the response
                // arrives.
                long current = System.currentTimeMillis();
                for (NotificationItem item : notificationItems) {
                    scheduleNotification(item, current);
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
            }
        });
    }

    /**
     * Display is handed to ConfigCacheHolder.
     */
    private void showNotification(NotificationItem item) {
        ConfigCacheHolder.getInstance().showNotification(item);
    }

}
