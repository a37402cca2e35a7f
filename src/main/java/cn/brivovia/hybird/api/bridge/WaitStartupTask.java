/*
 * Blocks the thread that runs it, checking AppStartupState.started every 50 milliseconds until it
 * is true. If startup never completes, the task never returns.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.SystemClock;

import cn.brivovia.gamemanager.startup.AppStartupState;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

final class WaitStartupTask extends BaseTask {

    WaitStartupTask(ThreadType threadType, TaskPriority taskPriority) {
        super(threadType, taskPriority);
    }

    @Override
    public final void run() {
        while (!AppStartupState.started) {
            SystemClock.sleep(50L);
        }
    }
}
