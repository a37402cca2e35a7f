/*
 * Runs game downloads as an Android service. At most two download keys (a game id joined with a
 * package name) are active at once, and the rest wait in a FIFO queue. Each key maps to a list of
 * records: a type-0 record saved through the game-record DAO calls, plus optional type-1 records
 * saved through the packet-record calls. Starts, stops, resumes and queue promotion are posted to
 * one TaskQueue thread, while DownloadTask callbacks from DownloadManager write progress,
 * completion and errors back to the DAO, the key's notification and state events. Wi-Fi
 * transitions pause or resume everything, and the service enters the foreground when a key's
 * download starts and leaves it when a delete or finish leaves no key downloading.
 */
package cn.brivovia.download.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.brivovia.download.DownloadHelper;
import cn.brivovia.download.config.DynamicConfig;
import cn.brivovia.download.pojo.DownloadEventData;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.download.stat.DownloadStat;
import cn.brivovia.gamemanager.business.common.download.DownloadParamsProvider;
import cn.brivovia.gamemanager.download.view.DownloadNotification;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.res.R;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.util.ChannelHelper;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.library.util.UserAgentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件下载服务, 主要功能是负责启动下载和停止下载, 下载中和下载完成都是在 DownloadTask的回调完成的。
 */
@SuppressLint("DefaultLocale")
public class DownloadService extends Service implements NotificationListener {

    /**
     * Id of the single foreground notification; per-download notifications instead use the hash
     * code of their download key.
     */
    private static final int NOTIFICATION_ID = 1280;//通知栏id

    /**
     * Set in onCreate and cleared at the start of onDestroy, so code reaching the service through
     * this field sees null once teardown begins.
     */
    public static DownloadService instance;

    private DownloadRecordDao downloadDao;

    private DownloadManager downloadManager;

    /**
     * Active downloads keyed by DownloadHelper.joinIdAndName(gameId, pkgName); each list holds the
     * key's type-0 record and any type-1 records. A key leaves this map when all its records
     * complete, when it is deleted, or when a stop-all clears the map; a single stopDownloadTask
     * leaves it in place.
     */
    private final Map<String, ArrayList<DownloadRecord>> downloadingRecords
            = new ConcurrentHashMap<String, ArrayList<DownloadRecord>>(16, 0.9f, 1);

    public static final int STATE_IDLE = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_STOPPED = 2;
    /**
     * Keys in arrival order for promotion by startNextWaitingTask; addToWaitingQueue adds each key
     * at most once, and the records themselves live in waitingRecords under the same key.
     */
    private final ConcurrentLinkedQueue<String> waitingKeys = new ConcurrentLinkedQueue<>();
    private final Map<String, ArrayList<DownloadRecord>> waitingRecords
            = new ConcurrentHashMap<String, ArrayList<DownloadRecord>>(16, 0.9f, 1);

    /**
     * Worker thread for the start, stop, resume and promotion runnables, so their changes to the
     * maps and queue happen one after another; onStartCommand replaces it if it has died.
     */
    private TaskQueue workThread = new TaskQueue();

    /**
     * Last network state seen; onNetworkStateChanged compares it with the new state to detect
     * transitions.
     */
    private NetworkState networkState = NetworkState.UNAVAILABLE;

