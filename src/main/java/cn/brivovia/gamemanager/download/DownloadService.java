/*
 * Runs the background download service. It keeps groups of download records keyed by game id plus
 * package name. Each record goes to a DownloadManagerThread together with a DownloadCallback, and
 * every state change is mirrored into the DownloadDatabase, notifications, state broadcasts and
 * stat events. Start, pause, resume, flush and drain requests are posted as task objects onto the
 * one TaskQueueThread the service owns, instead of doing the work inline. Active groups live in
 * activeTasks, and paused groups live in stoppedTasks with their keys in stoppedKeys. Network
 * changes pause work when Wi-Fi or connectivity is lost; on reaching Wi-Fi the service probes a
 * domain before resuming unfinished records.
 */
package cn.brivovia.gamemanager.download;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.download.dialog.DownloadStorage;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadEventData;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.util.DownloadStatReporter;
import cn.brivovia.gamemanager.download.view.DownloadNotification;
import cn.brivovia.gamemanager.game.packagemanager.helper.DownloadStateHelper;
import cn.brivovia.gamemanager.install.AppInstaller;
import cn.brivovia.gamemanager.pullup.PullUpManager;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.dns.DomainProvider;
import cn.brivovia.library.security.AesUtil;
import cn.brivovia.library.security.PayloadCodec;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.pagemonitor.PageMonitor;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.thread.TaskQueueThread;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.NotificationUtil;
import cn.brivovia.library.util.StorageUtil;
import cn.brivovia.library.util.StringUtils2;

import com.selberix.apk.channel.ChannelWriter;
import com.selberix.apk.channel.CheckResult;
import com.selberix.channel.pipeline.ChannelRegistry;
import com.selberix.channel.pipeline.ChannelType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载服务逻辑
 */
@SuppressLint("DefaultLocale")
public class DownloadService extends Service implements MediaPlayer.OnCompletionListener, NotifyListener, RequestManager.b {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not created.
     */
    public static DownloadService instance;

    /**
     * 下载任务管理类
     */
    DownloadManagerThread taskManager;

    /**
     * Fetched in onCreate through DbManager. persistRecord chooses between its game-record and
     * packet-record update methods by record.type.
     */
    DownloadDatabase recordDao;
    private AfuBaseApplication application;

    /**
     * Groups are keyed by AppUtil.joinIdAndName(gameId, pkgName), and a group can hold a type 0
     * record together with type 1 records of the same game. The key's hashCode is also the
     * notification id, so one notification stands for the whole group. The map is created with
     * capacity 16, load factor 0.9 and concurrency level 1.
     */
    final Map<String, ArrayList<DownloadRecord>> activeTasks = new ConcurrentHashMap<>(16, 0.9F, 1);
    /**
     * Holds the keys of stoppedTasks in the order they were paused. moveToStopped appends a key
     * only when it is absent, and deleteDownloadTask removes it.
     */
    final ConcurrentLinkedQueue<String> stoppedKeys = new ConcurrentLinkedQueue<>();
    /**
     * Holds paused groups, filled by moveToStopped, which also sets each record's state to 8
     * before adding it.
     */
    final Map<String, ArrayList<DownloadRecord>> stoppedTasks = new ConcurrentHashMap<>(16, 0.9F, 1);

    /**
     * Runs the DownloadStartTask, DownloadPauseTask, DownloadResumeTask, QueueFlushTask and
     * QueueDrainTask objects that the public methods post. It is started at the end of onCreate
     * and quit at the end of onDestroy.
     */
    private final TaskQueueThread taskThread = new TaskQueueThread();

