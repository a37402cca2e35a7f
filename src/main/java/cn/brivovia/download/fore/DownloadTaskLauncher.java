/*
 * Starts, resumes, stops and deletes download tasks from either the main process or another
 * process. A new download goes from restartDownload to prepareAndCheck, which fills in a default
 * path, optionally runs a DownloadChecker on a background thread and hops back to the main thread.
 * startDownloadTask then stores each record through the DAO, sends a cmd 0 Bundle to
 * DownloadExecutor over IPC and reports through DownloadTaskCallback. Service commands are routed
 * by process: the main process sends a "cmd" Bundle through IpcManager, others call
 * DownloadService.instance directly, or start DownloadService when no instance exists. Deletion
 * runs on an AsyncTask and posts a completion notification afterwards.
 */
package cn.brivovia.download.fore;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.download.DownloadHelper;
import cn.brivovia.download.core.DownloadExecutor;
import cn.brivovia.download.core.DownloadManager;
import cn.brivovia.download.core.DownloadService;
import cn.brivovia.download.fore.checker.DownloadCheckResult;
import cn.brivovia.download.fore.checker.DownloadChecker;
import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.installed.InstalledGameManager;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.framework.ipc.IpcManager;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.ToastUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 负责启动、恢复、停止和删除下载任务
 */
public class DownloadTaskLauncher {

    /**
     * Receives the outcome of one download item. When a file check ran, both methods are invoked
     * on the main thread. Without a check they run on the caller's thread. The failure reason is a
     * prefix such as "reason_check_fail_" followed by the check result code or exception text.
     */
    public interface DownloadTaskCallback {
        void onSuccess(DownLoadItemDataWrapper item);

        void onFailure(DownLoadItemDataWrapper item, String reason);
    }

    /**
     * 重置下载路径后开始下载
     *
     * @param checkFile 是否进行文件检查
     */
    public static void restartDownload(final DownLoadItemDataWrapper wrapper, boolean checkFile, final DownloadTaskCallback callback) {
        // Clearing the path makes prepareAndCheck fill in the current default download directory
        // instead of reusing the old one.
        wrapper.downloadPath = "";
        prepareAndCheck(wrapper, checkFile, callback);
    }

    /**
     *  下载开始前的一些准备和文件是否存在校验
     * @param checkFile 是否进行校验
     */

