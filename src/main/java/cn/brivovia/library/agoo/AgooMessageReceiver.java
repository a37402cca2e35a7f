/*
 * Handles the app-local broadcasts from AgooIntentService by their command extra. A message
 * command rebuilds an AgooMessage from the extras and hands it to AgooMessageDispatcher.
 * Registered, unregistered and error commands only log and record stats. Intents with another
 * action or an unknown command are ignored.
 */
package cn.brivovia.library.agoo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import cn.brivovia.library.agoo.model.AgooMessage;
import cn.brivovia.library.agoo.stat.AgooStatReporter;

public class AgooMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (AgooMessageDispatcher.ACTION.equals(intent.getAction())) {
            String command = intent
                    .getStringExtra(AgooMessageDispatcher.KEY_COMMAND);
            AgooLog.info("agoo 返回   " + intent.getExtras());
            if (TextUtils.equals(command, AgooMessageDispatcher.CMD_MESSAGE)) {
                // Only the raw JSON and the SDK ids are filled in here; dispatch sets module,
                // moduleData and type later.
                AgooMessage agooMessage = new AgooMessage();
                agooMessage.tbMsgSource =
                        intent.getStringExtra(AgooMessageDispatcher.KEY_MSG_SOURCE);
                agooMessage.message =
                        intent.getStringExtra(AgooMessageDispatcher.KEY_MESSAGE);
                agooMessage.tbMsgId =
                        intent.getStringExtra(AgooMessageDispatcher.KEY_MSG_ID);
                agooMessage.tbTaskId =
                        intent.getStringExtra(AgooMessageDispatcher.KEY_TASK_ID);
                AgooLog.info("push, show pid=" + Process.myPid() + ", recv pm, content:" + agooMessage.message);
                // Dispatch runs synchronously inside onReceive, so listeners run on the thread
                // that delivers this broadcast.
                AgooMessageDispatcher.getInstance().dispatch(agooMessage);
            } else if (TextUtils.equals(command,
                    AgooMessageDispatcher.CMD_REGISTERED)) {
                String deviceId = intent
                        .getStringExtra(AgooMessageDispatcher.KEY_DEVICE_ID);
                AgooLog.info("AgooMessageReceiver register success "
                        + deviceId);
                // Success stat that pairs with the start stat AgooAdapter records before register.
                AgooStatReporter.statRegisterSuccess(deviceId);
            } else if (TextUtils.equals(command,
                    AgooMessageDispatcher.CMD_UNREGISTERED)) {
                String deviceId = intent
                        .getStringExtra(AgooMessageDispatcher.KEY_DEVICE_ID);
                AgooLog.info("AgooMessageReceiver register success "
                        + deviceId);
                AgooStatReporter.statUnregisterSuccess(deviceId);
            } else if (TextUtils.equals(command,
                    AgooMessageDispatcher.CMD_ERROR)) {
                String errorId = intent
                        .getStringExtra(AgooMessageDispatcher.KEY_ERROR_ID);
                AgooLog.info("AgooMessageReceiver register fail " + errorId + "\t" + intent);
                // Only the error id is recorded; the intent itself is only logged.
                AgooStatReporter.statError(errorId);
            }
        }
    }


}
