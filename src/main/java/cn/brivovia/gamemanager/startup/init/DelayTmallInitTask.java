/*
 * Deferred init step that, in the main process only, hands an app-link SDK init task, named for
 * this flow step, to TaskExecutor on the UI thread type; in other processes it does nothing.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.gamemanager.startup.init.timing.InitTask;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

final class DelayTmallInitTask implements InitTask {
    final DelayInitFlow initFlow;

    DelayTmallInitTask(DelayInitFlow delayInitFlow) {
        this.initFlow = delayInitFlow;
    }

    @Override
    public final void execute() {
        if (ProcessInfo.getInstance().isMainProcess()) {
            TaskExecutor.execute(new TmallAppLinkInitTask("DelayInitTaskFlow[initTmallSDK]", ThreadType.UI));
        }
    }
}
