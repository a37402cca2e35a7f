/*
 * Closes the lock-screen page when its close view is tapped, after logging close_lock_screen with
 * the message's id.
 */
package cn.brivovia.gamemanager.activity;

import android.view.View;

import cn.brivovia.gamemanager.notify.StatusBarToolsManager;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 关闭锁屏消息
 */
final class CloseClickListener implements View.OnClickListener {
    final LockScreenActivity activity;
    final StatusBarToolsManager.StatusBarOperateMessage message;

    CloseClickListener(LockScreenActivity activity, StatusBarToolsManager.StatusBarOperateMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the info tap, this path sends no read notice, so the message stays unread.
        StatManager.getInstance().recordArgs("close_lock_screen", message.msgId);
        activity.finish();
    }
}
