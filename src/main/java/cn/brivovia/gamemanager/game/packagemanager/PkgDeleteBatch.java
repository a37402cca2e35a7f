package cn.brivovia.gamemanager.game.packagemanager;

import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.task.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * One delete request of the package list. Run off the UI thread, it splits the chosen APKs into
 * those the app downloaded itself (deleted through the download service, with their record) and
 * plain files, then hands the batch to DeleteSelectedRunnable.
 */
final class PkgDeleteBatch implements Runnable {
    final PkgsFragment fragment;
    final List<ApkInfo> chosen;
    final ArrayList<DownloadRecord> downloadRecords = new ArrayList<DownloadRecord>();
    final ArrayList<ApkInfo> files = new ArrayList<ApkInfo>();
    final String statCategory;
    final String statAction;

    PkgDeleteBatch(PkgsFragment fragment, List<ApkInfo> chosen, String statCategory, String statAction) {
        this.fragment = fragment;
        this.chosen = chosen;
        this.statCategory = statCategory;
        this.statAction = statAction;
    }

    @Override
    public final void run() {
        DownloadDatabase downloadDao = DbManager.getDao(DownloadDatabase.class);
        for (ApkInfo apkInfo : chosen) {
            DownloadRecord record = downloadDao == null ? null
                    : downloadDao.findRecordByVersion(apkInfo.packageName, apkInfo.versionCode, apkInfo.fileSize);
            // Only a record whose file is this very apk goes to the download service; any other
            // apk of the same version is a plain file.
            if (record != null && apkInfo.filePath != null && apkInfo.filePath.equals(record.appDestPath)) {
                downloadRecords.add(record);
            } else {
                files.add(apkInfo);
            }
        }
        TaskExecutor.postToUi(new DeleteSelectedRunnable(this));
    }
}
