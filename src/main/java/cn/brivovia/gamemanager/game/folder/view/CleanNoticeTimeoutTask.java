/*
 * Runs on the thread type it is given and, when run, hides the float notice through the shared
 * FloatNotifyManager.
 */
package cn.brivovia.gamemanager.game.folder.view;

import cn.brivovia.library.notify.FloatNotifyManager;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Hides the float clean notice that GameLaunchFinishTask showed.
 */
final class CleanNoticeTimeoutTask extends BaseTask {
    final GameLaunchFinishTask finishTask;

    CleanNoticeTimeoutTask(GameLaunchFinishTask finishTask, ThreadType type) {
        super(type);
        this.finishTask = finishTask;
    }

    @Override
    public final void run() {
        // The shared manager hides whichever notice it is showing at that moment.
        FloatNotifyManager.getInstance().hide();
    }
}
