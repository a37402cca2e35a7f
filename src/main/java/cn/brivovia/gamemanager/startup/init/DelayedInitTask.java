package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.gamemanager.startup.init.timing.InitTask;

/**
 * Schedules the deferred init flow (DelayInitFlow) 5 s after the app has gone idle.
 */
final class DelayedInitTask implements InitTask {
    @Override
    public final void execute() {
        StartupHelper.delayInit(5000L, false);
    }
}
