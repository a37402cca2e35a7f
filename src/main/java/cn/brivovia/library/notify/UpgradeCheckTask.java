/*
 * Task that asks the installed-games manager to check for app updates and then stores the current
 * time under float_notify_upgrade_show_time; the ThreadType passed in selects the thread it runs
 * on.
 */
package cn.brivovia.library.notify;

import cn.brivovia.gamemanager.game.gameinfo.model.InstalledGamesManager;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class UpgradeCheckTask extends BaseTask {
    UpgradeCheckTask(String name, ThreadType threadType) {
        super(name, threadType);
    }

    @Override
    public void run() {
        InstalledGamesManager.getInstance().checkAppUpdate();
        AppVersionStep.getInstance().getStorage().putLong("float_notify_upgrade_show_time", System.currentTimeMillis());
    }
}