    /**
     * Main-thread handler through which startForeground and stopForeground are called.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        NgLog.info("Download### Service onCreate");

        instance = this;

        // The three DAO resets run before the work thread and the manager start, so no task of
        // this instance sees stored states before they are reset.
        downloadDao = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        downloadDao.resetPendingStates();
        downloadDao.resetMissingFileRecords();
        downloadDao.resetInterruptedStates();

        // Started before anything is posted: resumeAllStopDownloadTasks and startNextWaitingTask
        // below both post to it.
        workThread.start();

        // The manager is started and then initialised with the escaped user agent and download
        // parameters; it must exist before the resumes below reach runDownloadTask.
        downloadManager = new DownloadManager();
        downloadManager.start();
        downloadManager.init(this, StringUtils2.escapeUnicode(UserAgentUtil.getUserAgent(this)),
                DownloadParamsProvider.create());

        // networkState is set to the current value first, so onNetworkStateChanged sees no
        // transition (unless the state changes between the two reads) and only logs; the Wi-Fi
        // check below does the initial resume explicitly.
        networkState = NetworkStateManager.getNetworkState();
        onNetworkStateChanged();

        if (networkState == NetworkState.WIFI) {
            resumeAllStopDownloadTasks();
            startNextWaitingTask();
        }

        // Later network changes arrive through onNotify.
        Framework.getInstance().getEnvironment().registerNotification("network_state_changed", this);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns a plain Binder with no methods; callers act through the intents handled in
        // onStartCommand or through the static instance.
        return new Binder();
    }

    @Override
    synchronized public int onStartCommand(Intent intent, int flags, int startId) {
        // If the work thread has ended, a fresh TaskQueue replaces it so the runnables posted by
        // startDownload and the notification actions still run.
        if (!workThread.isAlive()) {
            workThread = new TaskQueue();
            workThread.start();
        }

        NgLog.debug("Download### Service onStartCommand");

        if (intent != null) {
            // An intent carrying a record starts or queues that download; otherwise a notification
            // button action is handled, and intents with neither extra are ignored.
            if (intent.hasExtra("downloadRecord")) {
                DownloadRecord downloadRecord = intent.getParcelableExtra("downloadRecord");
                startDownload(downloadRecord, intent.getBooleanExtra("addQueue", false), false);
            } else if (intent.hasExtra("notify_btn_action")) {
                handleIntent(intent);
            }
        }
        // START_NOT_STICKY: if the process is killed, Android does not recreate the service just
        // to deliver a null intent.
        return START_NOT_STICKY;
    }

    /**
     * 处理通知栏的点击请求。
     */
    private void handleIntent(Intent intent) {
        // gameId defaults to -1 and action to 0; any action outside 1 to 5 falls to the default
        // branch and does nothing.
        final int gameId = intent.getIntExtra("gameId", -1);
        final String pkgName = intent.getStringExtra("pkgName");
        final int action = intent.getIntExtra("notify_btn_action", 0);
        switch (action) {
            case 1:
                // Action 1 is a user pause (isError false), so the pause notification is shown and
                // a pause state event is dispatched.
                stopDownloadTask(gameId, pkgName, false);
                break;

            case 2:
            case 3:
                // Actions 2 and 3 both resume through the user path, so isCoreProcessAutoResume
                // stays false and a finished download may install even without the main process.
                resumeDownloadTask(gameId, pkgName);
                break;

            case 4:
            case 5:
                //安装
                DownloadRecord record = downloadDao.getRecord(gameId, pkgName);
                if (record != null) {
                    // Actions 4 and 5 install from the stored record; nothing happens when the DAO
                    // has no record for the key.
                    sendInstallMessage(record);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        NgLog.debug("Download### Service onDestroy");
        //对需要下载的文件进行停止
        instance = null;

        // autoStop is true here, so stored records get state 9, and errorState 200 when the
        // network is not Wi-Fi at that moment; removeNotification is true, so each key's
        // notification is cancelled. Both maps end up cleared.
        waitingKeys.clear();
        stopTasksInMap(waitingRecords, true, true);
        stopTasksInMap(downloadingRecords, true, true);

        Framework.getInstance().getEnvironment().unregisterNotification("network_state_changed", this);

        downloadManager.uninit();
        downloadManager = null;

        // The stop runs on this thread before the manager is released, so it does not depend on
        // TaskQueue.
        workThread.stopQueue();

        // Pending main-thread callbacks, including a queued startForeground, are dropped before
        // stopForeground is posted, so a late start cannot follow the stop.
        mainHandler.removeCallbacksAndMessages(null);
        stopForegroundNotification();
    }

    private void saveRecord(DownloadRecord record) {
        // Type-0 records are updated by gameId and pkgName, all other types by record id; only the
        // byte counts and downloadState are written, not errorState.
        if (record.type == 0) {
            downloadDao.updateRecord(record.gameId, record.pkgName, record.downloadedBytes,
                    record.fileLength, record.downloadState);
        } else {
            downloadDao.updatePacketRecord(record.id, record.downloadedBytes, record.fileLength,
                    record.downloadState);
        }
    }

    /**
     * Counts download keys, not records: a key counts once if any of its records is running in
     * DownloadManager. Example: one key with a running type-0 and a running type-1 record, plus
     * another key with one running record, gives 2.
     */
    private int countActiveTasks() {
        int count = 0;
        for (ArrayList<DownloadRecord> list : downloadingRecords.values()) {
            if (list != null) {
                for (DownloadRecord record : list) {
                    if (downloadManager.isRunning(record.id)) {
                        count++;
                        break;
                    }
                }
            }
        }
        return count;
    }

    private boolean containsRecord(List<DownloadRecord> list, DownloadRecord record) {
        for (int i = 0; i < list.size(); i++) {
            // Matches by record id only, so a different object with the same id counts as present.
            if (list.get(i).id == record.id) {
                return true;
            }
        }
        return false;
    }

    private boolean canStartDownload(DownloadRecord record) {
        // A type-1 record may exceed the two-key limit only when its key's type-0 record is
        // running. If the key has no downloading list at all, it returns false and the record is
        // queued. In every other case, starting is allowed while fewer than two keys are active.
        if (record.type == 1) {
            String key = DownloadHelper.joinIdAndName(record.gameId, record.pkgName);
            List<DownloadRecord> list = downloadingRecords.get(key);
            if (list == null || list.size() == 0) {
                return false;
            }

            for (DownloadRecord downloadRecord : list) {
                if (downloadRecord.type == 0 && downloadManager.isRunning(downloadRecord.id)) {
                    return true;
                }
            }
        }
        return countActiveTasks() < 2;
    }

    /**
     * 开始下载。根据当前的下载任务个数，进行下载和等待队列的处理。
     *
     * @param addQueue   是否加入等待队列
     * @param isContinue 是否为断点续传
     */
    private void startDownload(final DownloadRecord record, final boolean addQueue, final boolean isContinue) {
        // The decision runs on the work thread, after any start, stop or promotion posted earlier.
        workThread.post(new Runnable() {

            @Override
            public void run() {
                String key = DownloadHelper.joinIdAndName(record.gameId, record.pkgName);
                // addQueue marks the record state 7, saves it and dispatches it, but does not add
                // it to waitingRecords or waitingKeys, so startNextWaitingTask will not promote it
                // from this path.
                if (addQueue) {
                    record.downloadState = 7;
                    saveRecord(record);
                    DownloadStateHelper.dispatchRecord(record);

                    DownloadStat.reportRecord("action_download_add_queue", record);
                } else {
                    if (canStartDownload(record)) {
                        // 如果后台的下载任务数<2，则建立该任务并开始下载。
                        record.downloadState = 0;
                        saveRecord(record);
                        enqueueDownloading(record);

                        if (isContinue) {
                            DownloadStat.reportRecord("action_download_continue", record);
                        } else {
                            DownloadStat.reportRecord("action_download_start", record);
                        }
                    } else {
                        // When two keys are already active, the record goes to the waiting queue
                        // with state 8.
                        addToWaitingQueue(key, record);

                        DownloadStat.reportRecord("action_download_add_queue", record);
                    }
                }
            }
        });
    }

    /**
     * Adds the record to its key's downloading list, replacing any entry with the same id, and
     * starts it unless it is already complete.
     */
    private void enqueueDownloading(DownloadRecord record) {
        String key = DownloadHelper.joinIdAndName(record.gameId, record.pkgName);
        ArrayList<DownloadRecord> list = downloadingRecords.get(key);

        if (list == null) {
            list = new ArrayList<DownloadRecord>();
            downloadingRecords.put(key, list);
        }

        // A matching id is removed and the new object appended, which keeps the size unchanged and
        // leaves i below it, so the check after the loop skips a second add. Example: list [old id
        // 5], record id 5 gives i = 0, list [new id 5], and no extra add.
        int i = 0;
        for (; i < list.size(); i++) {
            //替换一样的downloadRecord对象，放到下载队列中。
            DownloadRecord downloadRecord = list.get(i);
            if (downloadRecord.id == record.id) {
                list.remove(downloadRecord);
                list.add(record);
                break;
            }
        }

        if (i == list.size()) {
            list.add(record);
        }

        // State 3 is what onComplete sets, so a completed record stays in the list for the key's
        // totals but is not downloaded again.
        if (record.downloadState != 3) {
            String appName;
            if (record.type == 0) {
                appName = record.appName;
            } else {
                // Type-1 records take the title of the first record in the list, which is the
                // type-0 record when that one was added first.
                appName = list.get(0).appName;
            }

            runDownloadTask(record, appName);
        }
    }

    private void runDownloadTask(DownloadRecord record, String appName) {
        try {
            record.downloadState = 0;
            record.errorState = 100;
            saveRecord(record);

            // An existing callback for this id is reused with its record swapped, so events keep
            // reaching the same DownloadTask. For type-1 records, the byte counts held by the
            // previous record are copied into the new one first.
            DownloadTask task = (DownloadTask) downloadManager.getCallback(record.id);
            if (task != null) {
                if (record.type == 0) {
                    task.record = record;
                } else {
                    record.downloadedBytes = task.record.downloadedBytes;
                    record.fileLength = task.record.fileLength;
                    task.record = record;
                }

            } else {
                task = new DownloadTask(record, appName);
            }

            downloadManager.startDownload(record, task);

            // The dispatched event carries key-wide totals from the DAO rather than this record's
            // bytes; fields missing from the JSON count as 0.
            JSONObject jsonObj = downloadDao.getDownloadTotals(record.gameId, record.pkgName);
            long downloadBytes = jsonObj.has("downloadBytes") ? jsonObj.getLong("downloadBytes") : 0;
            long downloadLength = jsonObj.has("downloadLength") ? jsonObj.getLong("downloadLength") : 0;

            DownloadStateHelper.dispatchStateEvent(record, downloadBytes, downloadLength);
        } catch (Exception e) {
            // Any failure, including a JSONException while reading the totals, is only logged; the
            // record has already been saved as state 0.
            NgLog.error(e);
        }
    }

    /**
     * 停止所有下载任务
     *
     * @param removeNotification 是否移除通知，true表示移除，false表示显示暂停通知
     * @param autoStop           是否为系统暂停
     */
    public void stopAllDownloadTasks(final boolean removeNotification, final boolean autoStop) {
        NgLog.debug("Download### stopAllDownloadTasks autoStop:" + autoStop);

        // Posted, so the stop comes after any start or promotion already queued on the work
        // thread.
        workThread.post(new Runnable() {

            @Override
            public void run() {
                // waitingKeys is cleared first, so a promotion running later finds no keys whose
                // records are being stopped.
                waitingKeys.clear();
                stopTasksInMap(waitingRecords, removeNotification, autoStop);
                stopTasksInMap(downloadingRecords, removeNotification, autoStop);
            }
        });
    }

    /**
     * Stops every record of every key in the map, writes each to the DAO with a stop state and
     * errorState, updates the key's notification and dispatches one state event per key.
     */
    private void stopTasksInMap(Map<String, ArrayList<DownloadRecord>> map, boolean removeNotification,
                                boolean autoStop) {
        for (Map.Entry<String, ArrayList<DownloadRecord>> entry : map.entrySet()) {
            // Same hash as DownloadTask.downloadKeyHash, so it addresses the notification shown by
            // that key's task.
            int notifyId = entry.getKey().hashCode();
            ArrayList<DownloadRecord> list = entry.getValue();

            // 不自动启动则表示是人工暂停
            int downloadState = autoStop ? 9 : 2;

            if (list != null && list.size() > 0) {
                long length = 0;
                long lengthProcess = 0;
                for (int i = 0; i < list.size(); i++) {
                    DownloadRecord record1 = list.get(i);
                    downloadManager.stopTask(record1.id);

                    //如果文件已经下载完毕，则更新record中的成功标志位
                    if (record1.downloadedBytes >= record1.fileLength) {
                        record1.isDownSuccess = true;
                    }
                    // errorState 200 is set only for an automatic stop while not on Wi-Fi;
                    // showPauseNotification reads it to choose the network-interrupted text over
                    // the plain paused text.
                    if (autoStop && NetworkState.WIFI != NetworkStateManager.getNetworkState()) {
                        record1.errorState = 200;
                    } else {
                        record1.errorState = 100;
                    }
                    // Only the DAO row receives state 2 or 9; the in-memory state is changed only
                    // for the first record, below.
                    if (record1.type == 0) {
                        downloadDao.updateRecordWithErrorState(record1.gameId, record1.pkgName, record1.downloadedBytes,
                                record1.fileLength, downloadState, record1.errorState);

                        // Stop statistics are reported only for type-0 records, and only on
                        // automatic stops.
                        if (autoStop) {
                            DownloadStat.reportRecord("action_download_stop", record1);
                        }
                    } else {
                        downloadDao.updatePacketRecordWithErrorState(record1.id, record1.downloadedBytes,
                                record1.fileLength, downloadState, record1.errorState);
                    }
                    // Sums over all records of the key, so the event shows combined progress.
                    // Example: 30 of 100 bytes plus 10 of 50 gives 40 of 150.
                    lengthProcess += record1.downloadedBytes;
                    length += record1.fileLength;
                }

                // The first record in the list stands for the whole key in the state event.
                DownloadRecord record = list.get(0);
                if (removeNotification) {
                    cancelNotification(notifyId);
                } else {
                    showPauseNotification(notifyId, list);
                }
                if (autoStop) {
                    // 开始向Wifi状态之大下载，停止所哟在下载的资源之后，发送此事件，用于通知下载已暂停
                    record.downloadState = 9;
                    DownloadStateHelper.dispatchStateEvent(record, lengthProcess, length);
                } else {
                    record.downloadState = 2;
                    DownloadStateHelper.dispatchStateEvent(record, lengthProcess, length);
                }
            }
        }
        // Every key is dropped afterwards, so these records no longer count as active or waiting.
        map.clear();
    }

    /**
     * 暂停任务
     *
     * @param isError 是否是错误返回，这样不会dispatch更新状态。
     */
    public void stopDownloadTask(final int gameId, final String pkgName, final boolean isError) {
        NgLog.debug("Download### stopDownloadTask gameId:" + gameId + " pkgName:" + pkgName);

        workThread.post(new Runnable() {


            @Override
            public void run() {
                String key = DownloadHelper.joinIdAndName(gameId, pkgName);
                int notifyId = key.hashCode();
                // isError comes from DownloadTask.onError: it stores state 4 and skips the pause
                // notification and pause event, because onError sends its own event and retry
                // notification.
                int downloadState = isError ? 4 : 2;
                List<DownloadRecord> list;
                // Downloading records take precedence; a key in neither map falls back to the DAO
                // rows below.
                if (downloadingRecords.containsKey(key)) {
                    list = downloadingRecords.get(key);
                } else if (waitingRecords.containsKey(key)) {
                    list = waitingRecords.get(key);
                } else {
                    list = null;
                }

                long length = 0;
                long lengthProcess = 0;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        DownloadRecord record1 = list.get(i);
                        downloadManager.stopTask(record1.id);

                        //如果文件已经下载完毕，则更新record中的成功标志位
                        if (record1.downloadedBytes >= record1.fileLength) {
                            record1.isDownSuccess = true;
                        }
                        // Unlike stopTasksInMap, this also sets the in-memory state, and the
                        // record's current errorState is written back unchanged.
                        record1.downloadState = downloadState;
                        if (record1.type == 0) {
                            downloadDao.updateRecordWithErrorState(gameId, pkgName, record1.downloadedBytes,
                                    record1.fileLength, record1.downloadState, record1.errorState);
                        } else {
                            downloadDao.updatePacketRecordWithErrorState(record1.id, record1.downloadedBytes,
                                    record1.fileLength, record1.downloadState, record1.errorState);
                        }

                        lengthProcess += record1.downloadedBytes;
                        length += record1.fileLength;

                        if (record1.type == 0 && !isError) {
                            DownloadStat.reportRecord("action_download_pause", record1);
                        }
                    }
                    // Only the waiting entries are removed; the key's list stays in
                    // downloadingRecords, where countActiveTasks counts it only while a record is
                    // reported running.
                    waitingRecords.remove(key);
                    waitingKeys.remove(key);

                    if (!isError) {
                        showPauseNotification(notifyId, list);
                    }
                    // Called after the stop so a freed slot can be filled from the waiting queue;
                    // it posts its work to the same thread.
                    startNextWaitingTask();

                    if (!isError) {
                        // If the downloaded sum exceeds the total, it is clamped to 99.99% of the
                        // total so the event does not read as finished. Example: length 20000 and
                        // lengthProcess 20500 give 20000 - 2 = 19998.
                        if (length < lengthProcess) {
                            NgLog.warn("Download### downloadLength(%d) less then downloadBytes(%d)", length,
                                    lengthProcess);
                            lengthProcess = length - length / 10000; //99.99%
                        }

                        // 开始向Wifi状态之大下载，停止所哟在下载的资源之后，发送此事件，用于通知下载已暂停
                        DownloadStateHelper.dispatchStateEvent(list.get(0), lengthProcess, length);
                    }

                } else {
                    // Fallback for a key that is neither downloading nor waiting: stored rows are
                    // read to build the event, but nothing is written back to the DAO.
                    DownloadRecord record = downloadDao.getRecord(gameId, pkgName);
                    DownloadRecord recordPck = downloadDao.getPacketRecord(gameId, pkgName);
                    if (record != null) {
                        //如果文件已经下载完毕，则更新record中的成功标志位
                        if (record.downloadedBytes >= record.fileLength) {
                            record.isDownSuccess = true;
                        }

                        record.downloadState = downloadState;

                        lengthProcess += record.downloadedBytes;
                        length += record.fileLength;
                    }
                    // The type-1 row only adds its bytes to the totals; the event is dispatched
                    // for the type-0 record.
                    if (recordPck != null) {
                        //如果文件已经下载完毕，则更新record中的成功标志位
                        if (recordPck.downloadedBytes >= recordPck.fileLength) {
                            recordPck.isDownSuccess = true;
                        }

                        lengthProcess += recordPck.downloadedBytes;
                        length += recordPck.fileLength;
                    }

                    if (!isError) {
                        if (length < lengthProcess) {
                            NgLog.warn("Download### downloadLength(%d) less then downloadBytes(%d)", length,
                                    lengthProcess);
                            lengthProcess = length - length / 10000; //99.99%
                        }

                        // 开始向Wifi状态之大下载，停止所哟在下载的资源之后，发送此事件，用于通知下载已暂停
                        DownloadStateHelper.dispatchStateEvent(record, lengthProcess, length);
                    }
                }
            }
        });
    }

