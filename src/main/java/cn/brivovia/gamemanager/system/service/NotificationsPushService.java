/*
 * Runs as a long-lived sticky Android service that fetches operator notifications from the server,
 * stores them in a local table and shows them now, later by alarm, or never, according to each
 * message's validity window and daily display hours. Startup work in onCreate registers broadcast
 * receivers, starts a local socket listener on port 9998, opens the notification DAO and schedules
 * repeating and per-game alarms. Each start command is handed to a background task. Request 1601
 * is answered through onRequestFinished, which hands the result to a list task.
 * addNotificationsByJsArray saves every result and passes it to showNotify, which either displays
 * it through notifyObject or sets an exact alarm whose broadcast brings the message code back
 * later.
 */
package cn.brivovia.gamemanager.system.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.netgame.notification.NetGameNotificationHelper;
import cn.brivovia.gamemanager.module.alarm.IAlarmEvent;
import cn.brivovia.gamemanager.module.alarm.BrivoViaAlarmController;
import cn.brivovia.gamemanager.modules.notification.LockScreenMessageManager;
import cn.brivovia.gamemanager.notify.NotificationHelper;
import cn.brivovia.gamemanager.notify.NotificationRecord;
import cn.brivovia.gamemanager.notify.NotificationResult;
import cn.brivovia.gamemanager.notify.NotifyDbVersions;
import cn.brivovia.gamemanager.notify.StatusBarToolsManager;
import cn.brivovia.gamemanager.pullup.HttpServer;
import cn.brivovia.gamemanager.pullup.PullUpConfig;
import cn.brivovia.gamemanager.pullup.PullUpSocketService;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.gamemanager.startup.splash.SplashManager;
import cn.brivovia.gamemanager.system.receiver.NotificationsReceiver;
import cn.brivovia.gamemanager.upgrade.CheckDynamicUpdateController;
import cn.brivovia.genericframework.basic.AppContext;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.hybird.api.bridge.data.FollowSyncHelper;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.PrefJsonUtil;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.modules.message.MessageModule;

import java.io.IOException;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送
 *
 */
@SuppressLint("SimpleDateFormat")
public class NotificationsPushService extends Service implements IAlarmEvent, NotifyListener, RequestManager.RequestListener2 {


    /**
     * Equals this class's fully qualified name, so it can be compared against names of running
     * services.
     */
    public static final String RUNNING_SERVICE_NAME = "cn.brivovia.gamemanager.system.service.NotificationsPushService";
    private static final int RETRY_COUNT = 3;

    public static final String NOTIFICATION_TO_SHOW_TYPE = "cn.brivovia.gamemanager.notifications.showNotification";
    public static final String NOTIFICATION_TO_SYNC_FOLLOW_NOTIFY_LOGIN_SUCCESS_TYPE = "cn.brivovia.gamemanager.notifications.syncFollowNotify.login";
    public static final String NOTIFICATION_RESET_INTERVAL = "cn.brivovia.gamemanager.notifications.reset.interval";

    public static final String NOTIFICATION_PUSH_TYPE = "cn.brivovia.gamemanager.notifications.push";
    public static final String NOTIFICATION_PUSH_START_SERVICE_TYPE = "cn.brivovia.gamemanager.notifications.push.start.service";
    public static final String NOTIFICATION_FORCE_PUSH_TYPE = "cn.brivovia.gamemanager.notifications.push.force";
    public static final String ALARMMANEGER_PUSH_DATA = "content://cn.brivovia.gamemanager/1";
    public static final String NOTIFICATION_TO_SYNC_FOLLOW_TYPE = "cn.brivovia.gamemanager.notifications.syncFollow";
    public static final String NOTIFICATION_GAMEINFO_LOADED = "cn.brivovia.gamemanager.notifications.gameinfo.loaded";

    public static final String NOTIFICATION_TO_NETGAME_SHOW_TYPE = "cn.brivovia.gamemanager.notifications.showNetGameNotification";
    public static final String NOTIFICATION_TO_NETGAMEGIFTTIME_TYPE = "cn.brivovia.gamemanager.notifications.checkNetGameGiftTime";

    public static final String PULL_UP_ACTION = "cn.brivovia.gamemanager.pullup";

    public static final String KEY_FROM = "from";
    public static final String VALUE_PROCESS = "linux_proc";

