/*
 * Drives adding, checking, starting, stopping and removing game downloads, plus the stat reporting
 * around them. A new task reports an add action and may be diverted to an old-version prompt. It
 * gets a default download directory when none is set, then either runs a DownloadChecker on an IO
 * thread or goes straight to checkAndStartTask. createDownloadRecords stores each record in
 * DownloadDatabase, announces main-package records and sends an IPC command to DownloadExecutor.
 * The start, stop, cancel and resume entry points branch on process: the main process sends a
 * numbered "cmd" over IpcClient, another process calls DownloadService.instance directly, or
 * starts the service when no instance exists.
 */
package cn.brivovia.gamemanager.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.download.dialog.DownloadChecker;
import cn.brivovia.gamemanager.download.dialog.DownloadFailReason;
import cn.brivovia.gamemanager.download.dialog.DownloadResultListener;
import cn.brivovia.gamemanager.download.dialog.DownloadResultListenerImpl;
import cn.brivovia.gamemanager.download.dialog.DownloadResumeHandler;
import cn.brivovia.gamemanager.download.dialog.DownloadStorage;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.util.DownloadStorageUtils;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameCache;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.stat.StatPairTask;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.StorageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对下载事件的整个过程的控制和把控处理
 */
public final class DownloadAssistant {

    /**
     * 清空下载路径后添加单个下载任务
     */
    public static void startDownload(DownLoadItemDataWrapper wrapper, boolean isCheck, DownloadCallback callback) {
        // Clearing the path forces addDownloadTask to pick the default download directory, so a
        // path left over from an earlier attempt is not reused.
        wrapper.downloadPath = "";
        addDownloadTask(wrapper, isCheck, callback);
    }

    /**
     * Common entry for one task; isCheck chooses between the asynchronous DownloadChecker path and
     * immediate record creation, and the callback is handed on to whichever path runs.
     */
    static void addDownloadTask(DownLoadItemDataWrapper wrapper, boolean isCheck, DownloadCallback callback) {
        // gid is stringified from getGameId(); task_id and download_from are copied from the
        // wrapper as they are.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_action", "AddDownload");
        map.put("gid", String.valueOf(wrapper.getGameId()));
        map.put("task_id", wrapper.taskId);
        map.put("download_from", wrapper.from);
        DownloadStat.reportAction(DownloadStat.ActionType.ACTION_DOWNLOAD_ADD_TASK, map);

        // handleOldPackage returns true only when the wrapper is old and a current activity
        // received the posted OldVersionDownloadTask; the callback is then rejected with
        // "reason_old_game" at once and nothing further happens in this method.
        if (handleOldPackage(wrapper, isCheck, callback)) {
            callback.onRejected(wrapper, "reason_old_game");
        } else {
            // A caller-supplied path is kept; only an empty or null path is replaced. When the
            // default directory lies under the app's files dir, e.g. files dir ".../files" and
            // directory ".../files/download", inPrivatePath becomes true; it is never set back to
            // false here.
            if (TextUtils.isEmpty(wrapper.downloadPath)) {
                wrapper.downloadPath = DownloadStorageUtils.getDownloadDir(BrivoViaClientApplication.getUpgradedApplication());
                if (wrapper.downloadPath.startsWith(BrivoViaClientApplication.getUpgradedApplication().getFilesDir().getAbsolutePath())) {
                    wrapper.inPrivatePath = true;
                }
            }
            // 如果需要预检查,则走这里,检查过了才开始真正的下载还有，添加下载任务到数据库中
            if (isCheck) {
                StatLogger.logDebug("Download### " + wrapper.getGameName() + " check begin");
                // Announces the check start with checkPass true before the checker runs; no end
                // notification is sent in this method.
                sendCheckNotification(true, wrapper, true);
                // CheckCallback wraps the wrapper together with the caller's callback; the checker
                // itself runs later on an IO thread through IoCheckTask.
                DownloadChecker checkHelper = new DownloadChecker(wrapper, new CheckCallback(wrapper, callback));
                // 去异步线程中去检查,并开启下载
                TaskExecutor.execute(new IoCheckTask(ThreadType.IO, checkHelper));
            } else {
                // Without a check the records are created on the calling thread, with addQueue
                // false.
                checkAndStartTask(wrapper, callback, false);
            }
        }
    }

