package cn.brivovia.gamemanager.business.common.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.stat.log.NgLog;

/**
 * Receives the periodic alarm (handled as in {@link cn.brivovia.gamemanager.module.alarm.AlarmReceiver})
 * and the delayed push messages set by PushMsgObserver, whose action is the message type and whose
 * "key" extra carries the message bundle.
 */
public class AlarmReceiver extends cn.brivovia.gamemanager.module.alarm.AlarmReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra("key");
        if (bundle == null) {
            super.onReceive(context, intent);
            return;
        }
        NgLog.d("AlarmReceiver# delayed message " + intent.getAction());
        Framework.getInstance().getEnvironment().sendNotification("push_msg_send_message_event", bundle);
    }
}
