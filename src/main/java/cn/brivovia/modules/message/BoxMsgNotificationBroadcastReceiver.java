/*
 * Handles broadcasts from notification delete intents. After the null and blank-action checks, it
 * logs the action and its extras. For the user-cancel action it records a bx_notify_cancel event
 * with the current time, the message type and the message id.
 */
package cn.brivovia.modules.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.StringUtils2;

public class BoxMsgNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (StringUtils2.isBlank(action)) {
            return;
        }

        StatLogger.log("handle %s , %s", action, intent.getExtras() == null ? "null" : intent.getExtras().toString());
        switch (action) {
            // This is the action set by PushNotificationHelper.buildDeleteIntent, which also puts
            // the id and type extras.
            case "cn.brivovia.modules.message.BoxMsgNotificationBroadcastReceiver.cancel_by_user":
                String msgId = intent.getStringExtra("id");
                // The type falls back to 0 when the extra is absent.
                int msgType = intent.getIntExtra("type", 0);
                StatManager.getInstance().recordWithThree("bx_notify_cancel", String.valueOf(System.currentTimeMillis()),
                        String.valueOf(msgType), msgId);
                break;
            default:
                break;
        }
    }
}