    private void addToWaitingQueue(String key, DownloadRecord record) {
        // Puts the record into the key's waiting list with state 8, deduplicated by id, and
        // appends the key to waitingKeys at most once.
        DownloadStat.logRecord(record, "add to waiting queue");

        ArrayList<DownloadRecord> list = waitingRecords.get(key);

        record.downloadState = 8;
        saveRecord(record);

        if (list == null) {
            list = new ArrayList<DownloadRecord>();
            list.add(record);
            waitingRecords.put(key, list);
            if (!waitingKeys.contains(key)) {
                waitingKeys.add(key);
            }
        } else {
            if (!containsRecord(list, record)) {
                list.add(record);
            }

            if (!waitingKeys.contains(key)) {
                waitingKeys.add(key);
            }
        }

        // The key's progress notification is cancelled while the key waits.
        KeyboardUtil.getNotificationManager().cancel(
                DownloadHelper.joinIdAndName(record.gameId, record.pkgName).hashCode());
        DownloadStateHelper.dispatchRecord(record);
    }

    private void showPauseNotification(int notifyId, List<DownloadRecord> list) {
        // The percent comes from the summed bytes of all records; the title, the timestamp and the
        // choice of network-interrupted text come from the first record.
        long total = 0, downloaded = 0;
        for (DownloadRecord record : list) {
            downloaded += record.downloadedBytes;
            total += record.fileLength;
        }
        double percent = DownloadHelper.percent(downloaded, total);
        DownloadNotification.builder().
                setType(128).
                setTitle(list.get(0).appName).
                setContent(list.get(0).errorState == 200 ? " 暂停下载(网络中断)" : "已暂停").
                setProgress((int) percent).
                setId(notifyId).
                setTimestamp(list.get(0).timestamp).
                build().show();
    }

