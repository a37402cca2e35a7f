/*
 * Receives push messages, stores them through PushMsgDbHelper on background tasks, and decides
 * which stored messages become system notifications. onMessageReceived sends unread-count updates,
 * then storeMessage inserts the message unless its msgId hash is already stored, and calls
 * dispatchPending. Alarm event 1018 also triggers dispatchPending. Each pass purges invalid rows
 * and filters the valid ones through the preference switches and the per-day caps of 10 for
 * operate and like messages. Messages that pass are marked as shown and handed to PushNotifier,
 * and the first toolbar and lock-screen messages are forwarded as framework notifications.
 */
package cn.brivovia.message.push;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.util.SparseArray;

import cn.brivovia.gamemanager.business.common.alarm.IAlarmEvent;
import cn.brivovia.gamemanager.business.common.alarm.BrivoViaAlarmController;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.agoo.stat.AgooStatReporter;
import cn.brivovia.library.status.ActivityStatusManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.framework.ipc.message.IPCMessageTransfer;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.task.TaskRunner;

import java.text.SimpleDateFormat;

public class PushMessageManager {
    private Context context;
    /**
     * May stay null if the constructor's setup throws, so every access in this class null-checks
     * it, and getStore can return null.
     */
    private PushMsgDbHelper store;
    /**
     * Set on the calling thread and cleared inside the background task right after the store
     * query, before messages are shown, so a call that arrives while showMessages runs starts a
     * new pass.
     */
    private boolean updating = false;

    private static final String EMPTY_STRING = "";

