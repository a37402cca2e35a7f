package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.gamemanager.startup.AppStartupState;
import cn.brivovia.gamemanager.startup.init.timing.InitTask;
import cn.brivovia.gamemanager.startup.init.timing.StartupTimings;

/**
 * Last task of the startup: marks the startup as done, so waiters on AppStartupState.started go on.
 */
final class StartupFinishTask implements InitTask {
    @Override
    public final void execute() {
        AppStartupState.started = true;
        StartupTimings.getInstance().reportIfReady();
    }
}
