/*
 * Module that owns the app's alarms and a shared table of alarm event handlers. On construction it
 * records a first-run request stat and replaces any earlier repeating broadcast to AlarmReceiver
 * with one that fires every five minutes. Through framework events it adds handlers to the table
 * or removes them by type, runs an AlarmCheckTask when the receiver reports an alarm, and
 * schedules one-shot broadcasts for delayed push messages. The static register and unregister
 * helpers only send the matching events, so the table changes inside handleMessage.
 */
package cn.brivovia.gamemanager.module.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.notify.PushMessage;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BaseModule;
import cn.brivovia.genericframework.basic.EventRegistration;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.stat.wa.WaValueEvent;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DateTimeUtil;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时钟控制中心
 */
@EventRegistration(subscribe = {"alarm_register_alarm_event", "alarm_unregister_alarm_event",
        "alarm_check_alarm_events", "push_msg_send_delay_message_event"})
public class BrivoViaAlarmController extends BaseModule {

    // Keyed by event type and static, so other classes can read it. It is null until a constructor
    // runs with a context; until then, register and unregister events are dropped. A new instance
    // replaces the table.
    public static Hashtable<Integer, IAlarmEvent> alarmEvents;

    private Context context;

    public BrivoViaAlarmController() {
        StatLogger.info("alarm#start set alarm");
        context = GenericFramework.getInstance().getEnvironment().getContext();
        // Without a context, no alarm is scheduled and no table is created.
        if (context != null) {
            String time = DateTimeUtil.formatDateTime(System.currentTimeMillis());
            Object[] args = new Object[3];
            args[0] = time;
            AppVersionStep.getInstance();
            args[1] = AppVersionStep.getVersionName();
            args[2] = NetworkStateMonitor.getInstance(BrivoViaClientApplication.getAppContext()).networkType + ":first";
            String statLine = String.format("msg_request`%s`%s`%s", args);
            StatManager.getInstance().record(statLine, true);
            alarmEvents = new Hashtable<Integer, IAlarmEvent>();
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction("cn.brivovia.gamemanager.alarm.action");
            // The same component, action and request code 0 give the same PendingIntent on every
            // start, so the cancel below removes an alarm set earlier.
            PendingIntent penddingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

            alarmMgr.cancel(penddingIntent);
            // RTC_WAKEUP takes wall-clock time, so a first trigger of 5 * 60 * 1000 is long past
            // and fires at once. Later broadcasts follow every 300000 ms.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, 5 * 60 * 1000, 5 * 60 * 1000, penddingIntent);
            WaValueEvent event = WaValueEvent.create("msg_request");
            event.put("pos", "NGAlarm");
            WaStatUtils.commit("forced", event);
        }
        StatLogger.info("alarm#end set alarm");
    }

    @Override
    public final void handleMessage(String msgId, Bundle bundle, IResultListener resultListener) {
        if ("alarm_register_alarm_event".equals(msgId)) {
            int alarmType = bundle.getInt("type");
            IAlarmEvent alarmInterface = bundle.getParcelable("alarmInterface");
            if (alarmEvents != null) {
                // The first handler registered for a type is kept; a later one for the same type
                // is ignored until that type is unregistered. A null handler makes Hashtable.put
                // throw.
                if (!alarmEvents.containsKey(alarmType)) {
                    alarmEvents.put(alarmType, alarmInterface);
                }
            }
        } else if ("alarm_unregister_alarm_event".equals(msgId)) {
            int alarmType = bundle.getInt("type");
            if (alarmEvents != null) {
                alarmEvents.remove(alarmType);
            }
        } else if ("alarm_check_alarm_events".equals(msgId)) {
            // The check runs on a task thread that holds this module.
            TaskExecutor.execute(new AlarmCheckTask(this, ThreadType.OTHER));
        } else if ("push_msg_send_delay_message_event".equals(msgId)) {
            PushMessage message = bundle.getParcelable("bundle_push_msg_delay_message");
            if (context != null && message != null) {
                AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, AlarmReceiver.class);
                // The message type becomes the intent action, which is how AlarmReceiver tells
                // these broadcasts apart from the repeating one.
                intent.setAction(message.msgType);
                Bundle extral = new Bundle();
                extral.putParcelable("bundle_push_msg_message", message);
                intent.putExtra("bundle_key", extral);
                // The request code mixes the current second with the message hash, so pending
                // messages are unlikely to share a PendingIntent and overwrite each other. The int
                // addition may wrap, and the result is still a valid code.
                PendingIntent penddingIntent = PendingIntent.getBroadcast(context,
                        (int) (System.currentTimeMillis() / 1000) + message.hashCode(), intent, 0);
                long currentTime = System.currentTimeMillis();
                long startTime = DateTimeUtil.parseDateTimeMillis(message.startTime);
                long triggerAt = currentTime + message.execDelay * 1000;
                // A startTime of 0 means no start time was parsed, so the delay counts from now.
                // Example: with execDelay 60 at 10:00, a startTime of 10:30 fires at 10:31, and a
                // startTime of 09:30 fires at 10:01.
                if (startTime == 0) {
                    triggerAt = currentTime + message.execDelay * 1000;
                } else {
                    triggerAt = currentTime >= startTime ? currentTime + message.execDelay * 1000 : startTime
                            + message.execDelay * 1000;
                }
                alarmMgr.set(AlarmManager.RTC_WAKEUP, triggerAt, penddingIntent);
            }
        }
    }

    /**
     * 注册时间版事件
     *
     * @param type           注册事件类型
     * @param alarmInterface 返回接口
     */
    public static void registerAlarmEvent(int type, IAlarmEvent alarmInterface) {

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // The handler travels as a Parcelable in the event bundle.
        bundle.putParcelable("alarmInterface", alarmInterface);
        GenericFramework.getInstance().getEnvironment().sendEvent("alarm_register_alarm_event", bundle);
    }

    /**
     * 反注册时间版事件
     */
    public static void unregisterAlarmEvent(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        GenericFramework.getInstance().getEnvironment().sendEvent("alarm_unregister_alarm_event", bundle);
    }


    /**
     * 时钟事件的简便写法：每次周期时钟到来时执行 run，参数带事件类型与触发时间
     */
    public abstract static class AlarmEventTask implements IAlarmEvent {

        /**
         * Receives a JSON object whose type is the event id and whose time is the moment the event
         * was handled.
         */
        public abstract void run(JSONObject settings);

        @Override
        public boolean checkTime(int eventId) {
            // Reports the event as due for any event id.
            return true;
        }

        @Override
        public void handleAlarmEvent(int eventId) {
            JSONObject settings = new JSONObject();
            try {
                settings.put("type", eventId);
                settings.put("time", System.currentTimeMillis());
            } catch (JSONException e) {
                // A JSON failure is logged, and run still receives whatever fields were set.
                StatLogger.error(e);
            }
            run(settings);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 不写入任何内容，事件在本进程内回调
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

}