    /**
     * Holder idiom: the JVM initializes INSTANCE once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final PushMessageManager INSTANCE = new PushMessageManager();
    }

    public static PushMessageManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PushMessageManager() {
        // Any Throwable during setup is swallowed, so the singleton still exists but store may be
        // null and the alarm may be unregistered; nothing retries this later.
        try {
            context = GlobalContext.getInstance().getApplication();
            store = PushMsgDbHelper.getInstance(context);
            registerAlarm();
        } catch (Throwable throwable) {
            // ignore
        }
    }

    public PushMsgDbHelper getStore() {
        return store;
    }

    public void onMessageReceived(final String msgId, final BoxPushMessage message) {
        // The IPC broadcast goes out only while the app is in the foreground, whereas the
        // framework environment message below is sent on every call, even for a null message.
        if (ActivityStatusManager.getInstance().isAppForeground()) {
            IPCMessageTransfer.sendMessage("bx_update_unread_count", new Bundle());
        }

        Framework.getInstance().getEnvironment().sendMessage("bx_update_unread_count", new Bundle());

        if (message != null) {
            // storeMessage only queues a task, so this catch covers scheduling failures, not
            // database errors raised inside the task.
            try {
                storeMessage(message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void storeMessage(final BoxPushMessage message) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Looks up msgId.hashCode() in the full stored set, so a message whose id hash is
                // already present is neither re-inserted nor reported again as received; two
                // different ids with equal hashes count as the same message.
                if (store != null && store.queryAll().get(message.msgId.hashCode()) == null) {
                    store.insertPushMsg(message);
                    AgooStatReporter.statReceive(message.toStatMap());
                }
                // Runs for duplicates too, so a repeated push still retries showing any pending
                // valid messages.
                dispatchPending();
            }
        });
    }

    public void dispatchPending() {
        // A call made while an earlier pass has not yet read the store returns here without
        // queuing anything.
        if (updating) {
            return;
        }
        updating = true;

        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                SparseArray<BoxPushMessage> list = null;
                if (store != null) {
                    // Rows the helper treats as invalid are deleted before the valid set is read.
                    store.deleteAllInvalidPushMsg();
                    list = store.queryAllValid();
                }

                updating = false;
                // Status-bar and lock-screen forwarding below run whether or not any valid message
                // was found, each on a further task of its own.
                if (list != null && list.size() > 0) {
                    showMessages(list);
                }

                // 展示状态栏
                showStatusBarMessage();
                // 展示锁屏
                showLockScreenMessage();
            }
        });
    }

    /**
     * For each valid message: skips it if its type is switched off in preferences or its daily
     * quota is used up, otherwise marks it shown in the store and posts it through PushNotifier. A
     * skipped message is not marked as shown.
     */
    private void showMessages(SparseArray<BoxPushMessage> list) {
        for (int i = 0, size = list.size(); i < size; i++) {
            BoxPushMessage message = list.valueAt(i);

            PrefStore prefStore = GlobalContext.getInstance().getStorage();

            // Both switches default to true, so these types are shown until the user turns them
            // off, and they are skipped without any drop statistic.
            if (message.msgType == PushMessageType.TYPE_GENERAL
                    && !prefStore.getBoolean("pref_receive_open_test_notifications", true)) {
                continue;
            }

            if (message.msgType == PushMessageType.TYPE_GIFT_PUT_AWAY
                    && !prefStore.getBoolean("pref_receive_gift_put_away_notifications", true)) {
                continue;
            }

            // Daily cap: the counter resets when the last recorded show fell on another calendar
            // day (an unset time of 0 formats to a past date), then at most 10 operate messages
            // pass per day. Example: counter 9 lets the message through and stores 10; the next
            // one that day hits >= 10 and is reported as dropped.
            if (message.msgType == PushMessageType.TYPE_OPERATE) {
                long lastTime = GlobalContext.getInstance().getStorage().getLong("prefs_key_pushmsg_op_last_time", 0L);
                if (!isSameDay(lastTime)) {
                    GlobalContext.getInstance().getStorage().putInt("prefs_key_pushmsg_op_show_times", 0);
                }

                int opShowTimes = GlobalContext.getInstance().getStorage().getInt("prefs_key_pushmsg_op_show_times", 0);
                if (opShowTimes >= 10) {
                    AgooStatReporter.statDrop(message.toStatMap(), "reason_reach_max_op");
                    continue;
                } else {
                    opShowTimes++;
                    // Counter and timestamp are written before the notification is posted, so a
                    // message whose display later fails still uses up a slot.
                    GlobalContext.getInstance().getStorage().putInt("prefs_key_pushmsg_op_show_times", opShowTimes);
                    GlobalContext.getInstance().getStorage().putLong("prefs_key_pushmsg_op_last_time", System.currentTimeMillis());
                }
            }

            // All seven like types share one counter and one timestamp, separate from the operate
            // quota, with the same reset-then-cap-at-10 logic.
            if (message.msgType == PushMessageType.TYPE_LIKE_105
                    || message.msgType == PushMessageType.TYPE_LIKE_106
                    || message.msgType == PushMessageType.TYPE_LIKE_205
                    || message.msgType == PushMessageType.TYPE_LIKE_206
                    || message.msgType == PushMessageType.TYPE_LIKE_222
                    || message.msgType == PushMessageType.TYPE_LIKE_227
                    || message.msgType == PushMessageType.TYPE_LIKE_228) {
                long lastTime = GlobalContext.getInstance().getStorage().getLong("prefs_key_pushmsg_like_last_time", 0L);
                if (!isSameDay(lastTime)) {
                    GlobalContext.getInstance().getStorage().putInt("prefs_key_pushmsg_like_show_times", 0);
                }

                int opShowTimes = GlobalContext.getInstance().getStorage().getInt("prefs_key_pushmsg_like_show_times", 0);
                if (opShowTimes >= 10) {
                    AgooStatReporter.statDrop(message.toStatMap(), "reason_reach_max_like");
                    continue;
                } else {
                    opShowTimes++;
                    GlobalContext.getInstance().getStorage().putInt("prefs_key_pushmsg_like_show_times", opShowTimes);
                    GlobalContext.getInstance().getStorage().putLong("prefs_key_pushmsg_like_last_time", System.currentTimeMillis());
                }
            }

            // The shown flag is set before PushNotifier runs, so it stays set even if the
            // notification is never displayed.
            if (store != null) {
                store.updateShowed(message.msgId, 1);
            }
            PushNotifier.show(message);
        }
    }

    /**
     * Forwards only valueAt(0), the entry with the smallest key in the toolbar query result.
     */
    public void showStatusBarMessage() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                SparseArray<BoxPushMessage> toolbar = null;
                if (store != null) {
                    toolbar = store.queryToolbarPushMessage();
                }

