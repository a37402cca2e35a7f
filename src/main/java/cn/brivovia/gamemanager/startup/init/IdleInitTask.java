/*
 * Stateless init task that runs StartupHelper.runStartupStats when executed.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.gamemanager.startup.init.timing.InitTask;

final class IdleInitTask implements InitTask {
    IdleInitTask() {
    }

    @Override
    public final void execute() {
        StartupHelper.runStartupStats();
    }
}
