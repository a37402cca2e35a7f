package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.gamemanager.startup.init.timing.InitTask;

/**
 * Runs the startup stats as soon as the idle flow starts.
 */
final class ImmediateInitTask implements InitTask {
    @Override
    public final void execute() {
        new IdleInitTask().execute();
    }
}
