/*
 * Init task that passes the upgraded application context to the shortcut step's init and keeps no
 * state.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.ShortcutStep;
import cn.brivovia.gamemanager.startup.init.timing.InitTask;

final class ProcessInitTask implements InitTask {
    @Override
    public final void execute() {
        ShortcutStep.getInstance().init(BrivoViaClientApplication.getUpgradedApplication());
    }
}
