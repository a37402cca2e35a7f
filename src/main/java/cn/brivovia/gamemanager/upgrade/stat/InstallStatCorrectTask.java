package cn.brivovia.gamemanager.upgrade.stat;

import android.os.Bundle;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * An install found by InstallStatUtil.correctInstallStats (the game was installed while the app
 * did not see it): tells the pages and the download state that the game is installed now.
 */
final class InstallStatCorrectTask extends BaseTask {
    private final DownloadRecord record;

    InstallStatCorrectTask(String name, ThreadType type, DownloadRecord record) {
        super(name, type);
        this.record = record;
    }

    @Override
    public final void run() {
        StatLogger.debug("InstallStat### correct installed %s", record.appName);
        Bundle bundle = new BundleBuilder().put("gameId", record.gameId).put("pkgName", record.pkgName).build();
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("base_biz_package_installed", bundle));
    }
}
