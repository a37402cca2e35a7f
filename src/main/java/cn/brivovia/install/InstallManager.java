/*
 * Runs the install pipeline for a finished download. install checks that the file exists and fixes
 * its permissions, then looks up a stored record. With no stored record, or when a per-package
 * preference says the data package was already extracted, it goes straight to checkAndInstall.
 * Otherwise it requires a completed download and an SD card, creates the target folder and
 * extracts the archive on a single-thread TaskQueue. ExtractListener turns progress and results
 * into broadcasts, notifications, toasts and database writes; on success it sets the preference
 * and re-enters checkAndInstall, which runs InstallFlow and then opens the outside install
 * activity.
 */
package cn.brivovia.install;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.download.DownloadHelper;
import cn.brivovia.download.core.DownloadStateHelper;
import cn.brivovia.download.core.TaskQueue;
import cn.brivovia.download.fore.DownloadTaskLauncher;
import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.activity.OutsideInstallActivity;
import cn.brivovia.gamemanager.download.view.DownloadNotification;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.res.R;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.install.stat.InstallStatItem;
import cn.brivovia.install.stat.InstallStatReporter;
import cn.brivovia.install.stat.InstallStatWrapper;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.zip.UnzipCallback;
import cn.brivovia.library.zip.ZipHelper;
import cn.brivovia.library.zip.core.ZipFile;
import cn.brivovia.library.zip.exception.ZipException;
import cn.brivovia.library.zip.progress.ProgressMonitor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Desc: 安装流程入口类
 */
