/*
 * Handles a tap on a lock-screen message. It logs click_lock_screen with the message id, opens
 * either the message's link or the main page, then sends a read notice over IPC and closes the
 * lock screen.
 */
package cn.brivovia.gamemanager.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.notify.StatusBarToolsManager;
import cn.brivovia.gamemanager.pullup.PullUpUrlHandler;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 点击锁屏消息：有链接时按拉起链接打开，否则进入应用；消息记为已读后关闭锁屏
 */
final class InfoClickListener implements View.OnClickListener {
    final LockScreenActivity activity;
    final StatusBarToolsManager.StatusBarOperateMessage message;

    InfoClickListener(LockScreenActivity activity, StatusBarToolsManager.StatusBarOperateMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        StatManager.getInstance().recordArgs("click_lock_screen", message.msgId);
        // A null url and an empty url both take the launch branch.
        if (!TextUtils.isEmpty(message.url)) {
            PullUpUrlHandler.jumpToUrl(message.url, true);
        } else {
            Intent launch = new Intent(activity, MainActivity.class);
            // Asks for MainActivity to start in a new task rather than in the lock-screen page's
            // task.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(launch);
        }
        // The read notice, keyed bx_msg_id, goes out on both branches before the page finishes.
        IPCNotificationTransfer.sendNotification("base_biz_operate_message_read", "bx_msg_id", message.msgId);
        activity.finish();
    }
}
