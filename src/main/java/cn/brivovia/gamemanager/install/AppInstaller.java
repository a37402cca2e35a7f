/*
 * Drives installing a downloaded game package through one shared AppInstaller. It makes the apk
 * readable and checks that it still exists. It then either starts an install check directly or
 * first extracts the game's data package. Extraction is posted as an UnzipTask to the worker
 * thread, and ExtractCallback turns its progress and outcome into state broadcasts, database
 * updates and notifications, chaining into the same install-check path on success. The check runs
 * on an IO thread through InstallChecker and hands its result to InstallCheckCallback.
 */
package cn.brivovia.gamemanager.install;

import android.os.Build;
import android.os.Bundle;
import android.system.Os;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.activity.OutsideInstallActivity;
import cn.brivovia.gamemanager.download.DownloadStat;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.util.DownloadStatReporter;
import cn.brivovia.gamemanager.download.view.DownloadNotification;
import cn.brivovia.gamemanager.game.packagemanager.Packet;
import cn.brivovia.gamemanager.game.packagemanager.PacketDatabase;
import cn.brivovia.gamemanager.game.packagemanager.helper.DownloadStateHelper;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.WorkerThread;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.NativeUtil;
import cn.brivovia.library.util.NotificationUtil;
import cn.brivovia.library.zip.UnzipListener;
import cn.brivovia.library.zip.ZipUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import elritia.wk.R;

public class AppInstaller {
    /**
     * Volatile so the double-checked locking in getInstance never hands a partly constructed
     * instance to another thread.
     */
    private static volatile AppInstaller instance = null;
    private WorkerThread worker;
    DownloadDatabase recordDao;
    AfuBaseApplication app;
    /**
     * Data package records being extracted, keyed by game id; added in startInstall and removed by
     * UnzipTask when its run ends.
     */
    Map<Integer, DownloadRecord> pendingRecords;

    private AppInstaller() {
        // Concurrent because UnzipTask removes entries from the worker thread while startInstall
        // adds them on the caller's thread.
        pendingRecords = new ConcurrentHashMap(16, 0.9F, 1);
        app = BrivoViaClientApplication.getUpgradedApplication();
        recordDao = DbManager.getDao(DownloadDatabase.class);
        // Started up front so the UnzipTask posted from startInstall has a running worker thread.
        WorkerThread.ensureStarted();
    }

    /**
     * Lazily creates the one shared installer. The unsynchronized first check keeps later calls
     * lock-free, and the second check inside the lock stops two racing threads from both
     * constructing it.
     */
    public static AppInstaller getInstance() {
        if (instance == null) {
            synchronized (AppInstaller.class) {
                if (instance == null) {
                    instance = new AppInstaller();
                }
            }
        }
        return instance;
    }