    /**
     * 用于用户点击 继续的时候调用
     */
    public void resumeDownloadTask(final int gameId, final String pkgName) {
        // User resumes pass isAutoContinue false, so onDownloadFinished may send the install
        // message even when no main process is running.
        this.resumeDownloadTaskInternal(gameId, pkgName, false);
    }

    /**
     * 恢复下载的task
     *
     * @param isAutoContinue 是否是自动断点续传的
     */
    public void resumeDownloadTaskInternal(final int gameId, final String pkgName, final boolean isAutoContinue) {
        NgLog.debug("Download### resumeDownloadTask gameId:" + gameId + " pkgName:" + pkgName + " auto:"
                + isAutoContinue);

        workThread.post(new Runnable() {

            @Override
            public void run() {
                // Reads fresh rows from the DAO, so a resume also works for keys neither map
                // holds.
                DownloadRecord record = downloadDao.getRecord(gameId, pkgName);
                if (record != null) {
                    record.isCoreProcessAutoResume = isAutoContinue;
                    //如果文件已经下载完毕，则更新record中的成功标志位
                    if (record.downloadedBytes >= record.fileLength) {
                        record.isDownSuccess = true;
                    }
                    record.downloadState = 0;
                    record.errorState = 100;
                    // startDownload posts again to the work thread, where the limit check decides
                    // between starting and queueing.
                    startDownload(record, false, true);

                    // The resume event reports the combined bytes of the type-0 record and, if
                    // present, its type-1 record.
                    DownloadEventData progressData = new DownloadEventData(record,
                            record.downloadedBytes, record.fileLength, 0);
                    //查询该record是否有附属的record。
                    DownloadRecord subRecord = downloadDao.getPacketRecord(gameId, pkgName);
                    if (subRecord != null) {
                        // The type-1 record is also reset to state 0 and errorState 100, then
                        // started through the same limit check.
                        subRecord.downloadState = 0;
                        subRecord.errorState = 100;
                        progressData.downloadedBytes += subRecord.downloadedBytes;
                        progressData.fileLength += subRecord.fileLength;

                        //如果文件已经下载完毕，则更新record中的成功标志位
                        if (subRecord.downloadedBytes >= subRecord.fileLength) {
                            subRecord.isDownSuccess = true;
                        }

                        startDownload(subRecord, false, true);
                    }

                    // Sent over IPC whether the starts end up running or queued.
                    IPCNotificationTransfer.sendNotification("base_biz_download_event_resume",
                            "download_event_data", progressData);
                }
            }
        });
    }