    /**
     * 创建下载记录并回调结果，失败时提示
     */
    static void checkAndStartTask(DownLoadItemDataWrapper wrapper, DownloadCallback callback, boolean addQueue) {
        // Any exception from record creation or from onPassed itself lands in the catch, so
        // onRejected can follow onPassed if the callback throws; the reason carries the exception
        // text, e.g. "reason_check_exception_java.lang.IllegalStateException: ...".
        try {
            // 添加下载任务到数据库中
            createDownloadRecords(wrapper, addQueue);
            callback.onPassed(wrapper);
        } catch (Exception e) {
            StatLogger.logException(e);
            callback.onRejected(wrapper, "reason_check_exception_" + e.toString());
            DensityUtil.showToast("启动下载任务失败.");
        }
    }

    /**
     * 依次为多个任务创建下载记录并回调结果
     */
    static void checkAndStartTasks(List<DownLoadItemDataWrapper> wrappers, DownloadCallback callback, boolean addQueue) {
        // Each wrapper is handled on its own: a failure rejects only that wrapper, shows a toast
        // and records a stat line, and the loop goes on with the rest; a null list throws.
        for (DownLoadItemDataWrapper wrapper : wrappers) {
            try {
                createDownloadRecords(wrapper, addQueue);
                callback.onPassed(wrapper);
            } catch (Exception e) {
                callback.onRejected(wrapper, "multi_reason_check_exception_" + e.toString());
                DensityUtil.showToast("启动下载任务失败.");
                StatManager.getInstance().record("btn_down_error`" + wrapper.toString() + "`" + e.getMessage() + "`", true);
            }
        }
    }


    public static void startMultiDownload(List<DownLoadItemDataWrapper> wrappers, DownloadCallback callback) {
        // Null or empty input returns without calling the callback at all.
        if (wrappers == null || wrappers.size() == 0) {
            return;
        }

        // All paths are cleared first, so the second loop always assigns the default directory;
        // unlike addDownloadTask, no inPrivatePath flag is set and no old-package check is made.
        for (DownLoadItemDataWrapper wrapper : wrappers) {
            wrapper.downloadPath = "";
        }

        // Each wrapper reports its own add action, with "AddMultiDownload" as user_action and gid
        // taken from getGameIdStr().
        for (DownLoadItemDataWrapper wrapper: wrappers) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_action", "AddMultiDownload");
            map.put("gid", wrapper.getGameIdStr());
            map.put("task_id", wrapper.taskId);
            map.put("download_from", wrapper.from);
            DownloadStat.reportAction(DownloadStat.ActionType.ACTION_DOWNLOAD_ADD_TASK, map);
            if (TextUtils.isEmpty(wrapper.downloadPath)) {
                wrapper.downloadPath = DownloadStorageUtils.getDownloadDir(BrivoViaClientApplication.getUpgradedApplication());
            }
        }

