/*
 * Checks a remote upgrade service for a newer build marked for dynamic loading, downloads its file
 * into the app's private afu_upgrade folder and hands it to AfuPreloadService to preload. Requests
 * arrive as framework actions in handleRequest: from requestCheck, from onNotify on network
 * changes, or from a test action that carries a url. Sub-processes relay these actions over IPC,
 * so only the main process checks and downloads. A check is limited by a stored last-check time
 * and an optional Wi-Fi rule. The volatile checking flag keeps a second check or download from
 * starting while one runs; the no-update, error, download-failure and preload paths clear it.
 */
package cn.brivovia.gamemanager.business.common.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.download.DownloadParamsProvider;
import cn.brivovia.gamemanager.business.common.upgrade.model.ClientUpgradeResult;
import cn.brivovia.gamemanager.business.common.upgrade.model.UpgradeRepository;
import cn.brivovia.gamemanager.business.common.upgrade.util.DynamicUpdateAlarm;
import cn.brivovia.genericframework.util.hash.HashUtil;
import cn.brivovia.genericframework.basic.BaseModule;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.NotifyActions;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.config.ConfigManager;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.framework.ipc.message.IPCMessageTransfer;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.AppUtil;

import cn.uc.downloadlib.DownloadManager;
import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.DownloadConfig;
import cn.uc.downloadlib.parameter.DownloadListener2;
import cn.uc.downloadlib.parameter.TaskIdHolder;
import cn.uc.downloadlib.parameter.TaskInfo;
import cn.uc.downloadlib.parameter.TaskOptions;

import com.norrirel.afu.core.io.IoUtils2;
import com.norrirel.afu.core.util.UpgradeCleaner;
import com.norrirel.afu.core.preload.AfuPreloadCompleteReceiver;
import com.norrirel.afu.core.preload.AfuPreloadService;

import cn.brivovia.download.DownloadHelper2;

import java.io.File;

/**
 * do the action actually
 *
 * @see DynamicUpdateAlarm
 */
@NotifyActions({
        "check_new_dynamic_update_version",
        "test_download_dynamic_update_version"
})
@NotifyEvent("network_state_changed")
public class DynamicUpgradeController extends BaseModule implements NotificationListener {

    // Pref key holding the time, in epoch milliseconds, of the last check that ended. It is
    // written when a check finds no update and when preload starts, but not on errors or failed
    // downloads, so those can be retried without waiting out the interval.
    private final static String lastCheckTimeKey = "sp_key_last_check_afu_dynamic_update_time";

    // Floor for the configured check interval: any configured value below 6 hours is raised to 6.
    private final static int minCheckHours = 6;

    /**
     * start to check whether dynamic upgrade is enabled this time
     */
    public static void requestCheck(Context context) {
        // Goes through the framework event bus rather than calling startCheck directly, so the
        // action reaches handleRequest and is relayed to the main process when sent from a
        // sub-process.
        Framework.getInstance().getEnvironment().sendEvent("check_new_dynamic_update_version");
        // start the dynamicUpdateAlarm
        DynamicUpdateAlarm.startDynamicUpdateAlarm();
    }

