/*
 * Runs the pull-up share step for a ShowWindowTask's platform. It dismisses the wait dialog,
 * brings MainActivity to the front when the float-window flag is set, and then, unless the share
 * was cancelled, calls doShare and schedules a SendingStateTask on the UI thread 2000 ms later.
 */
package cn.brivovia.share.core;

import android.content.Intent;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.pullup.PullUpIntentHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class DoShareTask extends BaseTask {
    final ShowWindowTask task;

    DoShareTask(ShowWindowTask showWindowTask, String str, ThreadType threadType) {
        super(str, threadType);
        this.task = showWindowTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AbstractPlatform abstractPlatform = this.task.platform;
        // The dismiss listener is cleared first so that this dismissal does not run the
        // DismissListener attached in share.
        if (abstractPlatform.waitDialog != null) {
            abstractPlatform.waitDialog.setOnDismissListener(null);
            abstractPlatform.waitDialog.dismissDialog();
        }
        if (this.task.platform.showFloatWindow) {
            StatLogger.debug("%s>>doShare.bWindFloat=" + this.task.platform.showFloatWindow, "ScriptDetail#");
            Intent intent = new Intent(this.task.platform.context, MainActivity.class);
            intent.setAction("android.intent.action.MAIN");
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(335544320);
            PullUpIntentHelper.addDefaultPullUpFrom(intent);
            this.task.platform.context.startActivity(intent);
            // Reset so that a later run does not bring the activity forward again.
            this.task.platform.showFloatWindow = false;
            // The platform's state can reach CANCEL while this task waits; in that case nothing is
            // shared and no state task is scheduled.
            if (this.task.platform.state != ShareState.CANCEL) {
                this.task.platform.doShare(this.task.platform.shareParameter);
                TaskExecutor.executeDelayed(2000L, new SendingStateTask(this.task.platform, "AbstractPlatform[setStateSending]", ThreadType.UI));
                return;
            }
            return;
        }
        if (this.task.platform.state != ShareState.CANCEL) {
            this.task.platform.doShare(this.task.platform.shareParameter);
            TaskExecutor.executeDelayed(2000L, new SendingStateTask(this.task.platform, "AbstractPlatform[setStateSending]", ThreadType.UI));
        }
    }
}