    private static void prepareAndCheck(final DownLoadItemDataWrapper wrapper, boolean checkFile, final DownloadTaskCallback callback) {
        // 默认下载路径可能位于应用私有目录下
        if (TextUtils.isEmpty(wrapper.downloadPath)) {
            // Only an empty path is replaced, so a path set by the caller is kept.
            wrapper.downloadPath = DownloadHelper.getDownloadDir();
            // This is a plain prefix match against the app's files dir, so "<filesDir>/download"
            // counts as private. The flag is only ever set to true here and never reset to false.
            if (wrapper.downloadPath.startsWith(GlobalContext.getInstance().getApplication().getFilesDir().getAbsolutePath())) {
                wrapper.inPrivatePath = true;
            }
        }

        // The checker runs off the main thread, and its result is posted back with runOnMainThread
        // so callbacks and record creation happen on the main thread.
        if (checkFile) {
            final DownloadChecker checker = new DownloadChecker(wrapper, new DownloadChecker.CheckCallback() {
                @Override
                public void onResult(final DownloadChecker.CheckResult result) {
                    TaskRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.success) {
                            	// The checker's isOldGame becomes the addQueue flag that is sent
                            	// to DownloadExecutor with every record.
                            	startDownloadTask(wrapper, callback, result.isOldGame);
                            } else {
                                callback.onFailure(wrapper, "reason_check_fail_" + result.result);
                            }
                        }
                    });
                }
            });
            TaskRunner.runInBackground(new Runnable() {
                @Override
                public void run() {
                    checker.start(false);
                }
            });
        } else {
            // Without a check, records are created synchronously with addQueue false.
            startDownloadTask(wrapper, callback, false);
        }
    }

    /**
     * onSuccess is called only after every record has been created. The try also covers onSuccess,
     * so an exception thrown from it is reported through onFailure as well.
     */
    private static void startDownloadTask(DownLoadItemDataWrapper wrapper, DownloadTaskCallback callback, boolean addQueue) {
        try {
            createDownloadRecords(wrapper, addQueue);
            callback.onSuccess(wrapper);
        } catch (Exception e) {
    		NgLog.warn(e);
        	callback.onFailure(wrapper, "reason_check_exception_" + e.toString());
            ToastUtil.showToast("启动下载任务失败.");
        }
    }

    /**
     * Posts a check-begin or check-end notification that carries the wrapper and the pass flag.
     */
    public static void sendCheckNotification(boolean isStart, DownLoadItemDataWrapper wrapper, boolean passed) {
        BundleBuilder builder = new BundleBuilder()
                .put("bundle_download_item_data_wrapper", wrapper)
                .put("bundle_check_result", passed);
        Notification2 notification = Notification2.make(isStart ? "notification_download_check_begin" : "notification_download_check_end", builder.create());
        Framework.getInstance().getEnvironment().sendNotification(notification);
    }


    @Deprecated
    public static void restartDownloadList(final List<DownLoadItemDataWrapper> list, final DownloadTaskCallback callback) {
        // Every path is cleared so that prepareAndCheckList assigns the default directory to every
        // item.
        for (DownLoadItemDataWrapper wrapper : list) {
            wrapper.downloadPath = "";
        }
        prepareAndCheckList(list, callback);
    }


    @Deprecated
    private static void prepareAndCheckList(final List<DownLoadItemDataWrapper> list, final DownloadTaskCallback callback) {
        // A null or empty list returns without invoking any callback.
        if (list == null || list.size() == 0) {
            return;
        }
        for (DownLoadItemDataWrapper wrapper : list) {
            if (TextUtils.isEmpty(wrapper.downloadPath)) {
                // Unlike the single-item path, inPrivatePath is not computed here.
                wrapper.downloadPath = DownloadHelper.getDownloadDir();
            }
        }

        // Only the first item is checked, and its result decides the outcome for the whole list.
        DownLoadItemDataWrapper wrapper = list.get(0);
        final DownloadChecker checker = new DownloadChecker(wrapper, new DownloadChecker.CheckCallback() {
            @Override
            public void onResult(final DownloadChecker.CheckResult result) {
                TaskRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.success) {
                            startDownloadList(list, callback, result.isOldGame);
                        } else {
                            // On a failed check, every item in the list receives the same failure
                            // reason.
                            for (DownLoadItemDataWrapper item : list) {
                                callback.onFailure(item, "multi_reason_check_fail_" + result.result);
                            }
                        }
                    }
                });
            }
        });
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                checker.start(false);
            }
        });
    }

    @Deprecated
    private static void startDownloadList(List<DownLoadItemDataWrapper> list, DownloadTaskCallback callback,
                                          boolean addQueue) {
        // Each item is handled on its own, so one failure does not stop the others. These
        // exceptions are not logged.
        for (DownLoadItemDataWrapper wrapper : list) {
            try {
                createDownloadRecords(wrapper, addQueue);
                callback.onSuccess(wrapper);
            } catch (Exception e) {
                callback.onFailure(wrapper, "multi_reason_check_exception_" + e.toString());
                ToastUtil.showToast("启动下载任务失败.");
            }
        }
    }

    public static void resumeDownloadTask(final int gameId, final String pkgName) {
        DownloadRecordDao downloadRecordDao = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        final DownloadRecord record = downloadRecordDao.getRecord(gameId, pkgName);
        // An unknown gameId and pkgName pair returns silently.
        if (record == null) {
            return;
        }

        DownloadRecord packetRecord = downloadRecordDao.getPacketRecord(gameId, pkgName);
        if (packetRecord != null) {
            // The packet record's progress is added into the main record before checking. For
            // example, 40 MB on the main record plus 10 MB on the packet gives 50 MB. This mutates
            // the record object that may later be passed to deleteDownloadRecord.
            record.downloadedBytes += packetRecord.downloadedBytes;
        }
        DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(record);
        final DownloadChecker checker = new DownloadChecker(wrapper, new DownloadChecker.CheckCallback() {
            @Override
            public void onResult(final DownloadChecker.CheckResult result) {
                TaskRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.success) {
                            sendGameCommand(gameId, pkgName);
                        } else if (result.result == DownloadCheckResult.FILE_NOT_FOUND) {
                            deleteDownloadRecord(record, false);
                            ToastUtil.showToast("下载文件丢失了，请重新下载。");
                        }

                    }
                });
            }
        });
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                checker.start(true);
            }
        });
    }

    /**
     * Sends the cmd 4 resume command through the same three-way routing as the other service
     * commands.
     */
    private static void sendGameCommand(int gameId, String pkgName) {
        Application app = GlobalContext.getInstance().getApplication();
        if (IPCProcessState.getInstance().isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putInt("game_id", gameId);
            bundle.putString("pkg_name", pkgName);
            bundle.putInt("cmd", 4);
            IpcManager.getInstance().send(DownloadExecutor.class, null, bundle);
        } else if (DownloadService.instance != null) {
            DownloadService.instance.resumeDownloadTask(gameId, pkgName);
        } else {
            // In a non-main process with no running service, this only starts DownloadService. The
            // Intent carries no game id or package, so the resume request itself is not passed
            // along in this call.
            try {
                app.startService(new Intent(app, DownloadService.class));
            } catch (Exception e) {
        		NgLog.warn(e);
            }
        }
    }

    /**
     * 停止某个应用的下载任务
     */
    public static void sendGameCommandNoError(int gameId, String pkgName) {
        Application app = GlobalContext.getInstance().getApplication();
        if (IPCProcessState.getInstance().isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putInt("game_id", gameId);
            bundle.putString("pkg_name", pkgName);
            // download_error false matches the false third argument of stopDownloadTask in the
            // direct-call branch.
            bundle.putBoolean("download_error", false);
            bundle.putInt("cmd", 1);
            IpcManager.getInstance().send(DownloadExecutor.class, null, bundle);
        } else if (DownloadService.instance != null) {
            DownloadService.instance.stopDownloadTask(gameId, pkgName, false);
        } else {
            try {
                app.startService(new Intent(app, DownloadService.class));
            } catch (Exception e) {
        		NgLog.warn(e);
            }
        }
    }

    private static void createDownloadRecords(DownLoadItemDataWrapper wrapper, boolean addQueue) {
        List<DownloadRecord> recordList = wrapper.createDownloadRecordList();
        // A null or empty list returns silently, so startDownloadTask still reports success for
        // such an item.
        if (recordList == null || recordList.size() <= 0) {
            return;
        }
        for (DownloadRecord record : recordList) {
            addDownloadRecord(record, addQueue);
        }
    }

    /**
     * 添加下载任务，可能是添加普通任务，也可能是添加升级包记录
     */
    private static void addDownloadRecord(DownloadRecord record, boolean addQueue) {
        DownloadRecordDao downloadRecordDao = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        // Records with type 0 go to the main record table and announce a new download task. Every
        // other type is stored as a packet record and announces nothing.
        if (record.type == 0) {
            downloadRecordDao.insertOrUpdateRecord(record);
            Bundle bundle = new Bundle();
            bundle.putParcelable("download_record", record);
            // In the main process the notification goes straight to the framework. Elsewhere,
            // IPCNotificationTransfer carries it across processes.
            if (IPCProcessState.getInstance().isMainProcess()) {
                Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_download_event_new_download_task", bundle));
            } else {
                IPCNotificationTransfer.sendNotification("base_biz_download_event_new_download_task", bundle);
            }
        } else {
            downloadRecordDao.insertOrUpdatePacketRecord(record);
        }
        // Every record, of either type, is then handed to DownloadExecutor as cmd 0 along with the
        // addQueue flag.
        Bundle bundle = new Bundle();
        bundle.putParcelable("parcelable_val", record);
        bundle.putBoolean("add_queue", addQueue); // 是否加入队列
        bundle.putInt("cmd", 0);
        IpcManager.getInstance().send(DownloadExecutor.class, null, bundle);
    }

    /**
     * Returns whatever progress JSON the DAO builds. No extra processing is done here.
     */
    public static JSONObject getDownloadJson() {
    	DownloadRecordDao  downloadRecordDao=ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        return downloadRecordDao.getDownloadProgressMap();
    }

    public static int getDownloadCount() {
        DownloadRecordDao downloadRecordDao = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        // The count comes from the DAO's countDistinctGames, not from the number of records.
        return downloadRecordDao.countDistinctGames();
    }

    private static boolean isDownloadingState(DownloadRecord download) {
        // Returns true only for the state codes -1, 0, 1, 2, 4 and 9. Codes such as 3 or 5 return
        // false.
        return download.downloadState == -1 ||
                download.downloadState == 0 ||
                download.downloadState == 1 ||
                download.downloadState == 2 ||
                download.downloadState == 4 ||
                download.downloadState == 9;
    }

    /**
     * 删除下载记录，先通知下载服务删除任务，再删除记录和文件
     */
    public static void deleteDownloadRecord(final DownloadRecord record, final boolean retainFiles) {
        // doInBackground does the service command, the database and file removal, and the message.
        // onPostExecute then runs on the main thread and posts the completion notification.
        new AsyncTask<Object, Integer, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                sendRecordCommand(record);
                deleteDownloadAndFiles(record, retainFiles);
                Bundle bundle = new Bundle();
                bundle.putString("pkgName", record.pkgName);
                bundle.putInt("gameId", record.gameId);
                // Asks for any third-party download data stored for this package and game to be
                // cleared.
                Framework.getInstance().getEnvironment().sendMessage("msg_clear_sp_third_party_download", bundle);

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // The completion notification is routed by process, in the same way as the
                // new-task notification.
                if (IPCProcessState.getInstance().isMainProcess()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("download_record", record);
                    Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_delete_download_record_complete", bundle));
                } else {
                    IPCNotificationTransfer.sendNotification("base_biz_delete_download_record_complete",
                            "download_record", record);
                }
            }
        }.execute();
    }

    /**
     * Sends cmd 3 with the whole record, or calls deleteTask directly, or starts the service,
     * depending on the process.
     */
    private static void sendRecordCommand(DownloadRecord record) {
        Application app = GlobalContext.getInstance().getApplication();
        if (IPCProcessState.getInstance().isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("parcelable_val", record);
            bundle.putInt("cmd", 3);
            IpcManager.getInstance().send(DownloadExecutor.class, null, bundle);
        } else if (DownloadService.instance != null) {
            DownloadService.instance.deleteTask(record);
        } else {
            try {
                app.startService(new Intent(app, DownloadService.class));
            } catch (Exception e) {
        		NgLog.warn(e);
            }
        }
    }

    private static void deleteDownloadAndFiles(DownloadRecord record, boolean retainFiles) {
        // A null record returns, so no deletion or state-change notification happens for it.
        if (record == null) {
            return;
        }

        DownloadRecordDao downloadRecordDao = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        // The packet record is looked up first so that its id and file path are known for the
        // deletions below.
        DownloadRecord packetRecord = downloadRecordDao.getPacketRecord(record.gameId, record.pkgName);
        downloadRecordDao.deleteRecord(record.gameId, record.pkgName, record.id);
        if (packetRecord != null) {
            downloadRecordDao.deletePacketRecord(packetRecord.id);
        }
        // The state notification is sent after the records are deleted but before any files are
        // removed.
        notifyPkgStateChange(record);
        // 清除数据包已解压的标记
        GlobalContext.getInstance().getStorage().remove("pref_extracted_data_package_" + record.pkgName);

        // With retainFiles true, only the stored records and the extracted flag are removed. The
        // icon, the main download files and the packet files are kept.
        if (!retainFiles) {
            FileUtils2.deleteFile(record.appIconDestPath);
            DownloadManager.deleteDownloadFiles(record.appDestPath);
            if (packetRecord != null) {
                DownloadManager.deleteDownloadFiles(packetRecord.appDestPath);
            }
        }
    }

    /**
     * Tells listeners the package's state after a deletion. The state is "0" when the game is not
     * installed. It is "301" when the installed versionCode is below the record's, for example 120
     * installed against 125. Otherwise it is "300", for example 125 against 125. The notification
     * always goes through IPCNotificationTransfer, whatever the process.
     */
    private static void notifyPkgStateChange(DownloadRecord record) {
        String state = "0";
        Bundle bundle = new Bundle();
        bundle.putParcelable("download_record", record);

        InstalledGameInfo localGame = InstalledGameManager.getInstance().findGame(record.pkgName);
        if (localGame != null) {
            if (localGame.versionCode < record.versionCode) {
                state = "301";
            } else {
                state = "300";
            }
        }
        bundle.putInt("gameId", record.gameId);
        bundle.putString("pkgName", record.pkgName);
        bundle.putString("state", state);
        // The data field is sent as an empty JSON object string.
        bundle.putString("data", "{}");
        IPCNotificationTransfer.sendNotification("base_biz_webview_pkg_states_change", bundle);
    }
}