    // Runs for the network_state_changed event this module subscribes to. Whatever the new state,
    // it only re-sends the check action and leaves the Wi-Fi rule and the interval in startCheck
    // to decide whether anything happens.
    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        // checking it anyway
        getEnvironment().sendEvent("check_new_dynamic_update_version");
    }


    // used to ignore concurrency check request, and also ignore duplicate download
    private volatile boolean checking;

    @Override
    public void handleRequest(final String action, Bundle bundle, IResultListener listener) {
        // In a sub-process the action and bundle are relayed unchanged over IPC, so the checking
        // flag and the download live only in the main process.
        if (IPCProcessState.getInstance().isSubProcess()) {
            IPCMessageTransfer.sendMessage(action, bundle);
        } else {
            if ("check_new_dynamic_update_version".equals(action)) {
                startCheck(bundle);
            } else if ("test_download_dynamic_update_version".equals(action)) {
                testDownload(bundle);
            }
        }
    }

    /**
     * whether this check action is allowed to execute
     */
    private boolean isCheckAllowed() {
        // The setting defaults to true, so checks run on any network unless it is turned off. When
        // it is off, a null network state counts as not Wi-Fi.
        boolean noWifiCheckAllowed = SettingsStore.getInstance().getBoolean("check_afu_dynamic_update_no_wifi", true);
        if (noWifiCheckAllowed) {
            return true;
        }
        NetworkState networkState = NetworkStateManager.getNetworkState();
        return networkState != null && networkState.isWifi();
    }


    /**
     * start checking potential dynamic update version, if one version found, then download it, then preload it
     */
    private void startCheck(Bundle bundle) {
        // Stops if a preload has already completed. Unless forced, it then applies the network and
        // interval gates, claims the checking flag and asks UpgradeRepository for the newest
        // version. A newer build for dynamic loading is passed to startDownload.
        logMessage("start to check afu dynamic update......");
        // Once a preload has completed, further checks and downloads are skipped; the log asks for
        // the main process to be killed.
        if (AfuPreloadCompleteReceiver.isPreloadCompleted()) {
            logMessage("afu preload is already completed. please kill the main process!");
            return;
        }

        // is_force_update skips both the Wi-Fi gate and the interval, but not the
        // preload-completed or already-checking returns.
        boolean force = bundle != null && bundle.getBoolean("is_force_update");
        if (!force) {
            if (!isCheckAllowed()) {
                logMessage("not wifi, return");
                return;
            }
            // check timer ensure

            PrefStore storage = GlobalContext.getInstance().getStorage();
            int checkHours = ConfigManager.getInstance().getInt("check_afu_dynamic_update_hours");
            if (checkHours < minCheckHours) {
                checkHours = minCheckHours;
            }

            // Example: a configured 2 is raised to 6, giving 21,600,000 ms. If the last check was
            // 4 hours ago, 21,600,000 − 14,400,000 is positive and the method returns. With no
            // stored time the default 0 makes the elapsed time huge, so the first check passes
            // this gate.
            long timeLimit = checkHours * 3600L * 1000L;
            long lastCheckTime = storage.getLong(lastCheckTimeKey, 0);
            if (timeLimit - (System.currentTimeMillis() - lastCheckTime) > 0) {
                // timer not up
                logMessage("not timeout yet, return");
                return;
            }
        }

        // checking is set just below and cleared only when the check finds no update or fails,
        // when a download fails, or once preload is started. A request that comes in meanwhile
        // returns here.
        if (checking) {
            logMessage("already checking, return");
            return;
        }
        checking = true;

        statEvent("dynamic_update_check_start");
        final Context context = getContext();
        // request version message from upgrade API
        new UpgradeRepository().checkNewVersion(context, null, true, new DataCallback<ClientUpgradeResult>() {
            @Override
            public void onSuccess(ClientUpgradeResult result) {
                logMessage("check result=" + result);
                String currentVersion = AppUtil.getVersionName(context);
                logMessage("currentVersion=" + currentVersion);
                // Only a result marked dynamicLoad, whose versionName compares strictly newer than
                // the installed version and whose downloadUrl is not empty, is downloaded.
                // Anything else records the check time and ends the check.
                if (result != null
                        && result.dynamicLoad
                        // do the version check
                        && UpgradeCleaner.compareVersion(result.versionName, currentVersion) > 0
                        && !TextUtils.isEmpty(result.downloadUrl)) {
                    statEvent("dynamic_update_check_success", "upgrade_version", result.versionName);
                    // prepare vars to download
                    final String downloadUrl = result.downloadUrl;
                    final long size = result.size;
                    // The cache name hashes version name, version code, size and url together. A
                    // change to any of them gives a new name, so a cached file from another
                    // release is not reused for this one.
                    final String fileName = HashUtil.md5(result.versionName + result.versionCode + size + downloadUrl) + ".so";
                    // checking stays true here; startDownload clears it through its failure or
                    // preload path.
                    startDownload(fileName, size, downloadUrl, result.versionName);
                } else {
                    GlobalContext.getInstance().getStorage()
                            .putLong(lastCheckTimeKey, System.currentTimeMillis());
                    statEvent("dynamic_update_check_no_update");
                    logMessage("empty result, or wrong version, return");
                    checking = false;
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                // Errors release the flag but leave the last-check time unchanged, so the next
                // request may check again at once.
                logMessage("check error=" + errorCode + " " + msg);
                statEvent("dynamic_update_check_error", "error_code", String.valueOf(errorCode), "msg", msg);
                checking = false;
            }
        });
    }

    /**
     * test download potential dynamic update version, if downloaded, then preload it
     */
    private void testDownload(Bundle bundle) {
        // Downloads the url given in the bundle, skipping the network gate, the interval and the
        // version check, but still honours the preload-completed state and the checking flag.
        if (bundle == null) {
            return;
        }
        if (AfuPreloadCompleteReceiver.isPreloadCompleted()) {
            logMessage("afu preload is already completed. please kill the main process!");
            return;
        }
        final String url = bundle.getString("url");
        if (TextUtils.isEmpty(url)) {
            logMessage("empty url, return");
            return;
        }
        if (checking) {
            logMessage("already checking, return");
            return;
        }
        checking = true;
        // Size 0 is the expected length. For a remote url, a cached file then matches only if it
        // is empty, so a real download normally happens. For a url starting with "/",
        // startDownload uses the file's own length instead.
        final long size = 0;
        // The name comes from the url hash alone, and the version in stat events is empty.
        final String fileName = HashUtil.md5(url) + ".so";
        startDownload(fileName, size, url, "");
    }

    /**
     * actually download file plain by url
     *
     * @param size if local file with same file name, with same size, then it will be reused
     * @param url  file url, or the file path if the url starts with "/"
     */
    private void startDownload(final String fileName, final long size, final String url, final String version) {
        // Runs on a TaskRunner worker because it touches the file system and creates the download
        // task. The download callbacks likewise move their file work back onto TaskRunner.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                logMessage("checking apk file " + fileName + ", url=" + url);

                final File targetFolder;
                File target;
                long targetSize = size;
                // A url starting with "/" is a local file that becomes the target itself, with its
                // own length as the expected size. An existing regular file therefore always
                // passes the reuse check and is preloaded in place. targetFolder stays null, so
                // the folder-clearing step below is skipped.
                if (url.startsWith("/")) {
                    target = new File(url);
                    targetSize = target.length();
                    targetFolder = null;
                } else {
                    // check local file first, if the size is identical, simply reused it
                    targetFolder = new File(getContext().getFilesDir(), "afu_upgrade");
                    target = new File(targetFolder, fileName);
                }
                // Reuse needs an exact length match. Example: if 5,242,880 bytes are expected and
                // a 3,000,000-byte file is present, the folder is cleared and the file is
                // downloaded again.
                if (target.exists() && target.isFile() && targetSize == target.length()) {
                    logMessage("apk file already exists, starting to preload...");
                    statEvent("dynamic_update_file_exist", "upgrade_version", version);
                    startPreload(target, version);
                } else {
                    // clear folder first, and re-create it again
                    logMessage("apk file does not exist, starting to download.....");
                    statEvent("dynamic_update_check_download_start", "upgrade_version", version);
                    if (targetFolder != null) {
                        // Deleting and re-creating the whole afu_upgrade folder removes files left
                        // by other versions as well as partial downloads.
                        IoUtils2.deleteRecursively(targetFolder);
                        targetFolder.mkdirs();
                    }

                    // ensure old target not exist
                    target.delete();
                    // download to temporary file first
                    File tempFile = new File(target.getParentFile(), target.getName() + "_temp");
                    // The download writes to the name plus "_temp". The final name appears only
                    // through the rename after onFinish, so a partly written file never carries
                    // the name the reuse check looks for.
                    tempFile.delete();

                    // start to create task, and set downloadListener
                    DownloadManager downloadManager = DownloadHelper2.getDownloadManager(getContext(), DownloadParamsProvider.create());
                    DownloadConfig downloadConfig = new DownloadConfig();
                    // for getting the taskId
                    TaskIdHolder taskIdHolder = new TaskIdHolder();
                    // notice, here must be CreateTaskMode.NEW_TASK
                    downloadConfig.url = url;
                    downloadConfig.createMode = Constant.CreateTaskMode.NEW_TASK.ordinal();
                    String targetFilePath = tempFile.getAbsolutePath() ;
                    // Splits the temp path at its last "/" into a directory that keeps the
                    // trailing slash and a file name. Example: ".../afu_upgrade/ab12.so_temp"
                    // gives savePath ".../afu_upgrade/" and fileName "ab12.so_temp".
                    int pos = targetFilePath.lastIndexOf("/");
                    downloadConfig.savePath = targetFilePath.substring(0, pos + 1);
                    downloadConfig.fileName = targetFilePath.substring(pos + 1);
                    TaskOptions options = new TaskOptions();
                    options.priority = 10000;
                    // Passes the expected size to the download library; it is 0 for test
                    // downloads.
                    options.totalSize = targetSize;
                    downloadConfig.options = options;
                    downloadConfig.listener = new DownloadListener2() {

                        // Highest byte count already logged. Each onProgress report runs on a
                        // TaskRunner worker, and this value keeps log lines to increasing
                        // progress.
                        volatile long lastReported;

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish(long completedSize, long timeSpent, long averageSpeed) {
                            // On finish the task is released and the temp file is renamed to the
                            // target. A missing temp file reports -10000 and a failed rename
                            // reports -10001; both are local codes passed to onDownloadFailed.
                            statEvent("dynamic_update_check_download_complete", "upgrade_version", version);
                            TaskRunner.execute(new Runnable() {

                                @Override
                                public void run() {
                                    // The finish, error and failed-start paths all call
                                    // releaseTask2 with the id that createTask2 stored in
                                    // taskIdHolder.
                                    downloadManager.releaseTask2(taskIdHolder.getTaskId());
                                    if (tempFile.exists() && tempFile.isFile()) {
                                        if (tempFile.renameTo(target)) {
                                            statEvent("dynamic_update_check_download_success", "upgrade_version", version);
                                            logMessage("apk file downloaded, starting to preload...");
                                            startPreload(target, version);
                                        } else {
                                            onDownloadFailed(targetFolder, -10001, version, url);
                                        }
                                    } else {
                                        onDownloadFailed(targetFolder, -10000, version, url);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(long id, Throwable e, int errorCode) {
                            TaskRunner.execute(new Runnable() {

                                @Override
                                public void run() {
                                    // The download manager is asked for the task's info. If that
                                    // query returns 10000, the task's own mErrorCode is reported;
                                    // otherwise the query's return value becomes the error code.
                                    long taskId = taskIdHolder.getTaskId();
                                    TaskInfo info = new TaskInfo();
                                    int result = downloadManager.getTaskInfo2(taskId, info);
                                    downloadManager.releaseTask2(taskId);
                                    if (result == 10000) {
                                        onDownloadFailed(targetFolder, info.mErrorCode, version, url);
                                    } else {
                                        // download task info error
                                        onDownloadFailed(targetFolder, result, version, url);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onSizeKnown(long id, long totalSize) {
                        }

                        @Override
                        public void onStateChanged(int state, int errorCode) {
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onProgress(final long current, final long total, long speed) {
                            TaskRunner.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: current 512 of total 2048 logs 25.0%. Reports with
                                    // total 0 or no advance past lastReported are dropped.
                                    if (total > 0 && current > lastReported) {
                                        lastReported = current;
                                        float percentage = (float) current / total * 100f;
                                        logMessage("apk file download, " + percentage + "%");
                                    }
                                }
                            });
                        }
                    };
                    // The task is started only when createTask2 returns 10000, using the id placed
                    // in taskIdHolder. Any other create or start result goes to onDownloadFailed,
                    // and a created task is released first.
                    int result = downloadManager.createTask2(downloadConfig, taskIdHolder);
                    if (result == 10000) {
                        long taskId = taskIdHolder.getTaskId();
                        int startTaskResult = downloadManager.startTask2(taskId);
                        if (startTaskResult != 10000) {
                            // start failed
                            downloadManager.releaseTask2(taskId);
                            onDownloadFailed(targetFolder, startTaskResult, version, url);
                        }
                    } else {
                        onDownloadFailed(targetFolder, result, version, url);
                    }
                }
            }
        });
    }

    // Shared failure ending: deletes the download folder, which holds the cached and temp files,
    // reports the error code, url and version, and clears checking so a later request can retry.
    private void onDownloadFailed(File targetFolder, int error, String version, String url) {
        IoUtils2.deleteRecursively(targetFolder);
        statEvent("dynamic_update_check_download_failed", "upgrade_version", version, "error_code", String.valueOf(error), "downloadUrl", url);
        logMessage("apk file download failed, so sadly, error=" + error);
        checking = false;
    }

    // Success ending: records the check time so the next unforced check waits a full interval,
    // then asks AfuPreloadService to preload the target by its absolute path. A thrown exception
    // is only logged, and checking is cleared either way.
    private void startPreload(File target, String version) {
        statEvent("dynamic_update_check_start_preload", "upgrade_version", version);
        GlobalContext.getInstance().getStorage()
                .putLong(lastCheckTimeKey, System.currentTimeMillis());
        try {
            AfuPreloadService.startPreload(getContext(), target.getAbsolutePath());
            statEvent("dynamic_update_check_preload_started", "upgrade_version", version);
        } catch (Exception e) {
            NgLog.warn(e);
        }
        checking = false;
    }

    private void logMessage(String msg) {
        // Each message goes to the debug log and is also sent as the IPC notification
        // check_afu_dynamic_update_message, with the text under "message", so other processes can
        // follow progress.
        NgLog.debug("CheckDynamicUpdateController afu message, " + msg);
        IPCNotificationTransfer.sendNotification("check_afu_dynamic_update_message", "message", msg);
    }

    // argv is a flat list of key and value pairs handed to putPairs, for example "upgrade_version"
    // followed by the version name.
    private void statEvent(String event, String... argv) {
        BizLogBuilder.ofStat("afu_dynamic_update")
                .put("column_element_name", event)
                .putPairs(argv);
    }

}
