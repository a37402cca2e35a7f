/*
 * On flow completion, sets the done flag first, because runPendingTasks runs nothing while it is
 * false, then drains the queued callbacks.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.gamemanager.startup.init.timing.FlowListener;

final class MarkDoneCallback implements FlowListener {
    @Override
    public final void onComplete() {
        StartupInitManager.initDone = true;
        StartupInitManager.runPendingTasks();
    }
}