    public static final String NOTIFICATIONS_TABLE_NAME = "notifications_tb";
    public static final String NOTIFICATIONS_ID = "notifications_id";
    public static final String NOTIFICATIONS_TYPE = "notifications_type";
    public static final String NOTIFICATIONS_TARGETLOCATION = "notifications_targert_location";
    public static final int NOTIFICATIONS_SHOW_TYPE_1 = 1;
    public static final int NOTIFICATIONS_SHOW_TYPE_2 = 2;
    public static final int NOTIFICATIONS_SHOW_TYPE_3 = 3;
    public static final int NOTIFICATIONS_SHOW_TYPE_4 = 4;
    public static final int NOTIFICATIONS_SHOW_TYPE_5 = 5;
    public static final int NOTIFICATIONS_SHOW_TYPE_6 = 6;
    public static final int NOTIFICATIONS_SHOW_IMAGE_TYPE = 11;

    /**
     * Values of a record's status field: waiting for a scheduled show, already shown, or past its
     * validity and never to be shown.
     */
    public static final int NOTIFICATIONS_STATUS_WAITSHOW = 0;
    public static final int NOTIFICATIONS_STATUS_SHOWED = 1;
    public static final int NOTIFICATIONS_STATUS_EXPIRED = 2;

    public static final String PREF_KEY_NOTIFICATION_CONFIG_INTERVAL = "pre_key_notification_config_interval";

    public static final String PREF_KEY_NOTIFICATION_INTERVAL_LAST_CHANGED_TIME = "pre_key_notification_interval_last_changed_time";

    public static final String PREF_KEY_NOTIFICATION_PUSH_INTERVAL = "pre_key_notification_push_interval";

    public static final String PREF_KEY_APP_LIST_HASHCODE = "pre_key_app_list_hashcode";

    public static final int NORMAL_NOTIFICATION = 0;
    public static final int NETGAME_NOTIFICATION = 1;
    public static final int NOTIFICATION_FORUM_REPLY_MSG = 1008660;
    public static final int NOTIFICATION_BOOK_ACTIVE_INFO_MSG = 1008670;
    public static final int NOTIFICATION_STAR_REPLY_MSG = 1008680;
    public static final int NOTIFICATION_COMMENT_MSG = 1009690;
    public static final int NOTIFICATION_BOX_MSG = 1009700;
    public static final int NOTIFICATION_TICKET_EXPIRED = 1008620;
    /**
     * Pool of two status-bar ids that messages without a saved mapping take in turn, rotated on
     * each use so consecutive new messages get different ids.
     */
    private List<Integer> mNotifyIdList = new ArrayList<Integer>(Arrays.asList(1008611, 1008612));
    /**
     * 消息中心一条消息 对应的状态栏Id
     */
    private JSONObject mMsgIdMateNotifyId;
    /**
     * Notification table DAO, assigned in onCreate; every store, update and status query in this
     * class goes through it, so nothing here may run before onCreate.
     */
    NotifyDbVersions mDao;
    /**
     * Owns the pull-up socket server created in onCreate; onDestroy reads its server field to
     * close the listening socket and wait for the listener thread.
     */
    private PullUpConfig mSocketServer;

    /**
     * Created in onCreate and used again in onDestroy, where its receiver is unregistered from the
     * same context it was registered on.
     */
    private AppLaunchWatcher mAppLaunchService;
    private NotificationsReceiver mNotificationsReceiver;
    private StatusBarToolsManager mStatusBarToolsManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls onCreate once before any onStartCommand, so the DAO, receivers and alarms
        // set up here are ready before the first background task runs.
        StatLogger.info("Notify#NotificationsPushService onCreate");

        mAppLaunchService = new AppLaunchWatcher(this);
        StatLogger.info("AppLaunch#AppLaunchService onCreate");
        // The start time and cleared pause flag are set before the receiver is registered and
        // start() is called, so the first screen or time broadcast sees a running watcher.
        AppLaunchWatcher.startTime = System.currentTimeMillis();
        mAppLaunchService.paused = false;
        IntentFilter launchFilter = new IntentFilter();
        launchFilter.addAction("android.intent.action.SCREEN_ON");
        launchFilter.addAction("android.intent.action.TIME_SET");
        launchFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        launchFilter.addAction("android.intent.action.SCREEN_OFF");
        launchFilter.addAction("android.intent.action.TIME_TICK");
        launchFilter.addAction("AppLaunchServicePAUSE");
        launchFilter.addAction("AppLaunchServiceRESUME");
        // A SecurityException from registration is only logged, so the watcher is still started
        // even without its broadcasts.
        try {
            mAppLaunchService.context.registerReceiver(mAppLaunchService.receiver, launchFilter);
        } catch (SecurityException e) {
            StatLogger.info(e);
        }
        mAppLaunchService.start();