public class InstallManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile InstallManager instance;

    /**
     * Extractions keyed by gameId. Entries are put on the caller's thread in startExtract and
     * removed on the worker thread, hence the concurrent map; a second extraction for the same
     * gameId replaces the first entry.
     */
    private Map<Integer, DownloadRecord> runningTasks;

    /**
     * Binary 111000000 is octal 0700, 448 decimal: owner read, write and execute.
     */
    public static final int MODE_OWNER_RWX = 0b00111000000;

    private Application app;
    private DownloadRecordDao installStore;
    // 单线程工作者
    private TaskQueue worker;

    /**
     * Built by mapError to pair a code constant with a readable reason for extract-failure stats.
     */
    public static class ErrorInfo {

        public int code;
        public String message;

        public ErrorInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Returned by applyFilePermission: message is empty on success and holds the exception text on
     * failure.
     */
    public static class OpResult {

        public boolean success;
        public String message;

        public OpResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    public static final int BIT_256 = 0x00000100;
    public static final int BIT_128 = 0x00000080;
    public static final int BIT_64 = 0x00000040;
    /**
     * Composed masks: MASK_56 is BIT_32 | BIT_16 | BIT_8, and MASK_7 below is BIT_4 | BIT_2 |
     * BIT_1.
     */
    public static final int MASK_56 = 0x00000038;
    public static final int BIT_32 = 0x00000020; // 32
    public static final int BIT_16 = 0x00000010;
    public static final int BIT_8 = 0x00000008;
    public static final int MASK_7 = 0x00000007;
    public static final int BIT_4 = 0x00000004;
    public static final int BIT_2 = 0x00000002;
    public static final int BIT_1 = 0x00000001;

    /**
     * Some codes share values: CODE_SUCCESS and CODE_ACTIVE are both 1, and CODE_NO_SPACE and
     * CODE_FAILED are both -1, so the check for -1 in ExtractListener.onFailure matches either
     * name.
     */
    public static final int CODE_SUCCESS = 1;
    // 空间不足
    public static final int CODE_NO_SPACE = -1;
    public static final int CODE_NONE = 0;
    public static final int CODE_ACTIVE = 1;
    // 错误
    public static final int CODE_ERROR = -2;
    // 解压失败
    public static final int CODE_FAILED = -1;


    public static InstallManager getInstance() {
        if (instance == null) {
            synchronized (InstallManager.class) {
                if (instance == null) {
                    instance = new InstallManager();
                }
            }
        }
        return instance;
    }

    private InstallManager() {
        runningTasks = new ConcurrentHashMap<>(16, 0.9f, 1);
        app = GlobalContext.getInstance().getApplication();
        installStore = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        // The queue is created unstarted; startExtract starts it on first use.
        worker = new TaskQueue();
    }

    /**
     * Matches lowercased substrings in the error message, checking for no space first, then
     * permission, then a missing file. For example, "write failed: ENOSPC (No space left on
     * device)" becomes CODE_NO_SPACE with "no space". Unmatched errors get CODE_ERROR and the
     * original, not lowercased, message, which is null when the error had none.
     */
    private ErrorInfo mapError(Throwable err) {
        if (err == null) {
            return new ErrorInfo(InstallManager.CODE_ERROR, "unknown");
        }
        // An error with no message is matched as an empty message.
        String msg = err.getMessage() == null ? "" : err.getMessage().toLowerCase();
        if (msg.contains("enospc") || msg.contains("no space")) {
            return new ErrorInfo(InstallManager.CODE_NO_SPACE, "no space");
        } else if (msg.contains("eacces")) {
            return new ErrorInfo(InstallManager.CODE_ERROR, "permission denied");
        } else if (msg.contains("enoent")) {
            return new ErrorInfo(InstallManager.CODE_ERROR, "no such file or dir");
        } else {
            return new ErrorInfo(InstallManager.CODE_ERROR, err.getMessage());
        }
    }

    private void startExtract(final DownloadRecord record, final File destDir, final UnzipCallback listener) {
        // Registered before the worker check, so the entry exists as soon as the task is queued.
        runningTasks.put(record.gameId, record);

        if (!worker.isAlive()) {
            worker.start();
        }

        // Runnables run one at a time on the worker, so extractions for different records are
        // serialized and every listener callback is made on that thread.
        worker.post(new Runnable() {
            @Override
            public void run() {
                try {
                    InstallStatReporter.reportStat("action_extract_start", record);

                    listener.onStart();

                    ZipFile check = new ZipFile(record.appDestPath);
                    // Too little space yields CODE_NO_SPACE (-1), which onFailure turns into the
                    // no-space message; no action_extract_fail stat is sent on this path.
                    if (!ZipHelper.checkFreeSpace(record.appDestPath, destDir).enough) {
                        listener.onFailure(CODE_NO_SPACE);
                        return;
                    }

                    // An invalid archive yields CODE_ERROR (-2), which onFailure treats as a
                    // generic extraction failure.
                    if (!check.isValidZipFile()) {
                        int code = CODE_ERROR;
                        InstallStatReporter.reportStatWithError("action_extract_fail", record, "invalid file");
                        listener.onFailure(code);
                        return;
                    }

                    long start = System.currentTimeMillis();

                    ProgressMonitor unzip = check.getProgressMonitor();
                    // 设置是否同步解压
                    check.setRunInThread(true);
                    check.extractAll(destDir.getAbsolutePath());

                    // Polls once a second; interrupts are ignored, so the loop keeps polling until
                    // the monitor reports state 0, which is logged as ready.
                    while (true) {

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // ignore
                        }

                        int state = unzip.getState();
                        int code = unzip.getResult();
                        int currentProgress = unzip.getPercentDone();
                        NgLog.debug("UnzipState:" + (state== 0 ? "STATE_READY" : "STATE_BUSY") + " currentProgress:" + currentProgress);

                        if (state== 0) {

                            if (code == 0) {
                                HashMap<String, String> params = new HashMap<>();
                                // Measured when a poll sees completion, so the reported duration
                                // can exceed the real extraction time by up to about a second.
                                long duration = System.currentTimeMillis() - start;
                                params.put("duration", String.valueOf(duration));
                                InstallStatReporter.reportStatWithParams("action_extract_success", record, params);
                                listener.onSuccess();
                                break;
                            }

                            switch (code) {
                                // For result 2, the monitor's exception goes through mapError for
                                // the stat only, while the listener receives the raw 2. For
                                // example, an ENOSPC error is logged with error_code -1, but
                                // onFailure shows the generic failure text, since 2 is not -1.
                                case 2: {
                                    HashMap<String, String> params = new HashMap<>();
                                    ErrorInfo errorInfo = mapError(unzip.getException());
                                    params.put("error_code", String.valueOf(errorInfo.code));
                                    params.put("error_msg", errorInfo.message);
                                    InstallStatReporter.reportStatWithParams("action_extract_fail", record, params);
                                    listener.onFailure(code);
                                    break;
                                }
                            }

                            // The break inside the switch only leaves the switch; this one ends
                            // the polling loop.
                            break;
                        } else {
                            // Busy ticks forward the percentage; ExtractListener drops values that
                            // do not advance a whole percent.
                            listener.onProgress((double) currentProgress);
                        }
                    }

                } catch (ZipException e) {
                    NgLog.warn(e.toString());
                    listener.onFailure(CODE_ERROR);
                }

                runningTasks.remove(record.gameId);
            }
        });
    }

    /**
     * Only files flagged with inPrivatePath 1 and a non-empty path get a mode change. 484 is octal
     * 0744: read, write and execute for the owner, read for group and others. Any Throwable turns
     * into a failed OpResult carrying its toString.
     */
    private OpResult applyFilePermission(DownloadRecord record) {
        if (!TextUtils.isEmpty(record.appDestPath) && record.inPrivatePath == 1) {
            try {
                FileUtils2.setPermissions(record.appDestPath, 484);
                return new OpResult(true, "");
            } catch (Throwable err) {
                NgLog.warn(err.toString());
                return new OpResult(false, err.toString());
            }
        } else {
            return new OpResult(true, "");
        }
    }

    public void install(final DownloadRecord record) {

        if (record == null) {
            // 做容错
            return;
        }

        String from = record.from;

        InstallStatReporter.logRecord(record, "启动安装");

        InstallStatReporter.reportStat("action_install_start", record);

        // 1. 文件必须存在
        if (!FileUtils2.fileExists(record.appDestPath)) {
            // 清理下载记录
            DownloadTaskLauncher.deleteDownloadRecord(record, false);
            InstallStatReporter.logRecord(record, "missing_file");
            InstallStatReporter.reportStatWithError("action_install_start_fail", record, "missing_file");
            ToastUtil.showToast("安装包不存在，请重新下载");
            return;
        }

        // 2. 修改权限
        OpResult operation = applyFilePermission(record);
        // A permission failure ends the install with a log entry and a stat, but without a toast.
        if (!operation.success) {
            String reason = "change_mode_fail_" + operation.message;
            InstallStatReporter.logRecord(record, reason);
            InstallStatReporter.reportStatWithError("action_install_start_fail", record, reason);
            return;
        }

        DownloadRecord d;
        int notificationId;
        // Per the notes below, a stored record marks a game with a data package, and a null result
        // skips extraction.
        d = installStore.queryRecord(record.gameId, record.pkgName);
        // Uses the same key and hashCode formula that checkAndInstall uses to cancel, so the
        // extraction notifications and that cancel address one notification.
        notificationId = DownloadHelper.buildKey(record.gameId, record.pkgName).hashCode();

        if (d == null) {
            // 无数据包，直接安装
            checkAndInstall(record, from);
            return;
        }

        // 提前验证是否存在是否存在数据包解压标志
        boolean hasExtractedData = GlobalContext.getInstance()
            .getStorage()
            .getBoolean("pref_extracted_data_package_" + record.pkgName, false);
        // The flag is written by ExtractListener.onSuccess and keyed only by package name, so once
        // it is set, later installs of that package skip the checks below and extraction.
        if (hasExtractedData) {
            checkAndInstall(record, from);
            return;
        }

        // Only stored state 3 passes; launchInstaller writes the same value after a successful
        // check.
        if (d.downloadState != 3) {
            // 数据包游戏，没下载完成不安装
            InstallStatReporter.reportStatWithError("action_install_start_fail", record, "incomplete_download");
            ToastUtil.showToast(d.appName + "未下载完成");
            return;
        }

        if (!FileUtils2.isSdCardAvailable()) {
            // 数据包游戏，无 sd 卡不安装
            InstallStatReporter.reportStatWithError("action_install_start_fail", record, "no_sdcard");
            ToastUtil.showToastRes(R.string.install_need_sd_card);
            return;
        }

        // The stored record's versionUpdateDesc field is used as the extraction folder path.
        File destFolder = new File(d.versionUpdateDesc);
        if (destFolder.exists() || destFolder.mkdirs()) {
            // 解压时更新数据库和通知
            record.downloadState = 6;
            record.errorState = 100;

            // 广播下载状态变更
            DownloadStateHelper.dispatchRecord(record);

            installStore.updateRecordState(record.gameId, record.pkgName, -1L, -1L, 6);

            // The stored record d supplies the archive path to extract. The listener keeps the
            // caller's record for broadcasts, and d for the file length and the archive root name.
            startExtract(d, destFolder, new ExtractListener(record, d, notificationId, d.versionUpdateDesc, from));
        } else {
            // 根文件夹创建失败，解压失败
            record.downloadState = 4;
            // Here memory gets state 4 with error 400, while the stored state written below is 3
            // with error 400, the same pair ExtractListener.onFailure writes.
            record.errorState = 400;

            // 广播下载状态变更
            DownloadStateHelper.dispatchRecord(record);

            installStore.updateRecordStateWithError(record.gameId, record.pkgName, -1L, -1L, 3, 400);

            InstallStatReporter.reportStatWithError("action_install_start_fail", record, "extract_fail_folder_error");

            DownloadNotification.builder()
                .setType(4)
                .setTitle(record.appName)
                .setContent("无法解压到指定目录")
                .setNotificationId(notificationId)
                .setTimestamp(record.timestamp)
                .build()
                .show();
        }
    }

    /**
     * Cancels the download notification, broadcasts the check start, then runs InstallFlow on a
     * TaskRunner thread. Because InstallFlow calls back synchronously, the check-end broadcast and
     * launchInstaller run on that same thread.
     */
    private void checkAndInstall(final DownloadRecord record, final String from) {

        // 隐藏通知，开始确认
        KeyboardUtil.getNotificationManager().cancel(DownloadHelper.buildKey(record.gameId, record.pkgName).hashCode());
        notifyCheckState(true, record, true);

        final InstallFlow flow = new InstallFlow(record, new InstallFlow.FlowCallback() {
            @Override
            public void onResult(InstallFlow.FlowState state) {
                notifyCheckState(false, record, state.success);
                if (state.success) {
                    launchInstaller(record, from);
                }
            }
        });

        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                flow.start();
            }
        });
    }

    /**
     * Clears the installing or extracting state through a broadcast, stores state 3 for the
     * record, reports the success stat, and opens OutsideInstallActivity with the stat wrapper and
     * source.
     */
    private void launchInstaller(DownloadRecord record, final String from) {

        final InstallStatWrapper statInfo = new InstallStatWrapper(record, createStatItem(record));

        // 广播清除安装中或解压中的状态
        IPCNotificationTransfer.sendNotification(
            "base_biz_package_clear_installing_or_extracting_state",
            "download_record",
            record
        );

        installStore.updateRecordState(
            record.gameId,
            record.pkgName,
            -1L,
            -1L,
            3
        );

        InstallStatReporter.reportStat("action_install_start_success", record);
        OutsideInstallActivity.launch(statInfo, from);
    }

    private InstallStatItem createStatItem(DownloadRecord record) {
        NgLog.debug("InstallApp### 收集信息开始");
        return new InstallStatItem();
    }

    /**
     * begin selects the start or end notification name, and allow travels as bundle_check_result.
     * checkAndInstall passes true at the start and the flow's result at the end.
     */
    private static void notifyCheckState(boolean begin, DownloadRecord downloadRecord, boolean allow) {
        DownLoadItemDataWrapper downLoadItemDataWrapper = DownLoadItemDataWrapper.wrapper(downloadRecord);
        IPCNotificationTransfer.sendNotification(
            begin ? "notification_install_check_begin" : "notification_install_check_end",
            new BundleBuilder().putParcelable("bundle_download_item_data_wrapper", downLoadItemDataWrapper).putBoolean("bundle_check_result", allow).create()
        );
    }

    /**
     * Per-extraction callbacks, all invoked on the worker thread. record is the caller's copy,
     * used for broadcasts and notifications; dbRecord is the stored one, used for the file length
     * and the archive's root folder name.
     */
    class ExtractListener implements UnzipCallback {

        private DownloadRecord record;
        private DownloadRecord dbRecord;
        private String destDir;
        private int notificationId;
        /**
         * Starts at -1 so the first report passes the filter: (int) -1 + 1 is 0, and 0 is not
         * below 0.
         */
        private double progress = -1;
        // 统计来源
        private String from;

        public ExtractListener(DownloadRecord record, DownloadRecord dbRecord, int notificationId, String destDir,
                               String from) {
            this.record = record;
            this.dbRecord = dbRecord;
            this.notificationId = notificationId;
            this.destDir = destDir;
            this.from = from;
        }

        private void showExtracting() {
            DownloadNotification
                .builder()
                .setType(1)
                .setTitle(record.appName)
                .setContent(app.getString(R.string.install_extracting))
                .setNotificationId(notificationId)
                .setTimestamp(record.timestamp)
                .build()
                .show();
        }

        private void showProgress() {
            DownloadNotification
                .builder()
                .setType(2)
                .setTitle(record.appName)
                .setContent(app.getString(R.string.install_extracting, (int) progress + "%"))
                .setNotificationId(notificationId)
                .setTimestamp(record.timestamp)
                .build()
                .show();
        }

        private void showFailure(String title, String content) {
            DownloadNotification
                .builder()
                .setType(4)
                .setTitle(title)
                .setContent(content)
                .setNotificationId(notificationId)
                .setTimestamp(record.timestamp)
                .build()
                .show();
        }

        @Override
        public void onStart() {
            record.downloadState = 6;
            record.errorState = 100;

            // 广播开始提取业务数据
            IPCNotificationTransfer.sendNotification(
                "base_biz_package_start_extracting_data_package",
                "download_record",
                record
            );
            showExtracting();
        }

        @Override
        public void onProgress(double progress) {

            // Only whole-percent advances get through. After 42.0 the floor is 43, so 42.7 is
            // dropped and 43.0 is accepted; values above 100 are always dropped.
            if (progress > 100 || progress < (int) this.progress + 1) {
                return;
            }

            this.progress = progress;

            Bundle bundle = new Bundle();
            bundle.putParcelable("download_record", record);
            bundle.putInt("bundle_zip_progress", (int) this.progress);
            bundle.putLong("bundle_zip_file_length", dbRecord.fileLength);

            // 广播业务数据提取进度
            IPCNotificationTransfer.sendNotification(
                "base_biz_package_extracting_data_package",
                bundle
            );

            record.downloadState = 6;
            record.errorState = 100;

            // 广播下载状态变更
            DownloadStateHelper.dispatchRecord(record);
            showProgress();
        }

        @Override
        public void onSuccess() {
            // The notification is cancelled and the preference is written before re-entering
            // checkAndInstall, so a repeated install of this package goes straight to the check
            // without extracting again.
            KeyboardUtil.getNotificationManager().cancel(notificationId);

            // 写一个标志位到 Preference(shareprefrence)
            GlobalContext
                .getInstance()
                .getStorage()
                .putBoolean("pref_extracted_data_package_" + record.pkgName, true);

            // Called on the worker thread; checkAndInstall then hands the flow to TaskRunner.
            checkAndInstall(record, from);
        }

        @Override
        public void onFailure(int code) {
            InstallStatReporter.reportStatWithError("action_install_start_fail", record, "extract_fail_" + code);

            // A null root name leaves the destination folder untouched.
            String zipName = ZipHelper.getRootFolderName(dbRecord.appDestPath);
            if (zipName != null) {
                // 解压失败后，清掉解压不完整的文件
                File file = new File(destDir, zipName);
                FileUtils2.deleteFiles(file, true);
            }

            // 解压失败
            if (code == -1) {
                // 空间不足
                String errorStateString = "";
                // -1 arrives only from the free-space check in startExtract; -2 and the monitor's
                // raw 2 go to the generic branch. The 501 set here stays in memory, since the
                // database write below always stores 400.
                record.errorState = 501;
                errorStateString = app.getString(
                    R.string.download_record_error_state_extract_failed_no_space);

                showFailure(
                    app.getString(R.string.install_extract_fail_title, record.appName),
                    errorStateString
                );

                ToastUtil.showToast(errorStateString);
            } else {
                // 解压失败
                String errorStateString = "";
                record.errorState = 400;
                errorStateString = app.getString(R.string.download_record_error_state_extract_failed);

                showFailure(
                    app.getString(R.string.install_extract_fail_title, record.appName),
                    errorStateString
                );

                ToastUtil.showToast(errorStateString);
            }
            // 广播下载状态变更
            record.downloadState = 4;
            DownloadStateHelper.dispatchRecord(record);

            // The stored state is 3 with error 400 for every failure code, matching the
            // folder-creation failure in install.
            installStore.updateRecordStateWithError(record.gameId, record.pkgName, -1L, -1L, 3, 400);
        }
    }
}
