/*
 * Runs as a UI task after HandleStatusChangeTask and passes the parent's list, now with statuses
 * filled in, to its callback.
 */
package cn.brivovia.gamemanager.game.reserve.util;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class ReserveStatusCallbackTask extends BaseTask {
    final HandleStatusChangeTask parentTask;

    ReserveStatusCallbackTask(HandleStatusChangeTask handleStatusChangeTask, String identifier, ThreadType threadType) {
        super(identifier, threadType);
        this.parentTask = handleStatusChangeTask;
    }

    @Override
    public final void run() {
        // A null callback is skipped here.
        if (this.parentTask.callback != null) {
            this.parentTask.callback.onResult(this.parentTask.gameList);
        }
    }
}