        mSocketServer = new PullUpConfig(this);
        StatLogger.info("%s SocketService onCreate", "PullUp#");
        // 本地拉活服务监听 9998 端口
        mSocketServer.server = new PullUpSocketService(mSocketServer, 9998);
        // A failure to bind or start the listener is logged and creation continues; the service
        // works without the pull-up server.
        try {
            mSocketServer.server.start();
        } catch (IOException e) {
            StatLogger.error("%s SocketService mNanoHTTPD start error : %s", "PullUp#", e);
        }

        mDao = DbManager.getDao(NotifyDbVersions.class);
        //初始化保存 网络类型
        mLastNetWorkState = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
        registerAlarmEvent();
        // Loads the saved message-id to status-bar-id mapping once here; notifyObject reloads it
        // after each new entry it writes.
        mMsgIdMateNotifyId = PrefJsonUtil.loadJson("notifications_msgid_mate_notifyid");

        try {
            mNotificationsReceiver = new NotificationsReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package added/removed broadcasts carry a package: URI, so the filter needs this data
            // scheme or nothing would match.
            intentFilter.addDataScheme("package");
            registerReceiver(mNotificationsReceiver, intentFilter);
        } catch (Exception e) {
            StatLogger.warn(e);
        }

        mStatusBarToolsManager = new StatusBarToolsManager(this,FakeService.class);
        mStatusBarToolsManager.startLoading();
        LockScreenMessageManager.getInstance();

