/*
 * Receives the outcome of InstallChecker for one record. It sends the install-check end
 * notification for both outcomes. On success only, it collects storage statistics, clears the
 * installing or extracting state, stores state 3, reports the install start with its source, and
 * hands the apk and stats to OutsideInstallActivity. A failed check does nothing beyond the end
 * notification.
 */
package cn.brivovia.gamemanager.install;

import cn.brivovia.gamemanager.download.DownloadStat;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.util.DownloadStatReporter;
import cn.brivovia.install.stat.InstallStatItem;
import cn.brivovia.install.stat.InstallStatReporter;
import cn.brivovia.install.stat.InstallStatWrapper;
import cn.brivovia.gamemanager.upgrade.stat.InstallStatUtil;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.StorageUtil;
import cn.brivovia.gamemanager.activity.OutsideInstallActivity;

import java.io.File;

final class InstallCheckCallback implements InstallChecker.Callback {
    final AppInstaller installer;
    final DownloadRecord record;
    final String source;

    InstallCheckCallback(AppInstaller installer, DownloadRecord record, String source) {
        this.installer = installer;
        this.record = record;
        this.source = source;
    }

    @Override
    public final void onCheckFinished(InstallChecker.Result result) {
        // Sent first and for both outcomes, pairing the begin notification from startInstallTask.
        AppInstaller.sendInstallCheck(false, this.record, result.success);
        if (result.success) {
            StatLogger.debug("InstallApp### 收集信息开始");
            StorageUtil.StorageInfo storageInfo = StorageUtil.getStorageInfo(this.installer.app);
            InstallStatItem item = new InstallStatItem();
            String apkPath = this.record.appDestPath;
            // File.length gives 0 when the apk no longer exists.
            item.apkSize = (new File(apkPath)).length();
            item.gameId = this.record.gameId;
            item.gameUrl = this.record.mDownloadUrl;
            item.chId = this.record.chId;
            String filesPath = this.installer.app.getFilesDir().getAbsolutePath();
            item.sysAvailSize = FileUtils2.getAvailableBytes(filesPath);
            item.sysTotalSize = FileUtils2.getTotalBytes(filesPath);
            int fixedCount = storageInfo.fixedPaths.size();
            int storageCount = storageInfo.removablePaths.size() + fixedCount;
            long sysTotalSize = item.sysTotalSize;
            // the internal system storage counts as one more card when its size is known
            long systemCard = -1L == sysTotalSize ? 0L : 1L;
            // Example: one fixed and one removable path with a known system size gives 1 + 1 + 1 =
            // 3 cards; if getTotalBytes returns -1 for the files directory, the count is 2.
            item.cardCount = (int) ((long) storageCount + systemCard);
            String storagePath;
            // Only the first fixed path and the first removable path are measured; when a kind has
            // no path, its size fields are left as InstallStatItem set them.
            if (storageInfo.fixedPaths.size() > 0) {
                storagePath = storageInfo.fixedPaths.get(0);
                item.innerAvailSize = FileUtils2.getAvailableBytes(storagePath);
                item.innerTotalSize = FileUtils2.getTotalBytes(storagePath);
            }

            if (storageInfo.removablePaths.size() > 0) {
                storagePath = storageInfo.removablePaths.get(0);
                item.extAvailSize = FileUtils2.getAvailableBytes(storagePath);
                item.extTotalSize = FileUtils2.getTotalBytes(storagePath);
            }

            StatLogger.debug("InstallApp### 收集信息结束");
            // Built after every size is filled in, so the wrapper carries the finished item.
            InstallStatWrapper wrapper = new InstallStatWrapper(this.record, item);
            IPCNotificationTransfer.sendNotification("base_biz_package_clear_installing_or_extracting_state", "download_record", this.record);
            this.installer.recordDao.updateRecord(this.record.gameId, this.record.pkgName, -1L, -1L, 3);
            int gameId = this.record.gameId;
            String pkgName = this.record.pkgName;
            DownloadStat.reportInstallOverall(false, this.record);
            DownloadStatReporter.reportRecordError("action_install_start_success", this.record, 0);
            WaEvent event = WaEvent.create("before_install");
            event.addParam("pkg", pkgName).addParam("gid", String.valueOf(gameId));
            InstallStatReporter.report(event, new String[0]);
            InstallStatUtil installStatUtil = InstallStatUtil.getInstance();
            // Remembers, by game id, where this install was started from before the install page
            // opens.
            installStatUtil.putInstallFrom(gameId, this.source);
            DownloadStat.reportInstall(this.record, 16, this.source);
            // Last step: the install UI receives the record and stats together with the source.
            OutsideInstallActivity.installWrapper(wrapper, this.source);
        }
    }
}
