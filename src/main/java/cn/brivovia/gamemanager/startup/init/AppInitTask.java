/*
 * Hands the upgraded application context to the shortcut step's initialization; it is a single
 * init task that keeps no state of its own.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.ShortcutStep;
import cn.brivovia.gamemanager.startup.init.timing.InitTask;

final class AppInitTask implements InitTask {
    @Override
    public final void execute() {
        ShortcutStep.getInstance().init(BrivoViaClientApplication.getUpgradedApplication());
    }
}