        // 每10分钟发送一次同步关注的广播
        Intent i = NotificationHelper.createReceiverIntent(this, NOTIFICATION_TO_SYNC_FOLLOW_TYPE, "NetGameNotifications");
        // Request code 1000 with FLAG_UPDATE_CURRENT makes each onCreate reuse and refresh the
        // same PendingIntent instead of stacking duplicates, so the repeating alarm is replaced
        // rather than doubled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1000, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (am != null) {
            // RTC (not RTC_WAKEUP) alarm: first fires 600000 ms (10 min) from now, then every
            // 600000 ms, but only while the device is awake or at its next wake-up.
            am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 10 * 60 * 1000, 10 * 60 * 1000, pendingIntent);
        }

        NetGameNotificationHelper.scheduleAlarms(this, NetGameNotificationHelper.getDao());
        CheckDynamicUpdateController.checkAndNotifyNewVersion();

        MessageModule.init();
    }


    /**
     * Alarm id 1008 is routed back to checkTime and handleAlarmEvent on this object.
     */
    private void registerAlarmEvent() {
        // 1008: 检查新的推广闪屏
        BrivoViaAlarmController.registerAlarmEvent(1008, this);
    }

    private void unRegisterAlarmEvent() {
        BrivoViaAlarmController.unregisterAlarmEvent(1008);
    }

    @Override
    public void onDestroy() {
        StatLogger.info("Notify#NotificationsPushService onDestroy");
        // Undoes the registrations from onCreate; each receiver is unregistered from the same
        // context it was registered on.
        unRegisterAlarmEvent();
        unregisterReceiver(mNotificationsReceiver);
        mAppLaunchService.context.unregisterReceiver(mAppLaunchService.receiver);
        mAppLaunchService.stop();

        StatLogger.info("%s SocketService onDestroy", "PullUp#");
        HttpServer server = mSocketServer.server;
        try {
            ServerSocket serverSocket = server.serverSocket;
            // The socket may be null if start failed in onCreate. Closing it first lets a listener
            // thread blocked in accept() on it get an exception and return, so the join below can
            // finish.
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    StatLogger.warn(e);
                }
            }
            // Waits for the listener thread to end; any exception, including a null server or
            // thread, is caught and only logged so the rest of destruction still runs.
            server.listenThread.join();
        } catch (Exception e) {
            StatLogger.warn(e);
        }

        super.onDestroy();

        // Marks the status-bar tools manager as finished and drops its service reference, then
        // unregisters it from each framework event it listens to, so later events no longer reach
        // this dead service.
        mStatusBarToolsManager.destroyed = true;
        mStatusBarToolsManager.service = null;
        AppContext appContext = GenericFramework.getInstance().getAppContext();
        appContext.unregisterNotification("base_biz_account_status_change", mStatusBarToolsManager);
        appContext.unregisterNotification("bx_unread_count_change", mStatusBarToolsManager);
        appContext.unregisterNotification("base_biz_update_upgrade_app_count", mStatusBarToolsManager);
        appContext.unregisterNotification("base_biz_settings_status_bar_tools_changed", mStatusBarToolsManager);
        appContext.unregisterNotification("base_biz_new_operate_message_come_for_status_bar_tools", mStatusBarToolsManager);
        appContext.unregisterNotification("base_biz_operate_message_read", mStatusBarToolsManager);
        appContext.unregisterNotification("base_biz_shield_garbage_scaned", mStatusBarToolsManager);
        appContext.unregisterNotification("base_biz_shield_garbage_cleaned", mStatusBarToolsManager);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    private boolean mIsFirstStart = true;
    private long mInterval;
    NetworkType mLastNetWorkState;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {

        // A sticky restart after the process is killed delivers a null intent; there is nothing to
        // do, but START_STICKY keeps the service scheduled for restart.
        if (intent == null) {
            mIsFirstStart = false;
            return START_STICKY;
        }

        String action = intent.getAction();
        if (action == null) {
            mIsFirstStart = false;
            return START_STICKY;
        }

        StatLogger.verbose("Notify#NotificationsPushService onStartCommand action: %s", action);

        mIsFirstStart = false;
        StatLogger.debug("Notify#onStartComman Action:" + action);
        // Re-read on every command so a change to the user's setting takes effect on the next
        // command; notifyObject checks this flag before showing anything.
        mReceiveNotifications = AppVersionStep.getInstance().getStorage().getBoolean("pref_receive_notifications", true);
        // The task receives the action string and this service; the methods it calls here run on
        // its NETWORK thread, not the main thread.
        TaskExecutor.execute(new NotificationsPushTask(this,ThreadType.NETWORK,intent, action));

        return START_STICKY;
    }

    private boolean mReceiveNotifications = true;

    /**
     * Returns the stored init time only while the current time is before its stored expiry;
     * otherwise, or on any storage error, returns 0. Example: init time 1000, expiry 5000: at 4000
     * returns 1000, at 5000 returns 0.
     */
    private long getInitTime() {
        try {
            KeyValueStore storage = AppVersionStep.getInstance().getStorage();
            long startTime = storage.getLong("pref_init_time", 0);
            long endTime = storage.getLong("pref_init_time_valida", 0);
            long currentTime = System.currentTimeMillis();
            if (currentTime < endTime) {
                return startTime;
            }
        } catch (Exception e) {
            StatLogger.info(e);
        }
        return 0;
    }

    /**
     * Sends request 1601 to the notice list endpoint with the last start-up time and init time;
     * the answer comes back through onRequestFinished on this object.
     */
    final void getNotificationsPost() {
        NetworkRequestManager requestManger = NetworkRequestManager.getInstance();
        long lastStartUpTime = AppUtil.getLastStartUpTime();
        long initTime = getInitTime();
        Request request = new Request(1601);
        request.setRequestPath("/api/op.notice.getList");
        request.put("lastTime", lastStartUpTime);
        request.put("initTime", initTime);
        requestManger.execute(request, this);
        // The last-push time is written as soon as the request is handed off, not when it
        // succeeds, so a failed request still counts as a fetch.
        AppVersionStep.getInstance().getStorage().putLong("notifications_push_last_time", System.currentTimeMillis());
    }

    /**
     * For each result: build a record with status 0, update the row if the code already exists or
     * insert it otherwise, report a receive event, then decide via showNotify whether to show,
     * schedule or expire it. A null list does nothing.
     */
    final void addNotificationsByJsArray(ArrayList<NotificationResult> notificationResults) {
        if (notificationResults != null) {
            long currentTime = new Date().getTime();
            try {
                // This flag only picks which preference key receives the batch's id map after the
                // loop.
                boolean isNetWork = AppVersionStep.getInstance().getStorage().getBoolean("notifications_push_network_state", false);

                // Maps every message code in this batch to the same batch timestamp string.
                Map<String, String> map = new HashMap<String, String>();
                String currentTimeString = String.valueOf(System.currentTimeMillis());
                for (int i = 0; i < notificationResults.size(); i++) {
                    NotificationResult notificationResult = notificationResults.get(i);
                    int code = notificationResult.msgId;
                    int type = notificationResult.typeId;
                    String name = notificationResult.title;
                    String content = notificationResult.summary;
                    // Despite its name, this holds the record's display time as a long.
                    long sdf = notificationResult.displayTime;
                    String url = notificationResult.targetLocation;
                    long validStart = notificationResult.validStartTime;
                    long validEnd = notificationResult.validEndTime;
                    String showStart = notificationResult.showStartTime;
                    String showEnd = notificationResult.showEndTime;
                    NotificationRecord notificationRecord = new NotificationRecord(code, type, name, content, sdf, url, 0, validStart, validEnd, showStart, showEnd, notificationResult.iconUrl, notificationResult.btnText,
                            notificationResult.msgImgUrl);
                    // 先查数据库是否有相同的，有的话更新
                    NotificationRecord queryRecord = mDao.findById(code);
                    map.put(String.valueOf(notificationRecord.msgId), currentTimeString);
                    if (queryRecord != null) {
                        mDao.update(notificationRecord.msgId, notificationRecord.typeId, notificationRecord.title, notificationRecord.summary, notificationRecord.displayTime, notificationRecord.targetLocation, notificationRecord.status, notificationRecord.validStartTime, notificationRecord.validEndTime, notificationRecord.showStartTime, notificationRecord.showEndTime, notificationRecord.iconUrl, notificationRecord.btnText, notificationRecord.msgImgUrl);
                    }
                    else {

                        SQLiteDatabase db = mDao.getWritableDatabase();
                        StringBuilder sb = null;
                        try {
                            sb = DensityUtil.obtainStringBuilder();
                            // INSERT OR IGNORE means a row that would conflict with an existing
                            // key is silently skipped instead of failing. A failure here is caught
                            // and logged, and the loop goes on to the next message.
                            sb.append("INSERT OR IGNORE INTO " + NOTIFICATIONS_TABLE_NAME + " (code, type, title, content, show_time, url, status, valid_start, valid_end, show_start, show_end, logo_url, btn_text, msg_img_url) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                            // Every value is passed through String.valueOf, so a null field is
                            // stored as the text "null" and numbers are stored in text form.
                            db.execSQL(sb.toString(), new Object[]{String.valueOf(notificationRecord.msgId), String.valueOf(notificationRecord.typeId), String.valueOf(notificationRecord.title), String.valueOf(notificationRecord.summary),
                                    String.valueOf(notificationRecord.displayTime), String.valueOf(notificationRecord.targetLocation), String.valueOf(notificationRecord.status), String.valueOf(notificationRecord.validStartTime), String.valueOf(notificationRecord.validEndTime), String.valueOf(notificationRecord.showStartTime), String.valueOf(notificationRecord.showEndTime), String.valueOf(notificationRecord.iconUrl), String.valueOf(notificationRecord.btnText), String.valueOf(notificationRecord.msgImgUrl)});
                        } catch (Exception e) {
                            StatLogger.info(e);

                        }
                    }
                    // 收到
                    StatManager.getInstance().submit("msg_receive`" + notificationRecord.msgId + "`" + notificationRecord.typeId + "`", true);

                    WaEvent event = WaEvent.create("act_msg_handle_rate");
                    event.addParam("msg_act", "msg_receive");
                    event.addParam("msg_code", String.valueOf(notificationRecord.msgId));
                    event.addParam("msg_type", String.valueOf(notificationRecord.typeId));
                    WaStatUtils.sendEvent("ctBase", event);
                    // The returned record carries the status showNotify chose; only the show path
                    // writes status back to the table, via notifyObject.
                    notificationRecord = showNotify(notificationRecord, currentTime);
                    StatLogger.debug("Notify#NotificationsPushService addNotificationsByJsArray msg_receive`" + notificationRecord.msgId + "`" + notificationRecord.typeId + "`");
                }

                // Any exception in the loop outside the insert block is caught below, stops later
                // messages from being handled and skips saving the id map.
                if (isNetWork) {
                    PrefJsonUtil.saveMap(map, "notifications_push_network_ids");
                }
                else {
                    PrefJsonUtil.saveMap(map, "notifications_push_normal_ids");
                }
            } catch (Exception e) {
                StatLogger.info(e);
            }
        }
    }

    /**
     * 有效期内执行的操作
     *
     * @param record
     * @param currentTime
     * @param currentDay
     * @param displayDateTime
     * @param displayDateAndTime
     */
    private void doSomeNotifyJob(NotificationRecord record, Long currentTime, long currentDay, long displayDateTime, long displayDateAndTime) {
        // Decides today's action from three instants: display start, start plus 10 minutes, and
        // display end. Example with hours 10:00 to 18:00: at 09:00 an alarm is set at 10:00 plus a
        // random offset; at 10:05 a random time in 10:00 to 10:10 is picked and the message shows
        // now if that time has passed, otherwise by alarm; at 12:00 it shows now; at 19:00 it is
        // moved to tomorrow or expired.
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        //当前时间是否大于消息的显示时间
        boolean isDisplayDateTimeBeforeCurrentTime = currentTime >= displayDateTime;
        //当前时间是否小于消息显示时间后的10分钟
        boolean between = currentTime <= displayDateTime + 10 * 60 * 1000;
        //当前时间是否小于消息的结束时间
        boolean smallerDisplayEndDateTime = currentTime < displayDateAndTime;
        if (!isDisplayDateTimeBeforeCurrentTime) { //今天不在显示时间
            int timeLimit = 10 * 60 * 1000; //10分钟
            long timeRange = timeLimit;
            if (timeLimit + timeRange >= record.validEndTime) {
                timeRange = record.validEndTime - displayDateTime;
            }
            // The alarm time is display start plus an offset from DensityUtil.randomLimit for this
            // range, so waiting messages are spread out rather than all firing at the same
            // instant.
            long randomTime = DensityUtil.randomLimit((int) timeRange).intValue() + displayDateTime;
            StatLogger.debug("Notify#NotificationsPushService doSomeNotifyJob have not to the display time today, random sdf= %s ,code = %d", sdfDateTime.format(randomTime), record.msgId);
            setShowAlarm(this, record.msgId, randomTime);
            record.status = NOTIFICATIONS_STATUS_WAITSHOW;
        } else if (between) {//当前时间是否小于消息的的显示10分钟内
            // Spreads display inside the first 10 minutes (600000 ms) after the start time; a
            // random time already passed means the message is shown immediately.
            long randomTime = DensityUtil.randomLimit(10 * 60 * 1000).intValue() + displayDateTime;
            if (currentTime > randomTime) {//直接弹
                StatLogger.debug("Notify#NotificationsPushService doSomeNotifyJob greater than today's display time and in 10 minutes ago, the random time is over the current time, random sdf=%s ,code = %d", sdfDateTime.format(randomTime), record.msgId);
                notificationsShowType(record);
                record.status = NOTIFICATIONS_STATUS_SHOWED;
            } else {
                //设置闹钟，到随机时间再显示
                StatLogger.debug("Notify#NotificationsPushService doSomeNotifyJob greater than today's display time and in 10 minutes ago, random sdf=%s ,code = %d", sdfDateTime.format(randomTime), record.msgId);
                setShowAlarm(this, record.msgId, randomTime);
                record.status = NOTIFICATIONS_STATUS_WAITSHOW;
            }
        } else if (smallerDisplayEndDateTime) {//当前时间是否小于消息显示结束时间，比如 早9点到晚6点。
            StatLogger.debug("Notify#NotificationsPushService doSomeNotifyJob current time greater than display time after 10 minutes and less than display end time. code = %d", record.msgId);
            notificationsShowType(record);
            record.status = NOTIFICATIONS_STATUS_SHOWED;
        } else { // 顺延到第二天
            // Moves the start time forward exactly 86400000 ms (24 h); the message is rescheduled
            // only if that is still before validEndTime.
            long tomorrowTime = displayDateTime + 24 * 60 * 60 * 1000;
            if (tomorrowTime < record.validEndTime) {
                int timeLimit = 10 * 60 * 1000;
                long timeRange = timeLimit;
                // Narrows the random range so the scheduled time cannot go past validEndTime.
                // Example: validEndTime 4 min after tomorrow's start gives a range of 240000 ms
                // instead of 600000.
                if (tomorrowTime + timeLimit > record.validEndTime) {
                    timeRange = record.validEndTime - tomorrowTime;
                }
                long randomTime = DensityUtil.randomLimit((int) timeRange).intValue() + tomorrowTime;
                StatLogger.debug("Notify#NotificationsPushService doSomeNotifyJob tomorrow display time. random sdf=%s ,code = %d", sdfDateTime.format(randomTime), record.msgId);
                setShowAlarm(this, record.msgId, randomTime);
                record.status = NOTIFICATIONS_STATUS_WAITSHOW;
            } else {
                // 状态过期
                record.status = NOTIFICATIONS_STATUS_EXPIRED;
            }
        }
    }

    /**
     * 执行显示操作
     * 如果有开始时间结束时间，则判断开始，执行当前的显示，或者等到第二天显示，或者过期
     *
     * @param record
     * @param currentTime
     * @return
     */
    private NotificationRecord showNotify(NotificationRecord record, long currentTime) {
        // Decision order: a validity window containing now with daily hours goes to
        // doSomeNotifyJob; such a window without hours shows at once; a window not containing now
        // expires; no window but a display time either expires if passed or sets an alarm at it;
        // neither shows at once. Any parse or other error is logged and the record is returned as
        // it was.
        try {
            //有有效期 且 今天在有效期之内
            if (record.validStartTime != 0 && (currentTime > record.validStartTime && currentTime < record.validEndTime)) {
                // showStartTime and showEndTime are dereferenced here, so a null value throws and
                // is caught below, leaving the record unchanged.
                if (!record.showStartTime.equals("") && !record.showEndTime.equals("")) {
                    SimpleDateFormat sdfDay = new SimpleDateFormat("yyyyMMdd");
                    SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                    // 0点
                    long currentDay = sdfDay.parse(sdfDay.format(currentTime)).getTime();
                    //获取今天显示开始的时间(如: 10:00:00)，格式为 yyyyMMdd HH:mm:ss 格式的 long值
                    long displayDateTime = sdfDateTime.parse(sdfDay.format(currentTime) + " " + record.showStartTime).getTime();
                    //获取今天显示结束的时间(如: 18:00:00)，格式为 yyyyMMdd HH:mm:ss 格式的 long值
                    long displayDateAndTime = sdfDateTime.parse(sdfDay.format(currentTime) + " " + record.showEndTime).getTime();
                    doSomeNotifyJob(record, currentTime, currentDay, displayDateTime, displayDateAndTime);
                } else {
                    StatLogger.debug("Notify#NotificationsPushService showNotify if display time is null. random sdf = , code = " + record.msgId);
                    notificationsShowType(record);
                }
            } else {
                // 可以显示的有效日期已经过了
                if (record.validStartTime != 0) {
                    record.status = NOTIFICATIONS_STATUS_EXPIRED;
                } else {//无有效期的
                    // 根据时效执行
                    if (record.displayTime != 0) {
                        if (currentTime > record.displayTime) {
                            record.status = NOTIFICATIONS_STATUS_EXPIRED;
                        } else {
                            setShowAlarm(getApplicationContext(), record.msgId, record.displayTime);
                            record.status = NOTIFICATIONS_STATUS_WAITSHOW;
                        }
                    } else {
                        notificationsShowType(record);
                        record.status = NOTIFICATIONS_STATUS_SHOWED;
                    }
                }
            }
        } catch (Exception e) {
            StatLogger.info(e);
        }
        return record;
    }

    /**
     * Type 2 messages on a special channel are held back for the first 604800000 ms (7 days) after
     * the stored init time; otherwise, and for every other type, execution falls through to the
     * default and the message is shown.
     */
    final void notificationsShowType(NotificationRecord record) {

        switch (record.typeId) {
            case NOTIFICATIONS_SHOW_TYPE_2:
                if (AppUtil.isSpecialChannel(this)) {
                    long startTime = AppVersionStep.getInstance().getStorage().getLong("pref_init_time", 0);
                    if (startTime + 7 * 24 * 60 * 60 * 1000 > System.currentTimeMillis()) {
                        return;
                    }
                }
            default:
                notifyObject(record, 1008611 + record.msgId);
        }
    }

    /**
     * Does nothing when the user turned notifications off or the record is null. Otherwise assigns
     * a status-bar id, shows the message, marks the row as shown in the table and reports a
     * display event.
     */
    private void notifyObject(NotificationRecord notificationRecord, int notifyType) {
        if (!mReceiveNotifications) {
            return;
        }

        if (notificationRecord == null) {
            return;
        }

        // Type 1 messages always use one fixed status-bar id, so a newer type 1 message takes the
        // place of the older one in the bar.
        if (notificationRecord.typeId == 1) {
            notificationRecord.notifyId = 1008613;
        } else {
            //获取 消息记录表里记录的 状态栏Id
            if (mMsgIdMateNotifyId != null && mMsgIdMateNotifyId.length() > 0 && mMsgIdMateNotifyId.has("" + notificationRecord.msgId)) {
                try {
                    notificationRecord.notifyId = mMsgIdMateNotifyId.getInt("" + notificationRecord.msgId);
                } catch (JSONException e) {
                    StatLogger.info(e);
                }

            } else {
                // A new message takes the head of the pool and moves it to the tail. Example: pool
                // [1008611, 1008612] gives 1008611 and becomes [1008612, 1008611], so the next new
                // message gets 1008612.
                notificationRecord.notifyId = mNotifyIdList.get(0);
                //以下三句使 notifyId 在列表中的 id 间轮换
                mNotifyIdList.remove(0);
                mNotifyIdList.add(notificationRecord.notifyId);
                Map<String,String> map = new HashMap<String, String>();
                map.put("" + notificationRecord.msgId,"" + notificationRecord.notifyId);
                PrefJsonUtil.saveMap(map, "notifications_msgid_mate_notifyid");
                // Reloaded after saving so later lookups in this process see the mapping as it was
                // stored.
                mMsgIdMateNotifyId = PrefJsonUtil.loadJson("notifications_msgid_mate_notifyid");
            }

        }

        NotificationHelper.show(notificationRecord);
        // Reads both pool entries; the pool always holds two ids because each removal is followed
        // by an add.
        StatLogger.debug("Notify#NotificationsPushService notifyObject %d, %d", mNotifyIdList.get(0), mNotifyIdList.get(1));

        // Persists only the shown status here; statuses chosen for waiting or expired records stay
        // in memory.
        mDao.updateStatus(notificationRecord.msgId, NOTIFICATIONS_STATUS_SHOWED);
        StatManager.getInstance().submit("msg_display`" + notificationRecord.msgId + "`" + notificationRecord.typeId + "`", true);


        WaEvent event = WaEvent.create("act_msg_handle_rate");
        event.addParam("msg_act", "msg_display");
        event.addParam("msg_code", String.valueOf(notificationRecord.msgId));
        event.addParam("msg_type", String.valueOf(notificationRecord.typeId));
        WaStatUtils.sendEvent("ctBase", event);

        StatLogger.debug("Notify#NotificationsPushService notifyObject msg_display`" + notificationRecord.msgId + "`" + notificationRecord.status + "`");
    }

    private void setShowAlarm(Context context, int notifictionsCode, long showTime) {
        // The message code goes in the extras so the alarm broadcast can identify which stored
        // record to show.
        Intent i = NotificationHelper.createReceiverIntent(context, NOTIFICATION_TO_SHOW_TYPE, "NotificationsIn" + notifictionsCode);

        i.putExtra("notifictionsCode", notifictionsCode);
        i.putExtra("request", "notifictions_jump_to_page");
        // Request code 0 and no flags for every message; whether alarms for different codes stay
        // apart depends on the intent built by createReceiverIntent, as extras alone do not make
        // PendingIntents distinct.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        // RTC_WAKEUP wakes the device at the given wall-clock time; a later set with an equal
        // PendingIntent replaces the earlier alarm.
        am.set(AlarmManager.RTC_WAKEUP, showTime, pi);
    }

    /**
     * 自动显示等待显示的通知
     */
    final void getWaitShowNotificationsToShow() {
        // 获取等待时间显示的通知
        List<NotificationRecord> list = mDao.queryByStatus(NOTIFICATIONS_STATUS_WAITSHOW, null);
        // Each waiting record is re-checked against one shared current time; ones whose window has
        // passed are marked expired in memory, and ones now due are shown and saved as shown.
        if (list.size() > 0) {
            long currentTime = System.currentTimeMillis();
            for (NotificationRecord record : list) {
                showNotify(record, currentTime);
            }
        }
    }

    @Override
    public void onLowMemory() {
        StatLogger.info("Notify#NotificationsPushService onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onNotify(BizMessage notification) {

    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData2) {

        // Only two request types are handled; any other finished request is ignored.
        switch (request.getRequestType()) {
            case 1601:
                Bundle resultData1 = resultData2;
                // The notice-list bundle is parsed on an IO thread by the list task, off the
                // thread that delivered this callback.
                TaskExecutor.execute(new NotificationListTask(this,ThreadType.IO, resultData1));
                break;
            case 12003:
                // Request 12003 carries the forum message count; it is handed to ForumHelper and a
                // receive event is recorded.
                ForumHelper.handleMessageCount(resultData2);
                StatManager.getInstance().recordArgs("bbsmsg_receive", "tzl_all", "", "");
                break;
        }
    }

    @Override
    public void onRequestError(Request errorRequest, Bundle errorData, int bizErrorCode, int networkErrorType, String msg) {
    }

    @Override
    public boolean checkTime(int alarmId) {
        // Returns true only for alarm 1008, the only id registered in registerAlarmEvent.
        boolean isHandle = false;
        switch (alarmId) {
            case 1008:
                isHandle = true;
                break;

        }
        return isHandle;
    }

    @Override
    public void handleAlarmEvent(int alarmId) {
        switch (alarmId) {
            case 1008:
                // The check time is stored before the splash data is read, so it is recorded even
                // when no splash data is saved.
                AppVersionStep.getInstance().getStorage().putLong("prefs_key_notification_check_promote_splash_last_time", System.currentTimeMillis());
                String downloadSplashArg = AppVersionStep.getInstance().getStorage().getString("prefs_key_new_promote_splash_data", null);
                // Stored splash data is parsed only when present; null or empty means there is
                // nothing to process.
                if (!TextUtils.isEmpty(downloadSplashArg)) {
                    SplashManager.parseSplashData(downloadSplashArg);
                }
                break;
        }
    }

    final void startSyncFollowData() {

        // Any account status other than 0 counts as logged in; with status 0 no follow sync is
        // started.
        boolean loginStatus = AccountManagerProvider.getInstance().getAccountStatus() != 0;
        if (loginStatus) {
            FollowSyncHelper.syncFollowState(true, true, true);
        }
    }

}
