/*
 * Receives push messages, logs each parsed one and reports its stats. It then either sends the
 * message at once to the framework as a notification event, or schedules it with AlarmManager to
 * be broadcast to AlarmReceiver later. A message is deferred when it has a positive execDelay or a
 * start time still in the future, and computeExecTime then picks the wake-up time. Messages with
 * an empty module or module data, or that fail to parse, are dropped.
 */
package cn.brivovia.gamemanager.modules.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.alarm.AlarmReceiver;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.agoo.AgooMessageListener;
import cn.brivovia.library.agoo.model.AgooMessage;
import cn.brivovia.library.agoo.stat.AgooNotificationHandler;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.DateUtil;

/**
 * 消息push中转接收类<br/>
 * 接收agoo的push信息，进行相对应的处理<br/>
 * 需要延时的设置闹钟延时执行，不需要延时的直接发送事件处理<br/>
 */

public class PushMsgObserver implements AgooMessageListener {

    public PushMsgObserver() {
    }

    public static PushMsgObserver getInstance() {
        return PushMsgObserverHolder.INSTANCE;
    }

    /**
     * 收到push消息
     */
    @Override
    public void onMessage(AgooMessage agooMessage) {
        if (!TextUtils.isEmpty(agooMessage.module) && !TextUtils.isEmpty(agooMessage.moduleData)) {

            NgLog.info("PushMsgObserver#messageType=%s, messageData=%s", agooMessage.module, agooMessage.moduleData);

            PushMessage pushMessage = PushMessage.parse(agooMessage);
            if (pushMessage != null) {
                NgLog.d("PushMsgObserver# " + pushMessage.toString());
                //进行统计
                AgooNotificationHandler.stat(pushMessage.buildStatMap());
                // 判断当前推送消息是否需要延时
                long currentTimeLong = DateUtil.parseDateTimeMillis(pushMessage.startTime);
                long now = System.currentTimeMillis();
                boolean isDelay = false;
                // A parsed start time of 0 counts as absent, so only a positive execDelay can
                // defer such a message.
                if (pushMessage.execDelay > 0 || (currentTimeLong != 0 && currentTimeLong - now > 0)) {
                    isDelay = true;
                }
                if (isDelay) {
                    NgLog.d("PushMsgObserver# need delay");
                    Context context = GlobalContext.getInstance().getApplication();
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(context, AlarmReceiver.class);
                    intent.setAction(pushMessage.msgType);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("push_msg_message", pushMessage);
                    intent.putExtra("key", bundle);
                    // The request code mixes the current second with the bundle hash. Two messages
                    // of the same type have intents that differ only in extras, so with equal
                    // request codes they would share one PendingIntent and one would replace the
                    // other's alarm. The int sum may wrap, which still gives a valid request code.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() / 1000L) + bundle.hashCode(), intent, 0);
                    long showTime = computeExecTime(pushMessage);
                    if (alarmManager != null) {
                        // RTC_WAKEUP uses wall-clock time and wakes the device when showTime
                        // arrives.
                        alarmManager.set(AlarmManager.RTC_WAKEUP, showTime, pendingIntent);
                    }
                } else {
                    NgLog.d("PushMsgObserver# not need delay");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("push_msg_message", pushMessage);
                    Framework.getInstance().getEnvironment().sendNotification("push_msg_send_message_event", bundle);
                }
            }
        }
    }


    /**
     * Example with execDelay 30. No start time gives now + 30000 ms. A start time 60 s ahead gives
     * that start time + 30000 ms. A start time already passed keeps the default of now + 30000 ms.
     */
    private long computeExecTime(PushMessage pushMessage) {
        long now = System.currentTimeMillis();
        long startTimeLong = DateUtil.parseDateTimeMillis(pushMessage.startTime);
        long showTime = now + pushMessage.execDelay * 1000;
        if (startTimeLong == 0) {
            showTime = now + pushMessage.execDelay * 1000;
        } else if (now < startTimeLong) {
            showTime = startTimeLong + pushMessage.execDelay * 1000;
        }
        return showTime;
    }

    private static class PushMsgObserverHolder {
        private static final PushMsgObserver INSTANCE = new PushMsgObserver();
    }
}