    /**
     * Gives the apk read permission only when it sits in private storage (inPrivatePath == 1); an
     * empty path or any other location counts as success with no change. Any failure, including
     * the hidden method being absent on older releases, is logged and returned as an unsuccessful
     * result carrying the exception text, which startInstall forwards to its failure report.
     */
    private static CheckResult makeApkReadable(DownloadRecord record) {
        if (TextUtils.isEmpty(record.appDestPath) || (record.inPrivatePath != 1)) {
            return new CheckResult(true, "");
        }
        CheckResult result;
        try {
            String apkPath = record.appDestPath;
            // 484 == 0744: lets the system installer read an apk kept in private storage
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Os.chmod(apkPath, 484);
            } else {
                // Before Lollipop there is no public chmod, so the hidden FileUtils.setPermissions
                // is looked up by reflection and called statically (null receiver).
                String className = "android.os.FileUtils";
                Class fileUtilsClass = Class.forName(className);
                Method setPermissions = fileUtilsClass.getMethod(
                        "setPermissions",
                        String.class,
                        int.class,
                        int.class,
                        int.class
                );
                Method method = setPermissions;
                Object receiver = null;
                int mode = 484;
                // -1 for uid and gid asks setPermissions to leave the file's owner and group
                // unchanged.
                int uid = -1;
                int gid = -1;
                method.invoke(receiver, apkPath, mode, uid, gid);
            }
            result = new CheckResult(true, "");
        } catch (Throwable e) {
            StatLogger.error(e.toString());
            result = new CheckResult(false, e.toString());
        }
        return result;
    }

    /**
     * Entry point for installing a downloaded record. The checks run in a fixed order, and each
     * failure reports its own code and stops: apk permissions, then apk presence, then, for games
     * with a data package, the extracted flag, download state, external storage and the extraction
     * directory. A null record is ignored without any report. Install is reached either directly
     * through startInstallTask or after extraction from ExtractCallback.onSuccess.
     */
    public final void startInstall(final DownloadRecord record, final String source) {
        if (record == null) {
            return;
        }

        StatLogger.debug("InstallApp### 启动，来源是:" + source + "安装的应用:" + record.appName);
        DownloadStat.reportInstallOverall(true, record);
        DownloadStatReporter.reportRecordError("action_install_start", record, 0);
        // Must run before the install check, because the installer needs read access to an apk
        // kept in private storage.
        CheckResult result = makeApkReadable(record);
        if (!result.success) {
            DownloadStat.reportInstall(record, 15, source);
            DownloadStatReporter.reportRecordErrorWithExtra("action_install_start_fail", record, 15, result.message);
            return;
        }

        // The apk is gone, so only the database entry is dropped (bundle_only_db) and the user is
        // told the file is missing.
        if (!NativeUtil.fileExists(record.appDestPath)) {
            StatLogger.debug("InstallApp### 失败，文件丢失");
            Bundle bundle = new Bundle();
            bundle.putParcelable("download_record", record);
            bundle.putBoolean("bundle_only_db", true);
            GenericFramework.getInstance().getEnvironment().sendMessage("download_delete_download_app_and_record", bundle);
            DensityUtil.showToast(R.string.txt_apk_is_not_exist);
            DownloadStat.reportInstall(record, 11, source);
            DownloadStatReporter.reportRecordError("action_install_start_fail", record, 11);
            return;
        }
        // Restores the download url stored for this game id and package; an unknown pair leaves it
        // empty. InstallCheckCallback later reports it as gameUrl.
        record.mDownloadUrl =
                AppVersionStep.getInstance().getStorage().getString(AppUtil.joinIdAndName(record.gameId, record.pkgName), "");

        // A matching row means the game has a data package that must be extracted before install;
        // no row means the apk is checked and installed straight away.
        DownloadRecord dbRecord = recordDao.findPacketRecord(record.gameId, record.pkgName);

        // Built from the same joined id and name that startInstallTask cancels, so extraction
        // notifications shown under this id are removed once install begins.
        final int notificationId = AppUtil.joinIdAndName(record.gameId, record.pkgName).hashCode();
        ExtractCallback cb;
        if (dbRecord == null) {
            StatLogger.debug("InstallApp### 安装准备");
            startInstallTask(record, source);
        } else {
            // Per-package flag set by ExtractCallback.onSuccess; once true, later installs of the
            // same package skip extraction.
            boolean isExtracted = AppVersionStep.getInstance().getStorage().getBoolean("pref_extracted_data_package_" + record.pkgName, false);
            if (isExtracted) {
                StatLogger.debug("InstallApp### 之前解压过了，安装准备");
                startInstallTask(record, source);
            } else {
                StatLogger.debug("InstallApp### 解压准备");
                // Extraction proceeds only when the data package row is in download state 3; any
                // other state ends with an incomplete-install message.
                if (dbRecord.downloadState != 3) {
                    DownloadStat.reportInstall(record, 6, source);
                    DownloadStatReporter.reportRecordError("action_install_start_fail", record, 6);

                    DensityUtil.showText(app.getString(R.string.install_uncomplete, dbRecord.appName));
                } else if (!FileUtils2.isExternalStorageMounted()) {
                    DownloadStat.reportInstall(record, 7, source);
                    DownloadStatReporter.reportRecordError("action_install_start_fail", record, 7);

                    DensityUtil.showToast(R.string.install_need_sd_card);
                } else {
                    // The data package row's versionUpdateDesc holds the extraction target
                    // directory, which is created here if missing.
                    File unzipDir = new File(dbRecord.versionUpdateDesc);
                    if (!unzipDir.exists() && !unzipDir.mkdirs()) {
                        // Directory creation failed: the record is marked state 4 with error 400,
                        // the stored row gets an error update, and a failure notification replaces
                        // any earlier one under notificationId.
                        record.downloadState = 4;
                        record.errorState = 400;
                        DownloadStateHelper.notifyDownloadState(record);
                        recordDao.updateRecordWithErrorState(record.gameId, record.pkgName, -1L, -1L, 3, 400);
                        StatManager.getInstance().submit("installdpfailed`" + dbRecord.gameId + "`" + dbRecord.id + "`bcz", true);
                        DownloadStat.reportInstall(record, 13, source);
                        DownloadStatReporter.reportRecordError("action_install_start_fail", record, 13);
                        DownloadNotification.Builder builder = DownloadNotification.builder();
                        builder.state = 4;
                        builder.title = record.appName;
                        builder.text = app.getString(R.string.install_extract_fail_msg);
                        builder.notificationId = notificationId;
                        builder.timestamp = record.timestamp;
                        builder.build2().show();
                    } else {
                        // State 6 with error 100 marks the record as extracting, both for
                        // listeners and in the database, before the work is queued.
                        record.downloadState = 6;
                        record.errorState = 100;
                        DownloadStateHelper.notifyDownloadState(record);
                        recordDao.updateRecord(record.gameId, record.pkgName, -1L, -1L, 6);
                        cb = new ExtractCallback(record, dbRecord, notificationId, dbRecord.versionUpdateDesc, source);
                        // Registered before posting so the entry already exists when UnzipTask
                        // removes it on completion.
                        pendingRecords.put(dbRecord.gameId, dbRecord);
                        WorkerThread.post(new UnzipTask(this, cb, dbRecord, unzipDir));
                    }
                }
            }
        }
    }

    /**
     * Shared by the direct path and the post-extraction path. It clears the extraction
     * notification, announces that the check has begun, and runs InstallChecker on an IO thread;
     * InstallCheckCallback later sends the matching end notification.
     */
    private void startInstallTask(DownloadRecord record, String source) {
        NotificationUtil.getNotificationManager().cancel(AppUtil.joinIdAndName(record.gameId, record.pkgName).hashCode());
        sendInstallCheck(true, record, true);
        InstallChecker checker = new InstallChecker(record, new InstallCheckCallback(this, record, source));
        TaskExecutor.execute(new InstallCheckJob(this, ThreadType.IO, checker));
    }

    /**
     * Both overloads hand a path to OutsideInstallActivity; the File form passes its absolute
     * path.
     */
    public static void openInstallPage(String path) {
        OutsideInstallActivity.installPath(path);
    }

    public static void openInstallPage(File file) {
        openInstallPage(file.getAbsolutePath());
    }

    /**
     * Outcome of makeApkReadable; message is empty on success and holds the exception text on
     * failure.
     */
    public final static class CheckResult {
        public boolean success;
        public String message;

        public CheckResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    /**
     * Code and text for an unzip stat report; UnzipTask uses -1 for out-of-space errors and -2 for
     * every other failure.
     */
    public final static class ErrorInfo {
        public int code;
        public String message;

        public ErrorInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /**
     * begin picks the begin or the end notification, and success travels under the key bool
     * alongside the wrapped record. startInstallTask sends begin with true, and
     * InstallCheckCallback sends end with the check result.
     */
    public static void sendInstallCheck(boolean begin, DownloadRecord record, boolean success) {
        DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(record);
        BundleBuilder builder = (new BundleBuilder())
                .put("game_info", wrapper)
                .putBoolean("bool", success);
        IPCNotificationTransfer.sendNotification(begin ? "notification_install_check_begin" : "notification_install_check_end", builder.bundle);
    }

    /**
     * Non-static inner class so it can reach the installer's app and recordDao. record is the
     * caller's record, whose state is updated and broadcast; installRecord is the stored data
     * package row that supplies the archive path, size, ids and target directory.
     */
    final class ExtractCallback
            implements UnzipListener {
        private DownloadRecord record;
        private DownloadRecord installRecord;
        private int notificationId;
        /**
         * Starts below zero so that the first report, at 0%, passes the one-percent check in
         * onProgress.
         */
        private double lastProgress = -1.0D;
        private String extractDir;
        private String source;

        public ExtractCallback(DownloadRecord record, DownloadRecord installRecord, int notificationId, String extractDir, String source) {
            this.record = record;
            this.installRecord = installRecord;
            this.notificationId = notificationId;
            this.extractDir = extractDir;
            this.source = source;
        }

        /**
         * Shows a failure-style notification (state 4) under the same id as the progress
         * notifications, so it replaces them.
         */
        private void showExtractStatus(String title, String text)
        {
            DownloadNotification.Builder builder = DownloadNotification.builder();
            builder.state = 4;
            builder.title = title;
            builder.text = text;
            builder.notificationId = this.notificationId;
            builder.timestamp = this.record.timestamp;
            builder.build2().show();
        }

        @Override
        public final void onStart() {
            this.record.downloadState = 6;
            this.record.errorState = 100;
            IPCNotificationTransfer.sendNotification("base_biz_package_start_extracting_data_package", "download_record", this.record);

            DownloadNotification.Builder builder = DownloadNotification.builder();
            builder.state = 1;
            builder.title = this.record.appName;
            builder.text = app.getString(R.string.install_extracting);
            builder.notificationId = this.notificationId;
            builder.timestamp = this.record.timestamp;
            builder.build2().show();
        }

        @Override
        public final void onProgress(double progress) {
            // only report when the progress has advanced by at least one whole percent
            if ((progress <= 100.0D) && (progress >= (int)lastProgress + 1)) {
                // Example: with lastProgress 12.7 the threshold is (int)12.7 + 1 = 13, so 12.9 is
                // skipped and 13.0 is reported; from the initial -1 the threshold is 0. Values
                // above 100 are never reported.
                lastProgress = progress;
                Bundle bundle = new Bundle();
                bundle.putParcelable("download_record", this.record);
                // Progress is truncated to whole percent for both the IPC bundle and the
                // notification text.
                bundle.putInt("progress", (int)this.lastProgress);
                bundle.putLong("zipFileLength", this.installRecord.fileLength);
                IPCNotificationTransfer.sendNotification("base_biz_package_extracting_data_package", bundle);
                this.record.downloadState = 6;
                this.record.errorState = 100;
                DownloadStateHelper.notifyDownloadState(this.record);

                DownloadNotification.Builder builder = DownloadNotification.builder();
                builder.state = 2;
                builder.title = this.record.appName;
                builder.text = app.getString(R.string.install_extracting, (int)lastProgress + "%");
                builder.notificationId = this.notificationId;
                builder.timestamp = this.record.timestamp;
                builder.build2().show();
            }
        }

        @Override
        public final void onSuccess() {
            NotificationUtil.getNotificationManager().cancel(this.notificationId);
            AppVersionStep.getInstance().getStorage().putBoolean("pref_extracted_data_package_" + record.pkgName, true);
            StatManager.getInstance().submit("installdpsuccess`" + this.installRecord.gameId + "`" + this.installRecord.id + "`", true);
            // Name of the archive's root directory, saved in the packet alongside the extraction
            // directory.
            String rootdir = ZipUtils.getRootDir(this.installRecord.appDestPath);
            Packet packet = new Packet(this.installRecord.id, this.installRecord.gameId, this.installRecord.pkgName, this.installRecord.appName, rootdir, this.installRecord.versionUpdateDesc, this.installRecord.appIconUrl, this.installRecord.fileLength);
            DbManager.getDao(PacketDatabase.class).saveDataPacket(packet);
            AppInstaller.this.startInstallTask(this.record, this.source);
        }

        @Override
        public final void onFail(int errorCode) {
            DownloadStat.reportInstall(this.record, 12, this.source);
            DownloadStatReporter.reportRecordError("action_install_start_fail", this.record, 12);

            // Removes the partially extracted root directory under the extraction target; skipped
            // when the archive's root name cannot be found.
            String dirname = ZipUtils.getRootDir(this.installRecord.appDestPath);
            if (dirname != null) {
                FileUtils2.deleteFiles(new File(this.extractDir, dirname), true);
            }

            if (errorCode == -1) {
                this.record.errorState = 501;
                showExtractStatus(app.getString(R.string.install_extract_fail_title, record.appName),
                        app.getString(R.string.download_record_error_state_extract_failed_no_space));
                DensityUtil.showToast(R.string.download_record_error_state_extract_failed_no_space);
                StatManager.getInstance().submit("installdpfailed`" + this.installRecord.gameId + "`" + this.installRecord.id + "`ribz", true);
            } else {
                this.record.errorState = 400;
                showExtractStatus(app.getString(R.string.install_extract_fail_title, record.appName),
                        app.getString(R.string.install_extract_fail_title, ""));
                DensityUtil.showToast(R.string.download_record_error_state_extract_failed);
                StatManager.getInstance().submit("installdpfailed`" + this.installRecord.gameId + "`" + this.installRecord.id + "`wz", true);
            }

            // Either way the caller's record ends in state 4, and the extracted flag stays unset,
            // so the next startInstall attempts extraction again.
            this.record.downloadState = 4;
            DownloadStateHelper.notifyDownloadState(this.record);

            AppInstaller.this.recordDao.updateRecordWithErrorState(this.record.gameId, this.record.pkgName,
                    -1L, -1L, 3, 400);
        }
    }
}