        // Only the first wrapper is given to the DownloadChecker and named in the log and the
        // check-begin notification; the full list travels inside MultiCheckCallback.
        DownLoadItemDataWrapper wrapper = wrappers.get(0);
        StatLogger.logDebug("Download### " + wrapper.getGameName() + " check begin");
        sendCheckNotification(true, wrapper, true);
        DownloadChecker checkHelper = new DownloadChecker(wrapper, new MultiCheckCallback(wrapper, wrappers, callback));
        // 去异步线程中去检查,并开启下载
        TaskExecutor.execute(new IoMultiCheckTask(ThreadType.IO, checkHelper));
    }

    /**
     * 二次确认是否需要继续执行下载
     */
    public static void checkDownloadEnvironment(int gameId, String pkgName) {
        // Re-checks conditions before resuming a stored download and reports one
        // DownloadFailReason to the listener, testing in order: network, any storage, destination
        // path, storage availability, free space, Wi-Fi, then file presence. When no record is
        // stored, no result is reported at all.
        DownloadDatabase db = DbManager.get(DownloadDatabase.class);
        DownloadRecord record = db.getRecord(gameId, pkgName);
        if (null != record) {
            // Bytes still to fetch: a 100 MB file with 40 MB done gives 60 MB, and a patch record
            // with 10 MB left raises it to 70 MB.
            long downloadSize = record.fileLength - record.downloadedBytes;
            DownloadRecord diffRecord = db.getDiffRecord(gameId, pkgName);
            if (null != diffRecord) {
                downloadSize += diffRecord.fileLength - diffRecord.downloadedBytes;
            }
            // The space checks below use helper.totalSize and helper.record, not downloadSize and
            // record directly.
            DownloadResumeHandler helper = new DownloadRemoveTask(downloadSize, record, record, gameId, pkgName);
            long lengthSum = helper.totalSize;
            DownloadRecord newRecord = helper.record;
            DownloadResultListener listener = new DownloadResultListenerImpl(helper);
            NetworkType networkType = NetworkStateMonitor.getNetworkType(BrivoViaClientApplication.getUpgradedApplication());
            if (networkType == NetworkType.UNAVAILABLE) {
                listener.onResult(DownloadFailReason.NETWORK_UNAVAILABLE);
            } else {
                StorageUtil.StorageInfo storageInfo = StorageUtil.getStorageInfo(BrivoViaClientApplication.getUpgradedApplication());
                // 内部和外部都不可用
                if (storageInfo.fixedPaths.size() == 0 && storageInfo.removablePaths.size() == 0) {
                    listener.onResult(DownloadFailReason.STORAGE_UNAVAILABLE);
                } else {
                    // An empty appDestPath cannot be placed on either storage, so it is reported
                    // as DOWNLOAD_INFO_ERROR.
                    if (TextUtils.isEmpty(newRecord.appDestPath)) {
                        listener.onResult(DownloadFailReason.DOWNLOAD_INFO_ERROR);
                    } else {
                        // Internal versus external is decided by where appDestPath lies in
                        // storageInfo; availability and space are then checked on the matching
                        // side, using the first fixed path or the first removable path.
                        boolean isInternalStorage = DownloadStorage.isInternalPath(storageInfo, newRecord.appDestPath);
                        if (isInternalStorage && !DownloadStorage.isInternalAvailable(storageInfo)) {
                            listener.onResult(DownloadFailReason.INTERNAL_STORAGE_UNAVAILABLE);
                        } else if (!isInternalStorage && !DownloadStorage.isExternalAvailable(storageInfo)) {
                            listener.onResult(DownloadFailReason.EXTERNAL_STORAGE_UNAVAILABLE);
                        } else {
                            //判断磁盘空间是否可用
                            if (isInternalStorage && !FileUtils2.hasEnoughSpace(storageInfo.fixedPaths.get(0), lengthSum)) {
                                listener.onResult(DownloadFailReason.INTERNAL_STORAGE_SPACE_NOT_ENOUGH);
                            } else if (!isInternalStorage && !FileUtils2.hasEnoughSpace(storageInfo.removablePaths.get(0), lengthSum)) {
                                listener.onResult(DownloadFailReason.EXTERNAL_STORAGE_SPACE_NOT_ENOUGH);
                            } else {
                                //判断当前网络是否是WiFi
                                if (networkType != NetworkType.WIFI) {
                                    // Any connected network other than Wi-Fi stops here, so OK is
                                    // only reached on Wi-Fi.
                                    listener.onResult(DownloadFailReason.NETWORK_NOT_WIFI);
                                } else {
                                    String filePath = newRecord.appDestPath;
                                    // The destination file must already exist for OK; a missing
                                    // file reports FILE_NOT_FOUND even when every earlier check
                                    // passed.
                                    if (!new File(filePath).exists()) {
                                        listener.onResult(DownloadFailReason.FILE_NOT_FOUND);
                                    } else {
                                        listener.onResult(DownloadFailReason.OK);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 开始指定下载记录的下载
     */
    static void startDownloadRecord(DownloadRecord record) {
        // Same process routing as the other entry points, with cmd 3 carrying the record as
        // "parcelable_val"; when no service instance exists the service is started and the record
        // itself is not passed along.
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
        if (ProcessInfo.getInstance().isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("parcelable_val", record);
            bundle.putInt("cmd", 3);
            IpcClient.getInstance().sendCommand(DownloadExecutor.class, null, bundle);
        } else if (DownloadService.instance != null) {
            DownloadService.instance.startDownload(record);
        } else {
            application.startService(new Intent(application, DownloadService.class));
        }
    }

    /**
     * 停止指定下载
     */
    public static void stopDownloadTask(int gameId, String pkgName, boolean shouldCallbackJs) {
        // cmd 1 carries the ids, shouldCallbackJs, download_error false and an empty JSON object
        // for the executor.
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
        if (ProcessInfo.getInstance().isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putInt("game_id", gameId);
            bundle.putString("pkg_name", pkgName);
            bundle.putBoolean("should_callback_js", shouldCallbackJs);
            bundle.putBoolean("download_error", false);
            bundle.putString("json_object", "{}");
            bundle.putInt("cmd", 1);
            IpcClient.getInstance().sendCommand(DownloadExecutor.class, null, bundle);
        } else {
            if (DownloadService.instance != null) {
                DownloadService.instance.stopDownload(gameId, pkgName, false);
            } else {
                application.startService(new Intent(application, DownloadService.class));
            }
        }
    }

    /**
     * 取消指定下载
     */
    public static void cancelDownloadTask(int gameId, String pkgName) {
        // cmd 4 carries the game id, the package name and an empty JSON object.
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
        if (ProcessInfo.getInstance().isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putInt("game_id", gameId);
            bundle.putString("pkg_name", pkgName);
            bundle.putString("json_object", "{}");
            bundle.putInt("cmd", 4);
            IpcClient.getInstance().sendCommand(DownloadExecutor.class, null, bundle);
        } else if (DownloadService.instance != null) {
            DownloadService.instance.cancelDownload(gameId, pkgName);
        } else {
            application.startService(new Intent(application, DownloadService.class));
        }
    }

    /**
     * 停止所有的下载任务
     */
    public static void stopAllDownloads(boolean cancelNotify, boolean autoStop) {
        // cmd 2 carries both flags unchanged, and the direct service call receives them the same
        // way.
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
        if (ProcessInfo.getInstance().isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("cancel_notify", cancelNotify);
            bundle.putBoolean("auto_stop", autoStop);
            bundle.putInt("cmd", 2);
            IpcClient.getInstance().sendCommand(DownloadExecutor.class, null, bundle);
        } else {
            if (DownloadService.instance != null) {
                DownloadService.instance.stopAllDownloads(cancelNotify, autoStop);
            } else {
                application.startService(new Intent(application, DownloadService.class));
            }
        }
    }

    /**
     * 启动等待中的下载
     */
    public static void resumeAllDownloads() {
        // cmd 5 carries nothing but the command code.
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
        if (ProcessInfo.getInstance().isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putInt("cmd", 5);
            IpcClient.getInstance().sendCommand(DownloadExecutor.class, null, bundle);
        } else {
            if (DownloadService.instance != null) {
                DownloadService.instance.resumeAllDownloads();
            } else {
                application.startService(new Intent(application, DownloadService.class));
            }
        }
    }

    /**
     * 先存到数据库中，然后通过ipc去启动下载
     *
     * @param addQueue 是否加入下载队列
     */
    private static void createDownloadRecords(DownLoadItemDataWrapper wrapper, boolean addQueue) {
        // A null or empty list returns without database writes, IPC or stats. Records of type 0 go
        // to the main table and raise a new-task notification; any other type goes to the diff
        // table. Every record of either type is then sent to DownloadExecutor with cmd 0 and the
        // add_queue flag, in list order.
        List<DownloadRecord> downloadRecords = wrapper.createDownloadRecordList();
        if (downloadRecords != null && downloadRecords.size() > 0) {
            for (DownloadRecord downloadRecord : downloadRecords) {
                DownloadDatabase database = DbManager.get(DownloadDatabase.class);
                // 把记录保存到数据库中
                if (downloadRecord.type == 0) {
                    database.insertRecord(downloadRecord);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("download_record", downloadRecord);
                    BizMessage message = BizMessage.create("base_biz_download_event_new_download_task", bundle);
                    // In the main process the notification goes straight to the framework
                    // environment; in other processes IPCNotificationTransfer carries it across.
                    if (ProcessInfo.getInstance().isMainProcess()) {
                        GenericFramework.getInstance().getEnvironment().sendNotification(message);
                    } else {
                        IPCNotificationTransfer.sendNotification("base_biz_download_event_new_download_task", bundle);
                    }
                } else {
                    // 处理patch包
                    database.insertDiffRecord(downloadRecord);
                    // Stat line format is "btn_downdp`a`<gameId>`<recordId>".
                    StatManager.getInstance().record("btn_downdp`a`" + downloadRecord.gameId + "`" + downloadRecord.id, true);
                }

                //添加下载任务到下载线程中
                Bundle bundle = new Bundle();
                bundle.putParcelable("parcelable_val", downloadRecord);
                bundle.putBoolean("add_queue", addQueue);
                bundle.putInt("cmd", 0);
                IpcClient.getInstance().sendCommand(DownloadExecutor.class, null, bundle);
            }

            // Stat info is sent once per wrapper, after all of its records are stored and queued.
            String statParam = wrapper.getStatInfo();
            if (!TextUtils.isEmpty(statParam)) {
                // 加上当前任务id，以及其他信息
                Object result = null;
                JSONObject result1 = null;
                // statParam is parsed both as an object and as an array; if the array parse fails,
                // the object, possibly null, is used. E.g. "[{\"action\":\"btn_down\"}]" fails as
                // an object and succeeds as an array, while "{\"a\":1}" ends up as the JSONObject.
                try {
                    result1 = new JSONObject(statParam);
                } catch (JSONException e) {
                    StatLogger.logWarning(e.toString());
                }
                try {
                    result = new JSONArray(statParam);
                } catch (JSONException e) {
                    StatLogger.logWarning(e.toString());
                    result = result1;
                }

                try {
                    String action = "btn_down";
                    // Only an array gets its first element inspected; when that element's action
                    // is "btn_down", or missing and so defaulted to it, its "an" object is created
                    // if needed and filled. A plain object keeps action "btn_down" and is sent
                    // unchanged.
                    if (result != null && result instanceof JSONArray) {
                        JSONObject json = ((JSONArray) result).optJSONObject(0);
                        if (json != null) {
                            action = json.optString("action", "btn_down");
                            if ("btn_down".equals(action)) {
                                JSONObject an = json.optJSONObject("an");
                                if (an == null) {
                                    an = new JSONObject();
                                    json.put("an", an);
                                }
                                // 设置额外信息：cts, error_msg, rec_id, task_id, private_path
                                if (an != null) {
                                    an.put("cts", String.valueOf(System.currentTimeMillis())); // 调用时间戳
                                    an.put("error_msg", ""); // 错误信息
                                    an.put("rec_id", wrapper.recId);
                                    an.put("task_id", wrapper.taskId);
                                    an.put("private_path", wrapper.inPrivatePath ? "1" : "0");
                                }
                            }
                        }
                    }
                    if (result != null) {
                        // When both parses failed, result is null and no stat task is scheduled.
                        TaskScheduler.getInstance().execute(new StatPairTask(action, "ad_down", result));
                    }
                } catch (JSONException e) {
                    StatLogger.logWarning(e.toString());
                }
            }
        }
    }

    /**
     * 判断当前数据库中有正在下载的任务
     */
    public static boolean hasPendingDownloads() {
        // Wraps hasRecordsInStates with a fixed set of six state codes, passed straight to
        // DownloadDatabase.
        return hasRecordsInStates(new int[]{0, 1, 8, 7, 9, 4});
    }

    /**
     * Delegates to DownloadDatabase; how an empty array is treated is decided there.
     */
    public static boolean hasRecordsInStates(int[] states) {
        DownloadDatabase db = DbManager.get(DownloadDatabase.class);
        return db.hasRecordsInStates(states);
    }

    /**
     * 获取下载记录的统计信息
     */
    public static JSONObject getDownloadStatJson() {
        DownloadDatabase db = DbManager.get(DownloadDatabase.class);
        return db.getDownloadStatJson();
    }

    /**
     * Deletion is left to DeleteRecordTask.execute with the userCanceled flag.
     */
    public static void deleteDownloadRecord(DownloadRecord downloadRecord, boolean userCanceled) {
        DeleteRecordTask helper = new DeleteRecordTask(downloadRecord, userCanceled);
        helper.execute();
    }

    /**
     * 删除下载记录，包括patch包的记录
     */
    @Deprecated
    public static void deleteDownloadRecords(List<DownloadRecord> downloadRecords, boolean userCanceled) {
        BatchDeleteRecordTask helper = new BatchDeleteRecordTask(downloadRecords, userCanceled);
        helper.startDelete();
    }

    /**
     * 删除记录前先取消该任务的下载
     */
    static void clearRecord(DownloadRecord record) {
        // Only sends the cancel request for the record's game and package; no database row is
        // touched here.
        cancelDownloadTask(record.gameId, record.pkgName);
    }

    /**
     * 删除下载记录；deleteFile 为 true 时同时删除下载的文件
     */
    static void removeRecord(DownloadRecord record, boolean deleteFile) {
        // Inverts the flag: deleteFile true becomes keepFiles false, so the files are removed.
        removeDownloadRecord(record, !deleteFile);
    }

    /**
     * 继续下载前的环境检查通过后，开始该游戏包的下载记录
     */
    static void preDownloadWithCheck(int gameId, String pkgName) {
        // Looks the record up by game id and package name; nothing happens when none is stored.
        DownloadRecord record = DbManager.get(DownloadDatabase.class).getRecord(gameId, pkgName);
        if (record != null) {
            startDownloadRecord(record);
        }
    }

    /**
     * 从数据库删除下载记录及其patch记录，上报统计并通知状态变化，keepFiles 为 false 时同时删除文件
     */
    static void removeDownloadRecord(DownloadRecord record, boolean keepFiles) {
        // A null record is ignored. The diff record is read before both rows are deleted, so it is
        // still available for stats and file removal later.
        if (record != null) {
            DownloadDatabase db = DbManager.get(DownloadDatabase.class);
            DownloadRecord diffRecord = db.getDiffRecord(record.gameId, record.pkgName);
            db.deleteRecord(record.gameId, record.pkgName);
            if (diffRecord != null) {
                db.deleteRecordById(diffRecord.id);
            }
            // 未完成的下载任务
            if (record.downloadState == -1 || record.downloadState == 0 || record.downloadState == 1
                    || record.downloadState == 2 || record.downloadState == 4 || record.downloadState == 9) {
                try {
                    // For records in the listed states, reads saved stats from the destination
                    // path; the stat line writes the array in reverse, stats[2]_stats[1]_stats[0],
                    // or 0_0_0 when none exist. Any exception is only logged, so deletion
                    // continues.
                    long[] stats = DownloadFileHelper.readDownloadStats(record.appDestPath);
                    if (stats != null) {
                        StatManager.getInstance().record(String.format("btn_delete`wdyx_qbyx_pp`%d`%d_%d_%d", Integer.valueOf(record.gameId),
                                Long.valueOf(stats[2]), Long.valueOf(stats[1]), Long.valueOf(stats[0])), true);
                        StatLogger.logDebug("Download#deleted unfinished download task, time consumed: %d, downloaded: %d, file length: %d",
                                Long.valueOf(stats[0]), Long.valueOf(stats[1]), Long.valueOf(stats[2]));
                    } else {
                        StatManager.getInstance().record(String.format("btn_delete`wdyx_qbyx_pp`%d`0_0_0", Integer.valueOf(record.gameId)), true);
                    }
                    StatManager.getInstance().record("btn_deleteapktask`a`" + record.gameId + "`", true);
                    if (diffRecord != null) {
                        StatManager.getInstance().record("btn_deletedp`a`" + record.gameId + "`" + record.id, true);
                    }
                } catch (Exception e) {
                    StatLogger.logError(e);
                }
                // Temp files are removed for these states even when keepFiles is true.
                DownloadFileHelper.deleteTempFiles(record);
            } else {
                StatManager.getInstance().record("btn_deleteapk`wdyx_qbyx_pp`" + record.gameId + "`", true);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("download_record", record);
            InstalledGameInfo info = InstalledGameCache.getInstance().getInstalledGameInfo(record.pkgName);
            // "0" when the package is not installed, "301" when the installed versionCode is lower
            // than the record's, else "300"; installed 10 with record 12 gives "301", installed 12
            // gives "300".
            String state = info != null ? info.versionCode < record.versionCode ? "301" : "300" : "0";
            bundle.putInt("gameId", record.gameId);
            bundle.putString("pkgName", record.pkgName);
            bundle.putString("state", state);
            bundle.putString("data", "{}");
            IPCNotificationTransfer.sendNotification("base_biz_webview_pkg_states_change", bundle);
            // Drops the stored preference keyed by this package name.
            AppVersionStep.getInstance().getPreferences().remove("pref_extracted_data_package_" + record.pkgName);
            // Icon, main file and any diff file are deleted only when keepFiles is false.
            if (!keepFiles) {
                FileUtils2.deleteFile(record.appIconDestPath);
                DownloadFileHelper.deleteFile(record.appDestPath);
                if (diffRecord != null) {
                    DownloadFileHelper.deleteFile(diffRecord.appDestPath);
                }
            }
        }
    }

    /**
     * Returns true only when isOld() holds and a current activity exists, after posting
     * OldVersionDownloadTask to the UI thread with the same isCheck and callback; any exception is
     * logged and yields false, so the download goes ahead normally.
     */
    private static boolean handleOldPackage(DownLoadItemDataWrapper wrapper, boolean isCheck, DownloadCallback callback) {
        boolean rst = false;
        try {
            if (wrapper.isOld()) {
                Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
                if (null != activity) {
                    TaskExecutor.post(new OldVersionDownloadTask("DownloadAssistant[isOldPackage]", ThreadType.UI, activity, wrapper, isCheck, callback));
                    rst = true;
                } else {
                    rst = false;
                }
            }
        } catch (Exception e) {
            StatLogger.logWarning(e.toString());
        }
        return rst;
    }

    /**
     * 发送下载检查广播
     *
     * @param check 开始检查：true，结束检查：false
     */
    public static void sendCheckNotification(boolean check, DownLoadItemDataWrapper wrapper, boolean checkPass) {
        // check selects the begin or end message; the wrapper goes in as "game_info" and checkPass
        // as "bool", sent through the framework environment of the current process.
        BizMessage message = BizMessage.create(check ? "notification_download_check_begin" : "notification_download_check_end", new BundleBuilder().putParcelable("game_info", wrapper).putBoolean("bool", checkPass).bundle);
        GenericFramework.getInstance().getEnvironment().sendNotification(message);
    }

    /**
     * Result contract for adding downloads; reasons produced in this class are "reason_old_game",
     * "reason_check_exception_<exception>" and "multi_reason_check_exception_<exception>".
     */
    public interface DownloadCallback {
        void onPassed(DownLoadItemDataWrapper wrapper);

        void onRejected(DownLoadItemDataWrapper wrapper, String reason);
    }

    /**
     * Matches "/sdcard" preceded by zero or more "/mnt", ignoring case, e.g. "/sdcard",
     * "/mnt/sdcard" or "/MNT/SDCard"; the pattern is not anchored, so find() also matches inside
     * longer paths.
     */
    public static final Pattern SDCARD_PATTERN = Pattern.compile("(?:/mnt)*/sdcard", Pattern.CASE_INSENSITIVE);

}