    /**
     * 继续所有暂停中和网络中断的资源
     */
    public void resumeAllStopDownloadTasks() {
        this.resumeAllStopDownloadTasksWithFlag(0);
    }

    public void resumeAllStopDownloadTasksWithFlag(int flag) {
        // Runs on the calling thread and posts one resume per unfinished record the DAO returns.
        List<DownloadRecord> list = downloadDao.getUnfinishedRecords();
        NgLog.info("Download### resumeAllStopDownloadTask, resume list size is : %d", list.size());
        // A main process id other than -1 marks the resumes as user-initiated. Otherwise they are
        // automatic, and they will auto-install only if the main process is running when they
        // finish.
        boolean isAppFront = IPCProcessState.getInstance().getMainProcessId() != -1;
        for (int i = 0; i < list.size(); i++) {
            DownloadRecord record = list.get(i);
            if (record != null) {
                boolean isAuto;
                if (isAppFront) {
                    isAuto = false;
                } else {
                    isAuto = true;
                }
                resumeDownloadTaskInternal(record.gameId, record.pkgName, isAuto);
            }
        }
    }

    /**
     * Runs on the calling thread rather than the work thread.
     */
    public void deleteTask(DownloadRecord record) {
        DownloadStat.logRecord(record, "delete task");
        String key = DownloadHelper.joinIdAndName(record.gameId, record.pkgName);

        // The downloading list wins; the waiting entry is consulted and removed only when the key
        // is not downloading.
        List<DownloadRecord> list = downloadingRecords.get(key);

        if (list == null && waitingRecords.containsKey(key)) {
            waitingKeys.remove(key);
            list = waitingRecords.remove(key);
        }

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DownloadRecord downloadRecord = list.get(i);
                // killTask is used here where the stop paths use stopTask; each record is then
                // saved as STATE_STOPPED with errorState 100.
                downloadManager.killTask(downloadRecord.id);
                downloadRecord.downloadState = STATE_STOPPED;
                downloadRecord.errorState = 100;
                saveRecord(downloadRecord);

                if (downloadRecord.type == 0) {
                    DownloadStat.reportRecord("action_download_delete", downloadRecord);
                }
            }
            downloadingRecords.remove(key);
        }


        cancelNotification(key.hashCode());
        // The install-state event and notification cancel happen even when the key was in neither
        // map.
        DownloadStateHelper.dispatchInstallState(record, STATE_STOPPED);

        //删除一个Task,等待队列中进入一个任务请求。
        startNextWaitingTask();
        // If no downloading keys remain, foreground status is dropped.
        stopForegroundIfIdle();
    }

    /**
     * Promotes waiting keys in FIFO order while fewer than two keys are active.
     */
    private void startNextWaitingTask() {
        workThread.post(new Runnable() {

            @Override
            public void run() {
                // The loop ends when the queue is empty or the count reaches two. A promoted key
                // whose records do not register as running, such as already-complete ones, leaves
                // the count unchanged, and the next key is tried.
                while (countActiveTasks() < 2) {
                    // peek before poll: a key leaves the queue only after all its records were
                    // handed to enqueueDownloading.
                    String waitingKey = waitingKeys.peek();
                    if (waitingKey == null) {
                        return;
                    }

                    List<DownloadRecord> list = waitingRecords.get(waitingKey);
                    for (int i = 0; i < list.size(); i++) {
                        enqueueDownloading(list.get(i));
                    }
                    waitingKeys.poll();
                    waitingRecords.remove(waitingKey);
                }
            }
        });
    }

    /**
     * Called from onComplete once all records of a key are in state 3.
     */
    private void onDownloadFinished(DownloadRecord record) {
        // Channel id signing is skipped when the config is off or zipComment is 1.
        if (DynamicConfig.isWriteChannelIdEnabled() && record.zipComment != 1) {
            DownloadHelper.signChannel(record.appDestPath,
                    ChannelHelper.getChannelId(getApplicationContext()), record.gameId, record.pkgName);
        }
        boolean isAutoInstall = GlobalContext.getInstance().getStorage().getBoolean("auto_install", true);
        boolean isNotAutoResume = !record.isCoreProcessAutoResume;
        // Example: auto_install true, an automatic resume and no main process (id -1) make
        // isNotAutoResume false and the process test false, so no install message is sent.
        if ((isNotAutoResume || IPCProcessState.getInstance().getMainProcessId() != -1) && isAutoInstall) {
            sendInstallMessage(record);
        }

        //开始下一个任务
        startNextWaitingTask();

        stopForegroundIfIdle();
    }

    private void onNetworkStateChanged() {
        NetworkState current = NetworkStateManager.getNetworkState();
        NgLog.debug("Download### NetworkState Changed: %s --> %s", networkState, current.toString());
        // Entering Wi-Fi from any other state resumes all unfinished records and promotes waiting
        // keys.
        if (networkState != NetworkState.WIFI && current == NetworkState.WIFI) {
            //wifi change, resume
            resumeAllStopDownloadTasksWithFlag(1);
            startNextWaitingTask();
        }

        // Leaving Wi-Fi, or losing connectivity from any available state, pauses everything as an
        // automatic stop and keeps the pause notifications, but only if DownloadManager reports
        // tasks.
        if ((networkState == NetworkState.WIFI && current != NetworkState.WIFI) ||
                (networkState != NetworkState.UNAVAILABLE && current == NetworkState.UNAVAILABLE)) {
            // wifi change, stop 或者is changed to  unavailable
            if (downloadManager.getTaskCount() > 0) {
                // pause all task
                stopAllDownloadTasks(false, true);
            }
        }
        // Stored last, so both checks compare against the previous state.
        networkState = current;
    }

    private void cancelNotification(int notifyId) {
        KeyboardUtil.getNotificationManager().cancel(notifyId);
    }

    /**
     * DownloadCallback for one record. It keeps the key and the key's hash, which all records of
     * the same key share, to reach the downloading list and the key's notification. Its methods
     * synchronize on the task itself, not on the service's maps.
     */
    class DownloadTask implements DownloadCallback {
        /**
         * Replaced by runDownloadTask when this callback is reused for a new record object.
         */
        private DownloadRecord record;
        private String appName;
        private String downloadKey;
        private int downloadKeyHash;

        private DownloadSpeedTracker progressTracker;

        public DownloadTask(DownloadRecord record, String appName) {
            this.record = record;
            this.appName = appName;
            this.downloadKey = DownloadHelper.joinIdAndName(record.gameId, record.pkgName);
            this.downloadKeyHash = downloadKey.hashCode();
            progressTracker = new DownloadSpeedTracker(record);
        }

        @Override
        synchronized public void onStart() {
            DownloadStat.logRecord(record, "onPrepare");

            record.downloadState = 0;
            record.errorState = 100;
            progressTracker.reset();
            if (record.type == 0) {
                // Passes -1 for both byte counts to the DAO, with state 0.
                downloadDao.updateRecord(record.gameId, record.pkgName, -1, -1, 0);
            } else {
                downloadDao.updatePacketRecord(record.id, -1, -1, 0);
            }

            // The foreground notification and the starting notification are shown only when every
            // record in the key's list is type 0 and in state 0; any type-1 record or other state
            // skips both.
            List<DownloadRecord> currentRecords = downloadingRecords.get(downloadKey);
            if (currentRecords != null && currentRecords.size() > 0) {
                boolean first = true;
                for (int i = 0; i < currentRecords.size(); i++) {
                    DownloadRecord downloadRecord = currentRecords.get(i);
                    if (downloadRecord.downloadState != 0 ||
                            downloadRecord.type == 1) {
                        first = false;
                        break;
                    }
                }

                if (first) {
                    startForegroundNotification();

                    // Totals missing from the JSON stay 0; a JSONException is logged and the event
                    // is still sent with whatever was read.
                    JSONObject jsonObj = downloadDao.getDownloadTotals(record.gameId, record.pkgName);
                    long downloadBytes = 0, downloadLength = 0;
                    try {
                        downloadBytes = jsonObj.has("downloadBytes") ? jsonObj.getLong("downloadBytes") : 0;
                        downloadLength = jsonObj.has("downloadLength") ? jsonObj.getLong("downloadLength") : 0;
                    } catch (JSONException e) {
                        NgLog.warn(e);
                    }
                    DownloadStateHelper.dispatchStateEvent(record, downloadBytes, downloadLength);
                    //下载prepare状态走正常的流程，state为start，步骤为启动下载。
                    DownloadNotification.builder().
                            setType(32).
                            setTitle(appName).
                            setContent("启动下载").
                            setId(downloadKeyHash).
                            setTimestamp(record.timestamp).
                            build().
                            show();
                }
            }
        }

        @Override
        synchronized public void onProgress(long downloadBytes, long downloadLength, long downloadSpeed) {
            DownloadStat.logRecord(record, "onProgressUpdate downloadedBytes:" + downloadBytes + " fileLength:"
                    + downloadLength + " speed:" + downloadSpeed);

            // Returns before touching the record, so nothing is saved or shown while the total is
            // unknown.
            if (downloadLength == 0) {
                // downloadLength为0时无法计算进度
                return;
            }

            progressTracker.start(downloadBytes, downloadSpeed);

            record.downloadSpeed = downloadSpeed;
            record.downloadedBytes = downloadBytes;
            record.downloadState = 1;
            saveRecord(record);

            // Key-wide progress is shown only when every record has reached at least state 1; a
            // record still at state 0 stops the sum and suppresses the update.
            List<DownloadRecord> list = downloadingRecords.get(downloadKey);

            if (list != null) {
                long download = 0;
                long length = 0;
                boolean allDataSrcDownloading = true;
                int totalSpeed = 0;
                for (int i = 0; i < list.size(); i++) {
                    DownloadRecord downloadRecord = list.get(i);
                    download += downloadRecord.downloadedBytes;
                    length += downloadRecord.fileLength;
                    totalSpeed += downloadRecord.downloadSpeed;
                    if (downloadRecord.downloadState < 1) {
                        allDataSrcDownloading = false;
                        break;
                    }
                }

                if (allDataSrcDownloading) {
                    // Same 99.99% clamp as in stopDownloadTask.
                    if (length - download < 0) {
                        NgLog.warn("Download### downloadLength(%d) less then downloadProgress(%d)", length, download);
                        download = length - length / 10000; //99.99%
                    }

                    record.errorState = 100;
                    notifyProgress(download, length, totalSpeed);
                }
            }
        }

        @Override
        synchronized public void onComplete(long totalLen, long fileLength, long downloadLength, String path) {
            DownloadStat.logRecord(record, "onComplete downloadedBytes:" + totalLen + " fileLength:" + fileLength
                    + " url:" + path);

            progressTracker.stop(totalLen);

            // State 3 is what enqueueDownloading and the all-complete check below test for.
            record.downloadState = 3;
            record.downloadSpeed = 0;
            record.downloadedBytes = totalLen;

            // onComplete回调更改record状态，根据出错异常显示对应的错误bar
            if (record.type == 0) {
                downloadDao.updateRecordWithErrorState(record.gameId, record.pkgName, totalLen, fileLength,
                        3, 100);

                if (!record.isDownSuccess) {
                    record.isDownSuccess = true;
                }

            } else {
                downloadDao.updatePacketRecord(record.id, totalLen, fileLength, 3);

                if (!record.isDownSuccess) {
                    record.isDownSuccess = true;
                }
            }

            // When every record of the key is in state 3, the key is removed from
            // downloadingRecords before onDownloadFinished, so its idle check and the promotion
            // see the slot as free.
            List<DownloadRecord> list = downloadingRecords.get(downloadKey);

            if (list != null) {
                boolean downloaded = true;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).downloadState != 3) {
                        downloaded = false;
                        break;
                    }
                }

                if (downloaded) {
                    DownloadStat.reportRecord("action_download_complete", record);

                    DownloadRecord r = list.get(0);
                    // 不自动启动安装，弹出安装通知
                    boolean isAutoInstall = GlobalContext.getInstance().getStorage()
                            .getBoolean("auto_install", true);
                    // With auto install off, a download-complete notification is shown; with it
                    // on, installing is left to onDownloadFinished.
                    if (!isAutoInstall) {
                        DownloadNotification.builder().
                                setType(512).
                                setTitle(appName).
                                setContent("下载完成").
                                setId(downloadKeyHash).
                                setTimestamp(record.timestamp).
                                build().
                                show();
                    }

                    downloadingRecords.remove(downloadKey);
                    DownloadStateHelper.dispatchRecord(r);
                    onDownloadFinished(r);
                }
            }
        }

        @Override
        synchronized public void onError(long downloadedBytes, int errorCode, int httpCode) {
            DownloadStat.logRecord(record, "onError downloadedBytes:" + downloadedBytes + " errorCode:" + errorCode +
                    " httpCode:" + httpCode);

            record.downloadedBytes = downloadedBytes;
            // 900 is set first, then the mapped statusCode is written to the DAO and replaces it
            // on the record.
            record.errorState = 900;
            record.downloadState = 4;

            int statusCode = DownloadHelper.mapStatus(httpCode, errorCode);

            DownloadHelper.showErrorToast(errorCode);

            Map<String, String> map = new HashMap<String, String>();

            String errorLog = errorCode + " " + httpCode;
            map.put("error_msg", errorLog);

            if (record.type == 0) {
                downloadDao.updateRecordWithErrorState(record.gameId, record.pkgName, downloadedBytes,
                        record.fileLength, record.downloadState, statusCode);
                DownloadStat.reportRecordWithMap("action_download_error", record, map);
            } else {
                downloadDao.updatePacketRecordWithErrorState(record.id, downloadedBytes, record.fileLength,
                        record.downloadState, statusCode);
                DownloadStat.reportRecordWithMap("action_download_error", record, map);
            }
            record.errorState = statusCode;

            // isError true stores state 4 and skips the pause notification and event, so this
            // method sends the error event and retry notification itself.
            DownloadService.this.stopDownloadTask(record.gameId, record.pkgName, true);//暂停事件得发

            List<DownloadRecord> list = downloadingRecords.get(downloadKey);

            // Totals come from the key's list while it exists, otherwise from this record alone.
            long downloadLength = 0, downloadBytes = 0;
            if (list != null && list.size() > 0) {
                for (DownloadRecord download : list) {
                    downloadBytes += download.downloadedBytes;
                    downloadLength += download.fileLength;
                }
            } else {
                //如果已经STOP了，则采用record的内的已下载流量
                downloadBytes = record.downloadedBytes;
                downloadLength = record.fileLength;
            }
            DownloadStateHelper.dispatchStateEvent(record, downloadBytes, downloadLength);

            DownloadNotification.builder().
                    setType(256).
                    setTitle(appName).
                    setContent("重试").
                    setId(downloadKeyHash).
                    setTimestamp(record.timestamp).
                    build().
                    show();
        }

        private void notifyProgress(long downloadBytes, long length, int downloadSpeed) {
            // Does nothing when the total length is 0 or negative.
            if (length > 0) {
                record.errorState = 100;
                IPCNotificationTransfer.sendNotification("base_biz_download_event_progress_update",
                        "download_event_data",
                        new DownloadEventData(record, downloadBytes, length, downloadSpeed));

                DownloadStateHelper.dispatchDownloading(record, downloadBytes, length, downloadSpeed);

                double percent = DownloadHelper.percent(downloadBytes, length);
                long speed = downloadSpeed;
                // The speed text is built even at speed 0; the remaining-time part requires a
                // speed above 0, which also keeps the division below from dividing by zero.
                String downloadSpeedStr = DownloadHelper.formatSize(speed) + "/s";
                if (downloadSpeed > 0) {
                    // Remaining time is integer seconds of remaining bytes divided by speed.
                    // Example: length 5,000,000 and 4,000,000 downloaded at 50,000 bytes/s give 20
                    // s; a result under one second appends nothing.
                    int remainSeconds = (int) ((length - downloadBytes) / speed);
                    if (remainSeconds > 0) {
                        String remain = "(剩" + DateTimeUtil.formatDuration(remainSeconds) + ")";
                        downloadSpeedStr += remain;
                    }
                }

                DownloadNotification.builder().
                        setType(64).
                        setTitle(appName).
                        setContent(downloadSpeedStr).
                        setProgress((int) percent).
                        setId(downloadKeyHash).
                        setTimestamp(record.timestamp).
                        build().
                        show();
            }
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Only the network change notification registered in onCreate is handled.
        if ("network_state_changed".equals(notification.id)) {
            onNetworkStateChanged();
        }
    }

    private void startForegroundNotification() {
        // The check runs on the calling thread, and startForeground is posted to the main thread.
        if (!isForegroundRunning()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Notification notification = DownloadNotification.builder()
                            .setTitle(DownloadService.this.getString(R.string.launch_name))
                            .setContent(DownloadService.this.getString(R.string.txt_notification_downloading))
                            .setId(NOTIFICATION_ID)
                            .build()
                            .getNotification();
                    // Always uses NOTIFICATION_ID, so repeated starts update one notification.
                    DownloadService.this.startForeground(NOTIFICATION_ID, notification);
                }
            });
        }
    }

    /**
     * 是否在前台运行，即调用了startForeground方法的情况
     */
    private boolean isForegroundRunning() {
        try {
            // Scans running services for this class with the foreground flag set; any exception
            // counts as not foreground.
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            String serviceName = getClass().getName();
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceName.equals(service.service.getClassName()) && service.foreground) {
                    return true;
                }
            }
        } catch (Exception e) {
            NgLog.error(e);
        }
        return false;
    }

    /**
     * Checks only downloadingRecords; waiting keys do not keep the service in the foreground.
     */
    private void stopForegroundIfIdle() {
        // 停止前台进程
        if (downloadingRecords.isEmpty()) {
            stopForegroundNotification();
        }
    }

    private void stopForegroundNotification() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Passing true also removes the foreground notification.
                DownloadService.this.stopForeground(true);
            }
        });
    }

    /**
     * 发送启动安装 Message
     */
    private void sendInstallMessage(DownloadRecord record) {
        // The install request carries the whole record as a Parcelable under
        // "install_download_record" and is sent as the framework message "msg_install_app".
        Bundle b = new Bundle();
        b.putParcelable("install_download_record", record);
        Framework.getInstance().getEnvironment().sendMessage("msg_install_app", b);
    }


}
