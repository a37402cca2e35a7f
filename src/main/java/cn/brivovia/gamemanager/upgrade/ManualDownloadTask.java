package cn.brivovia.gamemanager.upgrade;

import cn.brivovia.gamemanager.business.common.upgrade.util.UpgradeUtils;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.io.File;

/**
 * For a user-started update: looks in the upgrade directory for the package first, and offers it
 * for install when found; otherwise the upgrade service downloads it.
 */
final class ManualDownloadTask extends BaseTask {
    final ManualUpdateChecker owner;
    final String fileName;
    final String downloadUrl;

    ManualDownloadTask(ManualUpdateChecker owner, String name, ThreadType threadType, String fileName, String downloadUrl) {
        super(name, threadType);
        this.owner = owner;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void run() {
        File apkFile = new File(UpgradeUtils.getUpgradeDir(owner.context), fileName);
        // Already on the IO thread, so the file check runs here directly.
        new ManualApkFileCheckTask(this, threadType, apkFile).run();
    }
}
