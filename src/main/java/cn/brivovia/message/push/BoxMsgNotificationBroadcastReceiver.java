/*
 * Handles broadcasts for message box notifications. When the action is the user-cancel action, it
 * forwards the statistics map carried in the intent to AgooStatReporter.reportCancel; any other
 * non-empty action is only logged.
 */
package cn.brivovia.message.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.brivovia.library.agoo.stat.AgooStatReporter;
import cn.brivovia.library.stat.log.NgLog;

import java.util.HashMap;

public class BoxMsgNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        NgLog.info("handle %s , %s", action, (null == intent.getExtras() ? "null" : intent.getExtras().toString()));
        switch (action) {
            case BoxMsgConstants.ReceiverActions.CANCEL_BY_USER_ACTION:
                try {
                    // The extra must be a HashMap of strings stored under msg_stat_map. A missing
                    // extra gives null and skips the report, while a value of another type throws,
                    // and the catch below only logs that.
                    HashMap<String, String> params = (HashMap<String, String>) intent.getSerializableExtra("msg_stat_map");
                    if (params != null) {
                        AgooStatReporter.reportCancel(params);
                    }
                } catch (Throwable e) {
                    NgLog.error(e);
                }
                break;
            default:
                break;
        }
    }
}
