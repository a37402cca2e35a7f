/*
 * Turns each push SDK callback into a broadcast with AgooMessageDispatcher.ACTION. The event is
 * named in the command extra, and its data is copied into the dispatcher's extra keys. Each
 * broadcast is limited to this app's package. AgooMessageReceiver reads these broadcasts, sends
 * messages on to the dispatcher and turns the other events into stats. The class is abstract, so a
 * concrete subclass is what runs as the service.
 */
package cn.brivovia.library.agoo;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.taobao.agoo.TaobaoBaseIntentService;

public abstract class AgooIntentService extends TaobaoBaseIntentService {

    @Override
    public void onDestroy() {
        super.onDestroy();
        AgooLog.info("AgooIntentService onDestroy pid=" + Process.myPid() + ", this=" + this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Create and destroy are logged with the pid and the instance, which shows which process
        // and which service object handled a push.
        AgooLog.info("AgooIntentService onCreate pid=" + Process.myPid() + ", this=" + this);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // The SDK extras body, id, task_id and message_source are passed on under KEY_MESSAGE,
        // KEY_MSG_ID, KEY_TASK_ID and KEY_MSG_SOURCE.
        String message = intent.getStringExtra("body");
        String msgId = intent.getStringExtra("id");
        String taskId = intent.getStringExtra("task_id");
        String source = intent.getStringExtra("message_source");

        AgooLog.info("AgooIntentService onMessage pid " + Process.myPid());
        AgooLog.info("AgooIntentService onMessage source " + source);
        AgooLog.info("AgooIntentService onMessage body " + message);
        // An empty or missing body ends here, so no broadcast is sent and nothing is dispatched
        // for it.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        Intent broadcast = new Intent(AgooMessageDispatcher.ACTION);
        broadcast.putExtra(AgooMessageDispatcher.KEY_COMMAND, AgooMessageDispatcher.CMD_MESSAGE);
        broadcast.putExtra(AgooMessageDispatcher.KEY_MESSAGE, message);
        broadcast.putExtra(AgooMessageDispatcher.KEY_MSG_SOURCE, source);
        broadcast.putExtra(AgooMessageDispatcher.KEY_MSG_ID, msgId);
        broadcast.putExtra(AgooMessageDispatcher.KEY_TASK_ID, taskId);

        // 只发给本应用
        broadcast.setPackage(context.getPackageName());

        context.sendBroadcast(broadcast);
    }

    @Override
    protected void onError(Context context, String errorId) {
        // Errors are forwarded with only their id, which the receiver records as an error stat.
        AgooLog.error("AgooIntentService onError [current-thread-name:" + Thread.currentThread().getName() +
                "][" + errorId + "]");
        Intent broadcast = new Intent(AgooMessageDispatcher.ACTION);
        broadcast.putExtra(AgooMessageDispatcher.KEY_COMMAND, AgooMessageDispatcher.CMD_ERROR);
        broadcast.putExtra(AgooMessageDispatcher.KEY_ERROR_ID, errorId);

        // 只发给本应用
        broadcast.setPackage(context.getPackageName());

        context.sendBroadcast(broadcast);
    }

    @Override
    protected void onRegistered(Context context, String deviceId) {
        AgooLog.info("AgooIntentService onRegistered " + deviceId);
        Intent broadcast = new Intent(AgooMessageDispatcher.ACTION);
        broadcast.putExtra(AgooMessageDispatcher.KEY_COMMAND, AgooMessageDispatcher.CMD_REGISTERED);
        broadcast.putExtra(AgooMessageDispatcher.KEY_DEVICE_ID, deviceId);

        // 只发给本应用
        broadcast.setPackage(context.getPackageName());

        context.sendBroadcast(broadcast);

    }

    @Override
    protected void onUnregistered(Context context, String deviceId) {
        // Registered and unregistered broadcasts both carry KEY_DEVICE_ID and differ only in the
        // command value.
        AgooLog.info("AgooIntentService onUnregistered " + deviceId);
        Intent broadcast = new Intent(AgooMessageDispatcher.ACTION);
        broadcast.putExtra(AgooMessageDispatcher.KEY_COMMAND, AgooMessageDispatcher.CMD_UNREGISTERED);
        broadcast.putExtra(AgooMessageDispatcher.KEY_DEVICE_ID, deviceId);

        // 只发给本应用
        broadcast.setPackage(context.getPackageName());

        context.sendBroadcast(broadcast);
    }
}