    @Override
    public void onCreate() {
        StatLogger.info("Download#DownloadService onCreate");
        instance = this;
        application = BrivoViaClientApplication.getUpgradedApplication();

        recordDao = DbManager.getDao(DownloadDatabase.class);
        // Pending states are reset before the file scan below, and resetFailedStates runs only
        // after that scan.
        recordDao.resetPendingStates();

        // Scans every game record. When the file at app_dest_path is gone, it sets
        // downloaded_bytes to 0 and state to 9 for that game id and package in both the game table
        // and the packet table, skipping rows already in state 8 or 7. Any exception stops the
        // scan and is logged, and the finally block still closes the cursor.
        Cursor cursor = null;
        try {
            SQLiteDatabase database = recordDao.getDatabase();
            cursor = database.rawQuery("SELECT game_id, pkg_name, app_dest_path FROM download_list_new2", null);
            if (cursor.moveToFirst()) {
                // One builder is reused for both statements of every row. delete(0, length)
                // empties it after each execSQL so the next UPDATE does not get appended to the
                // previous text.
                StringBuilder builder = new StringBuilder();
                while (!cursor.isAfterLast()) {
                    int gameId = cursor.getInt(0);
                    String pkgName = cursor.getString(1);
                    String destPath = cursor.getString(2);
                    // 安装包文件已不存在时重置下载进度
                    if (!new File(destPath).exists()) {
                        builder.append("UPDATE download_list_new2 SET downloaded_bytes=0, state=9")
                                .append(" WHERE game_id=?").append(" AND pkg_name=?")
                                .append(" AND state not in(8, 7)");
                        // The two bound values fill the game_id and pkg_name placeholders in that
                        // order.
                        database.execSQL(builder.toString(), new Object[]{gameId, pkgName});
                        builder.delete(0, builder.length());
                        builder.append("UPDATE download_list_packet_new SET downloaded_bytes=0, state=9")
                                .append(" WHERE game_id=?").append(" AND pkg_name=?")
                                .append(" AND state not in(8, 7)");
                        database.execSQL(builder.toString(), new Object[]{gameId, pkgName});
                        builder.delete(0, builder.length());
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            StatLogger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        recordDao.resetFailedStates();

        // The manager thread is started first and then given the service and the user agent, which
        // is passed through StringUtils2.escapeUnicode.
        taskManager = new DownloadManagerThread();
        taskManager.start();
        String osInfos = cn.brivovia.library.network.datadroid.connection.UserAgent.getUserAgent(this);
        taskManager.init(this, StringUtils2.escapeUnicode(osInfos));

        // lastNetworkState is set to the current type before handleNetworkChange runs, so that
        // first call sees last equal to current. Both of its branches then test false, and it only
        // logs and stores the state.
        lastNetworkState = NetworkStateMonitor.getNetworkType(BrivoViaClientApplication.getUpgradedApplication());
        handleNetworkChange();

        // On Wi-Fi at startup, unfinished downloads are resumed through DownloadHelper and a drain
        // is scheduled. On other networks nothing resumes until handleNetworkChange sees a switch
        // to Wi-Fi.
        if (lastNetworkState == NetworkType.WIFI) {
            DownloadHelper.resumeAllDownloads();
            this.scheduleSync();
        }
        // onNotify sends this message id to handleNetworkChange, and onDestroy unregisters it.
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_network_state_changed", this);

        taskThread.start();
    }

    @Override
    public IBinder onBind(Intent paramIntent) {
        // A bare Binder is returned, so binding exposes none of this service's methods through the
        // binder.
        return new Binder();
    }

    /**
     * Synchronized on the service. An intent with a downloadRecord extra starts that record,
     * optionally queued. An intent with notify_btn_action handles a button from the download
     * notification. START_NOT_STICKY means the system does not recreate the service with a null
     * intent after killing it.
     */
    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {

        // The worker is started here only when isAlive reports false, so a running worker is left
        // as it is.
        if (!taskThread.isAlive()) {
            taskThread.start();
        }

        StatLogger.debug("Download#onStartCommand");

        if (intent != null) {
            if (intent.hasExtra("downloadRecord")) {
                DownloadRecord record = intent.getParcelableExtra("downloadRecord");

                boolean addQueue = intent.getBooleanExtra("addQueue", false);
                // Tasks started from an intent are never flagged as resumes.
                startTask(record, addQueue, false);

            } else if (intent.hasExtra("notify_btn_action")) {
                // gameId falls back to -1 when the extra is missing, and pkgName may be null.
                int gameId = intent.getIntExtra("gameId", -1);
                String pkgName = intent.getStringExtra("pkgName");
                switch (intent.getIntExtra("notify_btn_action", 0)) {
                    case 1:
                        // 点击通知暂停任务
                        stopDownloadTask(gameId, pkgName, false);
                        break;
                    case 2:
                    case 3: {
                        Bundle args = new Bundle();
                        args.putInt("game_id", gameId);
                        args.putString("bundle_package_name", pkgName);
                        // Actions 2 and 3 do not resume here. They send the game id and package
                        // name to the framework as a download_resume_download_app message.
                        GenericFramework.getInstance().getEnvironment().sendMessage("download_resume_download_app", args);
                        break;
                    }
                    case 4:
                    case 5: {
                        // The stat key is joined with backticks; for game 42 it reads
                        // btn_install`tzl`42`.
                        StatManager.getInstance().submit("btn_install`tzl`" + gameId + "`", true);
                        // Install works from the database copy of the record, and nothing happens
                        // when no record matches the game id and package.
                        DownloadRecord record = recordDao.findRecord(gameId, pkgName);
                        if (record != null) {
                            AppInstaller.getInstance().startInstall(record, "tzl");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return START_NOT_STICKY;
    }


    /**
     * 强制stop后直接杀掉下载线程
     */
    @Override
    public void onDestroy() {
        StatLogger.debug("Download#onDestroy");
        // The handler is nulled so that onRequestError's null check stops scheduling retry
        // messages after the service is gone.
        if (null != handler) {
            handler.removeCallbacks(null);
            handler = null;
        }

        instance = null;

        // Posts a QueueFlushTask with delayed true and isLowspOrNetwork true. It is posted before
        // taskThread.quit is called further down.
        stopAllDownloads(true, true);
        // Tells other processes over IPC that the download service has been killed.
        IPCNotificationTransfer.sendNotification("base_biz_downloaded_service_killed");
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_network_state_changed", this);

        // taskManager is released and nulled after the flush is posted; onRequestError checks it
        // for null before use.
        taskManager.uninit();
        taskManager = null;

        taskThread.quit();
    }


    /**
     * 持久化下载记录，将状态变化，下载长度等
     * 
     * @param record 下载任务实体
     */
    final void persistRecord(DownloadRecord record) {
        if (record.type == 0) {
            recordDao.updateRecord(record.gameId, record.pkgName, record.downloadedBytes, record.fileLength, record.downloadState);
        } else {
            recordDao.updatePacketRecord(record.id, record.downloadedBytes, record.fileLength, record.downloadState);
        }
    }

    /**
     * 统计正在下载的任务数
     */
    final int getRunningTaskCount() {
        int count = 0;
        for (ArrayList<DownloadRecord> list : activeTasks.values()) {
            if (list != null) {
                for (DownloadRecord r : list) {
                    if (taskManager.isDownloading(r.id)) {
                        count++;
                        break;
                    }
                }
            }
        }
        StatLogger.debug("runningTaskCount=" + count);
        return count;
    }

    /**
     * Posts the record to the worker as a resumed start (isResume true) that is not queued
     * (addQueue false).
     */
    void tryResume(DownloadRecord record, boolean addQueue, boolean isResume) {
        startTask(record, false, true);
    }

    /**
     * 将任务移入暂停队列
     */
    void moveToStopped(String key, DownloadRecord record) {
        ArrayList<DownloadRecord> list = stoppedTasks.get(key);
        record.downloadState = 8;
        persistRecord(record);
        if (list == null) {
            ArrayList<DownloadRecord> newList = new ArrayList<>();
            newList.add(record);
            stoppedTasks.put(key, newList);
            if (!stoppedKeys.contains(key)) {
                stoppedKeys.add(key);
            }
        } else {
            if (!containsRecord(list, record)) {
                list.add(record);
            }
            if (!stoppedKeys.contains(key)) {
                stoppedKeys.add(key);
            }
        }
        // joinIdAndName(...).hashCode() is the same id DownloadCallback uses for its
        // notifications, so this removes the group's notification.
        NotificationUtil.getNotificationManager().cancel(AppUtil.joinIdAndName(record.gameId, record.pkgName).hashCode());
        DownloadStateHelper.notifyDownloadState(record);
    }

    /**
     * 停止给定的任务并更新其状态
     */
    void stopTasks(Map<String, ArrayList<DownloadRecord>> tasks, boolean cancelNotification, boolean isLowspOrNetwork) {
        for (Map.Entry<String, ArrayList<DownloadRecord>> entry : tasks.entrySet()) {
            int notyId = entry.getKey().hashCode();
            ArrayList<DownloadRecord> records = entry.getValue();
            int state = 2;
            if (isLowspOrNetwork) {
                state = 9;
            }
            if (records != null && records.size() > 0) {
                long downloadLength = 0L;
                long downloadProgress = 0L;
                for (int i = 0; i < records.size(); i++) {
                    DownloadRecord r = records.get(i);
                    taskManager.stopDownload(r.id);
                    // The isDownSuccess flag makes a later onComplete for this record return right
                    // after its database write, before the success stats and the group completion
                    // step.
                    if (r.downloadedBytes >= r.fileLength) {
                        r.isDownSuccess = true;
                    }
                    // The network type is read again for each record at the moment it is stopped.
                    // Error pauses off Wi-Fi get 200, which showPausedNotification checks to
                    // choose its network-interrupted text.
                    if (isLowspOrNetwork && NetworkType.WIFI
                            != NetworkStateMonitor.getNetworkType(BrivoViaClientApplication.getUpgradedApplication())) {
                        r.errorState = 200;
                    } else {
                        r.errorState = 100;
                    }
                    // Only game records (type 0) send the action_download_stop stat, and only for
                    // network or low-space pauses.
                    if (r.type == 0) {
                        recordDao.updateRecordWithErrorState(r.gameId, r.pkgName, r.downloadedBytes, r.fileLength, state,
                                r.errorState);
                        if (isLowspOrNetwork) {
                            DownloadStatReporter.reportRecordError("action_download_stop", r, r.errorState);
                        }
                    } else {
                        recordDao.updatePacketRecordWithErrorState(r.id, r.downloadedBytes, r.fileLength, state, r.errorState);
                    }
                    // Group totals are built here. Records at 30 of 100 bytes and 10 of 50 bytes
                    // broadcast 40 and 150.
                    downloadProgress += r.downloadedBytes;
                    downloadLength += r.fileLength;
                }
                DownloadRecord first = records.get(0);
                if (cancelNotification) {
                    NotificationUtil.getNotificationManager().cancel(notyId);
                } else {
                    showPausedNotification(notyId, records);
                }
                if (isLowspOrNetwork) {
                    // Only the first record's in-memory state is changed for the broadcast; every
                    // record's database row already got the state in the loop.
                    first.downloadState = 9;
                } else {
                    first.downloadState = 2;
                }
                DownloadStateHelper.notifyDownloadStateWithBytes(first, downloadProgress, downloadLength);
            }
        }
        tasks.clear();
    }

    /**
     * 判断任务能否立即开始下载
     */
    boolean canStartTask(DownloadRecord record) {
        if (record.type == 1) {
            String key = AppUtil.joinIdAndName(record.gameId, record.pkgName);
            ArrayList<DownloadRecord> list = activeTasks.get(key);
            if (list != null && list.size() != 0) {
                for (DownloadRecord r : list) {
                    if (r.type == 0 && taskManager.isDownloading(r.id)) {
                        return true;
                    }
                }
                return getRunningTaskCount() < 2;
            }
            return false;
        }
        return getRunningTaskCount() < 2;
    }

    /**
     * 将任务加入活跃列表并交给下载器
     */
    void addTask(DownloadRecord record) {
        String key = AppUtil.joinIdAndName(record.gameId, record.pkgName);
        ArrayList<DownloadRecord> list = activeTasks.get(key);
        if (list == null) {
            list = new ArrayList<>();
            activeTasks.put(key, list);
        }
        int i;
        for (i = 0; i < list.size(); i++) {
            DownloadRecord r = list.get(i);
            if (r.id == record.id) {
                list.remove(r);
                list.add(record);
                break;
            }
        }
        // i reaches list.size() only when no id matched. After a replacement the size is unchanged
        // and the break leaves i below it.
        if (i == list.size()) {
            list.add(record);
        }
        // State 3 is the value onComplete assigns. A record already in that state is grouped but
        // not handed to the downloader again.
        if (record.downloadState != 3) {
            try {
                String appName;
                if (record.type == 0) {
                    appName = record.appName;
                } else {
                    // A packet takes its notification title from the group's first record, which
                    // may be the packet itself when it was added first.
                    appName = list.get(0).appName;
                }
                record.downloadState = 0;
                record.errorState = 100;
                persistRecord(record);
                // A listener already registered for this id is reused. For a type 1 record the new
                // object first takes the old record's downloaded bytes and file length, so
                // progress carries over. The cast expects the registered listener to be a
                // DownloadCallback.
                DownloadCallback callback = (DownloadCallback) taskManager.getListener(record.id);
                if (callback != null) {
                    if (record.type == 0) {
                        callback.record = record;
                    } else {
                        record.downloadedBytes = callback.record.downloadedBytes;
                        record.fileLength = callback.record.fileLength;
                        callback.record = record;
                    }
                } else {
                    callback = new DownloadCallback(record, appName);
                }
                taskManager.startDownload(record, callback);
                // The broadcast uses totals read from the database, and a missing key counts as 0.
                // Any exception in this block, including a JSONException from getLong, is logged,
                // and the record stays in its group.
                JSONObject dbObj = recordDao.getDownloadBytesJson(record.gameId, record.pkgName);
                DownloadStateHelper.notifyDownloadStateWithBytes(record,
                        dbObj.has("downloadBytes") ? dbObj.getLong("downloadBytes") : 0L,
                        dbObj.has("downloadLength") ? dbObj.getLong("downloadLength") : 0L);
            } catch (Exception e) {
                StatLogger.logException(e);
            }
        }
    }

    // //////////////////////////DownloadTaskListener////////////////////////////

    /**
     * 自定义的下载监听器，接收底层下载器的回调
     */
    final class DownloadCallback implements DownloadListener2 {

        private String taskKey;
        private int notificationId;
        private String appName;
        /**
         * addTask replaces this reference when a task restarts, so later callbacks update the
         * newest record object.
         */
        DownloadRecord record;

        public DownloadCallback(DownloadRecord record, String appName) {
            this.record = record;
            this.appName = appName;

            this.taskKey = AppUtil.joinIdAndName(record.gameId, record.pkgName);
            this.notificationId = taskKey.hashCode();
        }


        @Override
        public final synchronized void onPrepare() {
            StatLogger.debug("Download#onPrepare");
            record.downloadState = 0;
            record.errorState = 100;
            if (record.type == 0) {
                recordDao.updateRecord(record.gameId, record.pkgName, -1L, -1L, 0);
            } else {
                recordDao.updatePacketRecord(record.id, -1L, -1L, 0);
            }
            List<DownloadRecord> arrayList = activeTasks.get(taskKey);
            if (arrayList == null || arrayList.size() <= 0) {
                return;
            }
            boolean isPrepare = true;
            for (int i = 0; i < arrayList.size(); i++) {
                DownloadRecord r = arrayList.get(i);
                if (r.downloadState != 0) {
                    isPrepare = false;
                    break;
                }

                if (r.type == 1) {
                    isPrepare = false;
                    break;
                }
            }
            if (isPrepare) {
                PageMonitor.getInstance().addGameStat(DownloadService.this, record.gameId, 0,
                        "startDown");

                DownloadDatabase db = DownloadService.this.recordDao;
                JSONObject dbObj = db.getDownloadBytesJson(record.gameId, record.pkgName);
                long downloadBytes = 0L;
                long downloadLength;
                // If the second getLong throws, downloadBytes keeps the value already read and
                // downloadLength becomes 0. If the first throws, both stay 0.
                try {
                    downloadBytes = dbObj.has("downloadBytes") ? dbObj.getLong("downloadBytes") : 0L;
                    downloadLength = dbObj.has("downloadLength") ? dbObj.getLong("downloadLength") : 0L;
                } catch (JSONException e) {
                    StatLogger.debugException(e);
                    downloadLength = 0L;
                }
                DownloadStateHelper.notifyDownloadStateWithBytes(record, downloadBytes, downloadLength);

                DownloadNotification.Builder builder = DownloadNotification.builder();
                builder.state = 32;
                builder.title = appName;
                builder.text = application.getString(R.string.text_download_prepare);
                builder.notificationId = notificationId;
                builder.timestamp = record.timestamp;
                builder.build().show();
            }
        }

        @Override
        public final synchronized void onProgress(long downloadedBytes, long fileLength, long kbps) {
            StatLogger.debug("Download#onProgressUpdate downloadedBytes: %d, fileLength: %d, speed:%d",
                    downloadedBytes, fileLength, kbps);

            // 第一次回调，fileLength为0，不做处理
            if (fileLength == 0L) {
                return;
            }

            record.downloadSpeed = kbps;
            record.downloadedBytes = downloadedBytes;
            record.downloadState = 1;
            persistRecord(record);

            List<DownloadRecord> arrayList = activeTasks.get(taskKey);
            if (arrayList == null) {
                return;
            }

            long downloadProgress = 0, downloadLength = 0;
            int downloadSpeed = 0;
            boolean isDownloading = true;
            for (int i = 0; i < arrayList.size(); i++) {
                DownloadRecord r = arrayList.get(i);
                downloadProgress += r.downloadedBytes;
                downloadLength += r.fileLength;
                // Speeds of all records are summed into an int, and the notification shows this
                // total followed by /s.
                downloadSpeed = (int) (downloadSpeed + r.downloadSpeed);
                if (r.downloadState <= 0) {
                    isDownloading = false;
                    break;
                }
            }

            if (isDownloading) {
                if (downloadLength - downloadProgress < 0) {
                    StatLogger.warn("Download#downloadLength(%d) less then downloadProgress(%d)",
                            downloadLength, downloadProgress);

                    // Keeps the percentage just under full. With a length of 200000 and progress
                    // of 205000, progress becomes 200000 - 20 = 199980.
                    downloadProgress = downloadLength - (downloadLength / 10000);// 下载进度超出总大小时，取总大小减去其万分之一
                }

                record.errorState = 100;
                if (downloadLength > 0) {
                    record.errorState = 100;
                    // 通知IPC进程更新下载进度
                    IPCNotificationTransfer.sendNotification(
                            "base_biz_download_event_progress_update", "download_event_data",
                            new DownloadEventData(record, downloadProgress, downloadLength,
                                    downloadSpeed));

                    /**
                     * 通知应用详情下载进度更新，
                     * 注意：此处每回调一次就会发一次通知。
                     */
                    DownloadStateHelper.notifyDownloading(record, downloadProgress,
                            downloadLength, downloadSpeed);

                    double percent = DensityUtil.getPercent(downloadProgress, downloadLength);
                    String progressText = DensityUtil.formatSize((long) downloadSpeed) + "/s";
                    if (downloadSpeed > 0) {
                        // The remaining-time suffix uses the bytes left divided by the summed
                        // speed. With 5000 left and a speed of 100, t is 50, which is passed to
                        // DateTimeUtil.formatDuration. When less remains than one speed unit, t is
                        // 0 and no suffix is added.
                        int t = (int) ((downloadLength - downloadProgress) / downloadSpeed);
                        if (t > 0) {
                            progressText += "(剩" + DateTimeUtil.formatDuration(t) + ")";
                        }
                    }
                    DownloadNotification.Builder builder = DownloadNotification.builder();
                    builder.state = 64;
                    builder.title = appName;
                    builder.text = progressText;
                    builder.progress = (int) percent;
                    builder.notificationId = notificationId;
                    builder.timestamp = record.timestamp;
                    builder.build().show();
                }
            }
        }


        @Override
        public final synchronized void onComplete(long downloadedBytes, long fileLength, long kbps, String partialMd5) {
            StatLogger.debug("Download#onComplete#downloadedBytes:" + downloadedBytes + " fileLength:"
                    + fileLength);
            record.downloadState = 3;
            record.downloadSpeed = 0;
            record.downloadedBytes = downloadedBytes;
            if (record.type == 0) {
                recordDao.updateRecordWithErrorState(record.gameId, record.pkgName, downloadedBytes,
                        fileLength, 3, 100);
                AppVersionStep.getInstance().getStorage().putString(
                        AppUtil.joinIdAndName(record.gameId, record.pkgName), partialMd5);// 下载完成后，更新部分MD5
                if (record.isDownSuccess) {
                    return;
                }
                // Backtick-joined stat; game 42, length 1000 and kbps 50 give
                // downapksuccess`42`1000`50.
                StatManager.getInstance().submit("downapksuccess`" + record.gameId + "`"
                        + fileLength + "`" + kbps, true);
                DownloadStat.reportOverall(record, 1);
                record.isDownSuccess = true;
            } else {
                recordDao.updatePacketRecord(record.id, downloadedBytes,
                        fileLength, 3);
                if (record.isDownSuccess) {
                    return;
                }
                StatManager.getInstance().submit(
                        "downdatasuccess`" + record.gameId + "`" + record.id + "`" + fileLength
                                + "_" + kbps, true);

                DownloadStat.reportOverall(record, 1);
                record.isDownSuccess = true;
            }

            List<DownloadRecord> arrayList = activeTasks.get(taskKey);
            if (arrayList == null) {
                return;
            }
            boolean isSuccess = true;
            for (int i = 0; i < arrayList.size(); i++) {
                DownloadRecord r = arrayList.get(i);
                if (r.downloadState != 3) {
                    isSuccess = false;
                    break;
                }
            }
            if (isSuccess) {
                // 下载任务全部成功才上报
                StatManager.getInstance().submit("downsuccess`" + record.gameId + "`" + fileLength + "`" + kbps + "_"
                        + PayloadCodec.decodeBase64Secure(record.chId), true);
                DownloadStatReporter.reportRecordError("action_download_complete", record, 0);

                // Install and the channel write both act on the group's first record, not
                // necessarily the record whose download just ended.
                DownloadRecord aDownloadRecord = arrayList.get(0);

                // auto_install defaults to true. A completion notification (state 512) is shown
                // only when auto install is off, since otherwise the installer takes over.
                if (!AppVersionStep.getInstance().getStorage().getBoolean("auto_install", true)) {
                    DownloadNotification.Builder builder = DownloadNotification.builder();
                    builder.state = 512;
                    builder.title = appName;
                    builder.text = application.getString(R.string.text_download_complete);
                    builder.notificationId = notificationId;
                    builder.timestamp = record.timestamp;
                    builder.build().show();
                }

                // Once removed, the group is no longer seen by getRunningTaskCount or
                // canStartTask, and later progress callbacks for this key find no group.
                activeTasks.remove(taskKey);

                DownloadStateHelper.notifyDownloadState(aDownloadRecord);

                // 记录是否安装的状态
                boolean installAfterDownloaded = AppVersionStep.getInstance()
                        .getStorage().getBoolean("auto_install", true);
                WaEvent event = WaEvent.create("act_install_auto_stat");
                event.addParam("is_auto", installAfterDownloaded ? "auto" : "none");
                event.addParam("gid", String.valueOf(aDownloadRecord.gameId));
                event.addParam("task_id", aDownloadRecord.taskId);
                event.addParam("download_from", aDownloadRecord.from);
                WaStatUtils.sendEvent("ctDownload", event);

                /* 写入 ChannelZipComment*/
                if (DynamicConfig.getInstance().isEnabled("write_channelid_zipcomment")
                        && aDownloadRecord != null && aDownloadRecord.zipComment != 1) {
                    String path = aDownloadRecord.appDestPath;
                    String cid = AppUtil.getChannelId(getApplicationContext());
                    if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(cid)) {
                        CheckResult checkResult = new CheckResult();
                        CheckResult v1Check = ChannelRegistry.forType(ChannelType.v1).check(path);
                        ChannelWriter v2 = ChannelRegistry.forType(ChannelType.v2);
                        v2.strictCheck = true;
                        v2.fullCheck = true;
                        CheckResult v2Check = v2.check(path);
                        checkResult.detail.v1Valid = v1Check.detail.valid;
                        checkResult.detail.v2Valid = v2Check.detail.valid;
                        checkResult.detail.v1Code = v1Check.code;
                        checkResult.detail.v2Code = v2Check.code;
                        checkResult.cost = v1Check.cost + v2Check.cost;
                        boolean protoV2 = checkResult.detail.v2Valid;

                        StatManager.getInstance().recordArgs("zc_add_cid", "");

                        // The channel id is encrypted with AesUtil into Base64. Nothing is written
                        // when the result is empty.
                        String result = AesUtil.encryptToBase64(cid.getBytes(), AesUtil.secretKey);
                        if (!TextUtils.isEmpty(result)) {
                            HashMap<String, String> destMap = new HashMap<String, String>(2);
                            // destMap is passed unchanged to whichever writer runs.
                            destMap.put("encryptType", "Mg==");

                            byte[] secret = result.getBytes();
                            ChannelWriter v2w = ChannelRegistry.forType(ChannelType.v2);

                            CheckResult writeResult;
                            if (secret != null && secret.length > 0) {
                                // The v1 writer is used only when the v2 writer reports success
                                // false, and then v1's result becomes the result that is reported.
                                CheckResult v2result = v2w.write(path, secret, destMap);
                                if (!v2w.success) {
                                    // ProtoV2 失败时改写 ProtoV1
                                    writeResult = ChannelRegistry.forType(ChannelType.v1).write(path, secret, destMap);
                                } else {
                                    // ProtoV2 成功, 回写入结果
                                    writeResult = v2result;
                                }
                            } else {
                                // Code -10 marks a payload with no bytes.
                                writeResult = new CheckResult(-10, "will write message invalid:" + path);
                            }
                            if (writeResult.isSuccess()) {
                                StatManager.getInstance()
                                        .recordArgs("zc_add_cid_ret", "succ");
                            } else {
                                StatManager.getInstance().recordWithSub("zc_add_cid_ret", "fail", String.valueOf(writeResult.code));

                                if (writeResult.detail != null) {
                                    HashMap<String, String> destMap2 = new HashMap<String, String>(2);
                                    destMap2.put("result", writeResult.toString());
                                    destMap2.put("exception",
                                            writeResult.exception.getMessage());
                                    // The v1 or v2 label follows whether the earlier v2 check
                                    // passed, not which writer actually ran.
                                    if (protoV2) {
                                        StatManager
                                                .getInstance().recordWithMap(
                                                        "zc_add_cid_retc",
                                                        "fail", "v2",
                                                        String.valueOf(writeResult.code),
                                                        destMap2);
                                    } else {
                                        StatManager
                                                .getInstance().recordWithMap(
                                                        "zc_add_cid_retc",
                                                        "fail", "v1",
                                                        String.valueOf(writeResult.code),
                                                        destMap2);
                                    }
                                }
                            }
                        }
                    }
                }

                /* do not start install, if auto install disabled */
                if (installAfterDownloaded) {
                    // Core process 自动恢复的任务仅在主进程存在时安装
                    if (aDownloadRecord.isCoreProcessAutoResume) {
                        if (ProcessInfo.getInstance().getMainProcessPid() != -1) {
                            AppInstaller.getInstance().startInstall(aDownloadRecord, aDownloadRecord.from);
                        }
                    } else {
                        AppInstaller.getInstance().startInstall(aDownloadRecord, aDownloadRecord.from);
                    }
                }
                // A drain is posted after each completed group.
                scheduleSync();
            }
        }

        @Override
        public final synchronized void onError(long downloaded, int errorCode, int statusCode) {
            boolean showMessage = 100 == this.record.errorState;
            this.record.downloadedBytes = downloaded;
            this.record.errorState = 900;
            this.record.downloadState = 4;
            PageMonitor.getInstance().addGameStat(DownloadService.this, record.gameId, errorCode, "downFail");

            DownloadStat.reportOverall(record, 2);
            if (errorCode == 307) {
                String parent = new File(record.appDestPath).getParent();
                // 可用空间
                float sdAvail = FileUtils2.getAvailableBytes(parent) / 1024.0F / 1024.0F;
                float downloadLength = FileUtils2.getTotalBytes(parent) / 1024.0F / 1024.0F;
                // 当前已下载文件大小
                float downloadedSize = record.downloadedBytes / 1024f / 1024f;
                float fileLength = record.fileLength / 1024f / 1024f;

                // ---------------------------------------------
                // 寻找外置SD卡信息
                // ---------------------------------------------

                StorageUtil.StorageInfo si = StorageUtil.getStorageInfo(BrivoViaClientApplication.getUpgradedApplication());
                List<String> fixedDir = si.fixedPaths,
                        removableDir = si.removablePaths;
                String extPath;
                // The comparison storage is the first fixed path when the download's parent
                // directory is in usable storage, and the first removable path otherwise.
                if (DownloadStorage.isPathInUsableStorage(si, parent))
                    extPath = fixedDir.get(0);
                else
                    extPath = removableDir.get(0);

                float extSdAvail = FileUtils2.getAvailableBytes(extPath) / 1024.0F / 1024.0F;
                float extSdDownloadLength = FileUtils2.getTotalBytes(extPath) / 1024.0F / 1024.0F;
                int gameId = record.gameId;

                WaEvent event = WaEvent.create("act_307_download_error");
                event.addParam("avail", DensityUtil.sizeFormat.format(sdAvail));
                event.addParam("fileTotal", DensityUtil.sizeFormat.format(fileLength));
                event.addParam("downloaded", DensityUtil.sizeFormat.format(downloadedSize));
                event.addParam("total", DensityUtil.sizeFormat.format(downloadLength));
                event.addParam("availSD", DensityUtil.sizeFormat.format(extSdAvail));
                event.addParam("totalSD", DensityUtil.sizeFormat.format(extSdDownloadLength));
                event.addParam("gameId", String.valueOf(gameId));
                event.addParam("path", parent);
                WaStatUtils.sendEvent("ctDownload", event);
            }

            int errorState;
            // Mapping: 300 gives 202 for HTTP 404 and 201 otherwise, 301 to 305 give 301, 306 and
            // 308 give 304, 307 gives 303, 309 and 311 give 302, and anything else gives 900. For
            // example, errorCode 300 with status 500 stores 201.
            switch (errorCode) {
                case 300:
                    errorState = statusCode == 404 ? 202 : 201;
                    if (showMessage) {
                        StatManager.getInstance().submit("downloadfailed`wrong_status_code`" + record.gameId + "`" + statusCode + "_" + errorCode, true);
                    }
                    break;
                case 301:
                    errorState = 301;
                    if (showMessage) {
                        StatManager.getInstance().submit("downloadfailed`zero_content_length`" + record.gameId + "`" + statusCode + "_" + errorCode, true);
                    }
                    break;
                case 302:
                    errorState = 301;
                    if (showMessage) {
                        StatManager.getInstance().submit("downloadfailed`wrong_content_type`" + record.gameId + "`" + statusCode + "_" + errorCode, true);
                    }
                    break;
                case 303:
                    errorState = 301;
                    if (showMessage) {
                        StatManager.getInstance().submit("downloadfailed`wrong_resume_state`" + record.gameId + "`" + statusCode + "_" + errorCode, true);
                    }
                    break;
                case 304:
                    errorState = 301;
                    if (showMessage) {
                        StatManager.getInstance().submit("downloadfailed`write_data_exception`" + record.gameId + "`" + statusCode + "_" + errorCode, true);
                    }
                    break;
                case 305:
                    errorState = 301;
                    if (showMessage) {
                        StatManager.getInstance().submit("downloadfailed`read_data_exception`" + record.gameId + "`" + statusCode + "_" + errorCode, true);
                    }
                    break;
                case 306:
                case 308:
                    errorState = 304;
                    break;
                case 307:
                    errorState = 303;
                    break;
                case 309:
                    if (showMessage) {
                        StatManager.getInstance().submit("downloadfailed`length_not_match`" + record.gameId + "`" + statusCode + "_" + errorCode, true);
                    }
                    errorState = 302;
                    break;
                case 311:
                    if (showMessage) {
                        StatManager.getInstance().submit("downloadfailed`network_unavailable`" + record.gameId + "`" + statusCode + "_" + errorCode, true);
                    }
                    errorState = 302;
                    break;
                default:
                    errorState = 900;
                    if (showMessage) {
                        StatManager.getInstance().submit("downloadfailed`unknown_error`" + record.gameId + "`" + statusCode + "_" + errorCode, true);
                    }
                    break;
            }

            // 给用户提示异常信息
            String reasonTips = null;
            // Only codes -1, 313 and 301 to 305 produce a toast, and every other code fails
            // silently apart from the notification.
            switch (errorCode) {
                case -1:
                case 313:
                    reasonTips = getString(R.string.txt_download_network_environment_error);
                    break;
                case 301:
                case 302:
                case 303:
                    reasonTips = getString(R.string.txt_download_network_return_error);
                    break;
                case 304:
                    reasonTips = getString(R.string.txt_download_io_error);
                    break;
                case 305:
                    reasonTips = getString(R.string.txt_download_network_conn_error);
                    break;
                default:
                    break;
            }
            // 提示异常信息给用户
            if (null != reasonTips) {
                DensityUtil.showToast(reasonTips);
            }

            if (record.type == 0) {
                // The row gets download state 4 and the mapped error state, while the in-memory
                // record keeps 900 until it is assigned below.
                recordDao.updateRecordWithErrorState(record.gameId, record.pkgName,
                        downloaded, record.fileLength, record.downloadState, errorState);
                DownloadStatReporter.reportRecordError("action_download_error", record, errorCode);
            } else {
                recordDao.updatePacketRecordWithErrorState(record.id, downloaded, record.fileLength,
                        record.downloadState, errorState);
                DownloadStatReporter.reportRecordError("action_download_error", record, errorCode);
            }

            // The log line reads the record while its errorState is still 900.
            StatLogger.error(">>>> onError reason:"
                    + DownloadStateHelper.getErrorMessage(this.record));

            this.record.errorState = errorState;
            // Posted as an error pause (isLowspOrNetwork true).
            stopDownloadTask(this.record.gameId, this.record.pkgName, true);

            List<DownloadRecord> arrayList = activeTasks.get(taskKey);
            // If the group is missing or empty, the broadcast falls back to this record's own
            // bytes and length.
            long total = this.record.downloadedBytes;
            long totalBytes = this.record.fileLength;
            if (arrayList != null && arrayList.size() > 0) {
                total = 0;
                totalBytes = 0;// 下载失败回调时，计算当前捆绑包总大小
                for (int i = 0; i < arrayList.size(); i++) {
                    DownloadRecord r = arrayList.get(i);
                    total += r.downloadedBytes;
                    totalBytes += r.fileLength;
                }
            }

            DownloadStateHelper.notifyDownloadStateWithBytes(this.record, total, totalBytes);
            DownloadNotification.Builder builder = DownloadNotification.builder();
            builder.state = 256;
            builder.title = appName;
            builder.text = application.getString(R.string.text_download_retry);
            builder.notificationId = notificationId;
            builder.timestamp = record.timestamp;
            builder.build().show();
        }
    }

    /**
     * 创建下载任务并开启
     *
     * @param record
     * @param addQueue
     */
    private void startTask(DownloadRecord record, boolean addQueue, boolean isResume) {
        taskThread.post(new DownloadStartTask(this, record, addQueue, isResume));
    }


    /**
     * 检查是否已经添加过记录
     * 
     * @param records
     * @param record
     * @return
     */
    private static boolean containsRecord(List<DownloadRecord> records, DownloadRecord record) {
        boolean contains = false;
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).id == record.id) {
                contains = true;
                break;
            }
        }
        return contains;
    }


    /**
     * IPC 命令（DownloadExecutor）：暂停某个任务，isDownloadError 为 true 时按出错（网络、空间）暂停
     */
    public final void pauseDownload(int gameId, String pkgName, boolean isDownloadError) {
        stopDownloadTask(gameId, pkgName, isDownloadError);
    }

    /**
     * A start from this entry point is neither queued nor flagged as a resume.
     */
    public final void startDownload(DownloadRecord record) {
        startTask(record, false, false);
    }

    /**
     * Same call as pauseDownload; the flag chooses an error pause over a user pause.
     */
    public final void stopDownload(int gameId, String pkgName, boolean isLowspOrNetwork) {
        stopDownloadTask(gameId, pkgName, isLowspOrNetwork);
    }

    /**
     * 取消底层下载任务，移出活跃列表并取消其通知
     */
    final void cancelDownloadTasks(int notyId, List<DownloadRecord> records) {
        for (DownloadRecord r : records) {
            taskManager.killDownload(r.id);
        }
        if (!records.isEmpty()) {
            activeTasks.remove(AppUtil.joinIdAndName(records.get(0).gameId, records.get(0).pkgName));
        }
        NotificationUtil.getNotificationManager().cancel(notyId);
    }

    /**
     * cancelNotify is passed as the delayed argument of stopAllDownloads.
     */
    public final void pauseAllDownload(boolean cancelNotify, boolean autoStop) {
        stopAllDownloads(cancelNotify, autoStop);
    }

    public final void cancelDownload(DownloadRecord record) {
        deleteDownloadTask(record);
    }

    /**
     * Cancels the task of a game by its id and package name, when it has a record.
     */
    public final void cancelDownload(int gameId, String pkgName) {
        DownloadRecord record = DbManager.get(DownloadDatabase.class).findRecord(gameId, pkgName);
        if (record != null) {
            deleteDownloadTask(record);
        }
    }

    /**
     * Resumes as a plain resume, with isLowspOrNetwork false.
     */
    public final void resumeDownload(int gameId, String pkgName) {
        resumeDownloadTask(gameId, pkgName, false);
    }

    public final void resumeAllDownload() {
        resumeAllDownloads();
    }

    /**
     * 停止所有正在进行的下载任务
     */
    public final void stopAllDownloads(boolean delayed, boolean isLowspOrNetwork) {
        taskThread.post(new QueueFlushTask(this, delayed, isLowspOrNetwork));
    }

    /**
     * 停止的某个正在进行的下载任务
     * 
     * @param gameId 任务的游戏ID
     * @param pkgName 任务的包名
     */
    public final void stopDownloadTask(int gameId, String pkgName, boolean isLowspOrNetwork) {
        StatLogger.debug("Download#stopDownloadTask");
        taskThread.post(new DownloadPauseTask(this, gameId, pkgName, isLowspOrNetwork));
    }


    /**
     * 显示下载暂停通知
     * 
     * @param notyId 任务的key
     * @param values 哪些任务
     */
    static void showPausedNotification(int notyId, List<DownloadRecord> values) {
        long downloadProgress = 0;
        long downloadLength = 0;
        for (DownloadRecord r : values) {
            downloadProgress += r.downloadedBytes;
            downloadLength += r.fileLength;
        }
        double percent = DensityUtil.getPercent(downloadProgress, downloadLength);
        DownloadNotification.Builder builder = DownloadNotification.builder();
        builder.state = 128;
        builder.title = values.get(0).appName;
        builder.text = values.get(0).errorState == 200 ? " 暂停下载(网络中断)" : "已暂停";
        builder.progress = (int) percent;
        builder.notificationId = notyId;
        builder.timestamp = values.get(0).timestamp;
        builder.build().show();
    }


    /**
     * 单个任务暂停后可调用该方法继续
     * 
     * @param gameId
     * @param pkgName
     */
    public final void resumeDownloadTask(int gameId, String pkgName, boolean isLowspOrNetwork) {
        taskThread.post(new DownloadResumeTask(this, gameId, pkgName, isLowspOrNetwork));
    }


    /**
     * Passes 0, which makes resumeStoppedTasks also send one action_download_resume_auto event per
     * record.
     */
    public final void resumeAllDownloads() {
        resumeStoppedTasks(0);
    }

    /**
     * Reads unfinished records from the database, not from stoppedTasks, and posts a resume for
     * each non-null one. The resume flag is true when no main process exists (pid -1). Any
     * autoResume other than 0, as used by onRequestFinished, skips the per-record events.
     */
    private void resumeStoppedTasks(int autoResume) {
        StatLogger.info("Download# resumeAllStopDownloadTask");
        List<DownloadRecord> recordsToResume = this.recordDao.getUnfinishedRecords();
        StatLogger.info("Download# resumeAllStopDownloadTask, read to resume list size is : %d", recordsToResume.size());

        boolean mainProcessAbsent = ProcessInfo.getInstance().getMainProcessPid() == -1;
        for (int i = 0; i < recordsToResume.size(); ++i) {
            DownloadRecord r = recordsToResume.get(i);
            if (r != null) {
                resumeDownloadTask(r.gameId, r.pkgName, mainProcessAbsent);
            }
        }

        if (0 == autoResume) {
            for (DownloadRecord r : recordsToResume) {
                if (r != null) {
                    WaEvent event = WaEvent.create("action_download_resume_auto");
                    event.addParam("content_type", String.valueOf(r.type));
                    event.addParam("gid", String.valueOf(r.gameId));
                    event.addParam("game_name", r.appName);
                    event.addParam("pkg_name", r.pkgName);
                    event.addParam("create_time", String.valueOf(r.timestamp));
                    event.addParam("network", String.valueOf(
                            NetworkStateMonitor.getNetworkType(BrivoViaClientApplication
                                    .getUpgradedApplication())));
                    event.addParam("task_id", r.taskId);
                    event.addParam("download_from", r.from);
                    WaStatUtils.sendEvent("ctDownload", event);
                }
            }
        }
    }

    /**
     * 删除一个任务
     */
    public final void deleteDownloadTask(DownloadRecord record) {
        String key = AppUtil.joinIdAndName(record.gameId, record.pkgName);

        // 找到活跃的某个任务的下载实例
        List<DownloadRecord> arrayList = activeTasks.get(key);
        if (null == arrayList && stoppedTasks.containsKey(key)) {
            stoppedKeys.remove(key);
            arrayList = stoppedTasks.remove(key);
        }

        if (null != arrayList) {
            for (int i = 0; i < arrayList.size(); ++i) {
                DownloadRecord r = arrayList.get(i);
                taskManager.killDownload(r.id);

                r.downloadState = 2;
                r.errorState = 100;
                persistRecord(r);

                if (r.type == 0) {
                    DownloadStatReporter.reportRecordError("action_download_delete", r, 0);
                }
            }

            // Removing the key again is harmless when the group came from stoppedTasks.
            activeTasks.remove(key);
        }

        int notyId = key.hashCode();
        NotificationUtil.getNotificationManager().cancel(notyId);
        DownloadStateHelper.notifyInstallState(record, 2);

        scheduleSync();

        // 取消下载时，把游戏从缓存和补充列表中去掉
        PullUpManager.removeGameFromShare(record.gameId);
        PullUpManager.removeGameFromPullUpDownload(record.gameId);
    }


    /**
     * 执行同步操作
     */
    final void scheduleSync() {
        taskThread.post(new QueueDrainTask(this));
    }




    @Override
    public void onCompletion(MediaPlayer paramMediaPlayer) {
        paramMediaPlayer.release();
    }

    // ////////////////////////网络环境的变化////////////////////////////////

    private NetworkType lastNetworkState = NetworkType.UNAVAILABLE;

    /**
     * Reset to 0 on every switch to Wi-Fi, and raised by onRequestError to at most 5.
     */
    private int retryCount = 0;

    /**
     * A switch from anything else to Wi-Fi resets the retry count and sends a request to the
     * domain from DomainProvider.get(1), with this service as the listener for its result. Leaving
     * Wi-Fi, or becoming unavailable from any other type, posts an error pause of all downloads,
     * keeping notifications, when the manager has tasks. For example, WIFI to MOBILE stops, MOBILE
     * to UNAVAILABLE stops, and UNAVAILABLE to MOBILE does nothing.
     */
    private void handleNetworkChange() {
        NetworkType currentNetworkState = NetworkStateMonitor.getNetworkType(BrivoViaClientApplication.getUpgradedApplication());

        if (lastNetworkState != NetworkType.WIFI && currentNetworkState == NetworkType.WIFI) {
            retryCount = 0;

            String domain = DomainProvider.get(1).getDomain();
            NetworkRequestManager.getInstance().execute(ApiRequests.createRequest(domain), this);
        }

        //上一次网络状态,本次网络状态
        StatLogger.debug("Download#LastNetworkState: %s, %s", lastNetworkState, currentNetworkState.toString());

        if (((lastNetworkState == NetworkType.WIFI) && (currentNetworkState != NetworkType.WIFI))
                || ((lastNetworkState != NetworkType.UNAVAILABLE) && (currentNetworkState == NetworkType.UNAVAILABLE))) {

            // 若无下载任务则不用发起stopAll
            if (taskManager.getTaskCount() > 0) {
                stopAllDownloads(false, true);
            }
        }

        // 更新LastNetworkState
        lastNetworkState = currentNetworkState;
    }

    @Override
    public void onNotify(BizMessage msg) {
        if ("base_biz_network_state_changed".equals(msg.messageId)) {
            handleNetworkChange();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new DownloadHandler(this);

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        resumeStoppedTasks(1);
        this.scheduleSync();
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int responseCode, String errorMsg) {
        if (retryCount < 5) {
            retryCount += 1;

            // 若失败，延时重试
            if (null != handler) {
                handler.sendEmptyMessageDelayed(0, retryCount * 1000);
            }
        } else {
            // 如果已经有任务进行了下载，则停止
            if (null != this.taskManager && this.taskManager.getTaskCount() > 0) {
                stopAllDownloads(false, true);
            }
        }
    }
}
