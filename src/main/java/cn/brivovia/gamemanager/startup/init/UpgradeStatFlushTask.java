/*
 * Init task holding a DelayInitFlow; when executed, it only has InstallStatUtil correct the
 * install statistics.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.gamemanager.startup.init.timing.InitTask;
import cn.brivovia.gamemanager.upgrade.stat.InstallStatUtil;

final class UpgradeStatFlushTask implements InitTask {
    final DelayInitFlow host;

    UpgradeStatFlushTask(DelayInitFlow host) {
        this.host = host;
    }

    @Override
    public final void execute() {
        InstallStatUtil.correctInstallStats();
    }
}