                if (toolbar != null && toolbar.size() > 0) {
                    postStatusBarNotification(toolbar.valueAt(0));
                }
            }
        });
    }

    /**
     * Marks the message as toolbar-shown before notifying. The bundle keys and fields match the
     * lock-screen path exactly; only the notification name differs.
     */
    private void postStatusBarNotification(BoxPushMessage message) {
        if (message == null) {
            return;
        }

        PushMsgDbHelper dbHelper = PushMessageManager.getInstance().getStore();
        if (dbHelper != null) {
            dbHelper.updateToolbarShowed(message.msgId, 1);
        }

        Bundle bundle = new BundleBuilder()
                .putString("bx_msg_id", message.msgId)
                .putString("title", message.title)
                .putString("summary", message.summary)
                .putString("url_jump_url", message.targetLocation)
                .putInt("bx_msg_type", message.msgType)
                .putLong("bx_msg_time", message.startTime)
                .putString("imageUrl", message.imageUrl)
                .create();

        // Unlike showMessages, this path neither checks preferences nor counts toward the daily
        // caps.
        Framework.getInstance().getEnvironment().sendNotification(
                Notification2.obtain("base_biz_new_operate_message_come_for_status_bar_tools", bundle));
    }

    /**
     * Same pattern as showStatusBarMessage, but using the lock-screen query and its own shown
     * flag.
     */
    public void showLockScreenMessage() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                SparseArray<BoxPushMessage> screen = null;
                if (store != null) {
                    screen = store.queryScreenPushMessage();
                }
                if (screen != null && screen.size() > 0) {
                    postLockScreenNotification(screen.valueAt(0));
                }
            }
        });
    }

    private void postLockScreenNotification(BoxPushMessage message) {
        if (message == null) {
            return;
        }

        PushMsgDbHelper dbHelper = PushMessageManager.getInstance().getStore();
        if (dbHelper != null) {
            dbHelper.updateScreenShowed(message.msgId, 1);
        }

        Bundle bundle = new BundleBuilder()
                .putString("bx_msg_id", message.msgId)
                .putString("title", message.title)
                .putString("summary", message.summary)
                .putString("url_jump_url", message.targetLocation)
                .putInt("bx_msg_type", message.msgType)
                .putLong("bx_msg_time", message.startTime)
                .putString("imageUrl", message.imageUrl)
                .create();

        Framework.getInstance().getEnvironment().sendNotification(
                Notification2.obtain("base_biz_new_operate_message_come_for_lock_screen", bundle));
    }

    /**
     * Computes whole days elapsed since toDate in milliseconds, truncated toward zero. Example: 30
     * hours ago gives 1, so true; 23 hours ago gives 0, so false; a future date gives 0 or less,
     * so false.
     */
    private boolean isExpired(long toDate) {
        long fromDate = System.currentTimeMillis();
        int diffDays = (int) ((fromDate - toDate) / (1000 * 60 * 60 * 24));
        return diffDays > 0;
    }

    /**
     * Compares local calendar dates as yyyy-MM-dd strings in the default time zone, so 23:59 and
     * 00:01 the next day differ although only two minutes apart. A fresh formatter per call avoids
     * sharing a SimpleDateFormat, which is not thread-safe, across background tasks.
     */
    private boolean isSameDay(long lastSaved) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String dateTime = dateFormat.format(System.currentTimeMillis());
        String savedTime = dateFormat.format(lastSaved);

        return dateTime.equals(savedTime);
    }

    // 定时触发消息分发
    private void registerAlarm() {
        // Event 1018 is both the registered id and the only event acted on, so each firing reruns
        // dispatchPending even when no new push has arrived.
        BrivoViaAlarmController.registerAlarmEvent(1018, new IAlarmEvent() {
            @Override
            public void handleAlarmEvent(int event) {
                if (event == 1018) {
                    dispatchPending();
                }
            }

            @Override
            public boolean checkTime(int event) {
                return event == 1018;
            }

            // The Parcelable methods come with IAlarmEvent; this callback holds no state, so it
            // writes nothing to the parcel.
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        });
    }

    /**
     * 测试专用
     */
    public void sendTestMessage(){
        // msgId is the current millisecond time, so repeated calls normally get distinct ids. The
        // message goes through the normal storeMessage path, so the dedup, preference and quota
        // rules all apply.
        BoxPushMessage msg = new BoxPushMessage();
        msg.msgId = String.valueOf(System.currentTimeMillis());
        msg.title = "";
        msg.summary = "\u6d4b\u8bd5\u4e5d\u6e38\u6d88\u606f\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981\u6458\u8981";
        // STYLE_ICON with a non-empty imageUrl sends this message down PushNotifier's image path.
        msg.showStyle = PushNotifier.STYLE_ICON;
        // Times here are in seconds, so adding 24*60*60 makes the message valid for exactly one
        // day. startTime is also what the framework bundles send as bx_msg_time.
        msg.startTime = System.currentTimeMillis()/1000L;
        msg.endTime = msg.startTime + 24*60*60;
        msg.showStartTime = msg.startTime;
        msg.showEndTime = msg.endTime;
        msg.showPosition = 1;
        msg.msgType = PushMessageType.TYPE_GENERAL;
        msg.targetLocation = "http://web.demo-share.example/share?pageType=game_detail&gameId=539718";
        msg.imageUrl = "http://image.demo-cdn.example/2018/5/16/20314221.jpg";
        storeMessage(msg);
    }
}
