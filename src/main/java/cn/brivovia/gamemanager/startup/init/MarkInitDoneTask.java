/*
 * Init task that only forwards to markInitDone on the DelayInitFlow passed to its constructor.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.gamemanager.startup.init.timing.InitTask;

final class MarkInitDoneTask implements InitTask {
    final DelayInitFlow host;

    MarkInitDoneTask(DelayInitFlow host) {
        this.host = host;
    }

    @Override
    public final void execute() {
        host.markInitDone();
    }
}
