/*
 * Runs a streamed trial session of a game inside an activity. onCreate checks the intent and the
 * network, initialises the player SDK once per process, and starts loading it. startPlay attaches
 * an SWPlayer fragment and passes the login parameters to it. The player's callbacks then drive
 * onPlayStarted, the frame and latency handlers and onPlayError. Once play starts,
 * checkPlayProgress re-posts a one-second countdown task through the shared handler, uploads play
 * time at intervals and shows the time-based prompts. Every exit path goes through stopPlay, which
 * stops the player, reports time, releases the trial account for some login ways and turns off
 * further periodic uploads.
 */
package cn.brivovia.gamemanager.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.tryplay.PullUpUrlBuilder;
import cn.brivovia.gamemanager.game.tryplay.TryPlayAwardHelper;
import cn.brivovia.gamemanager.game.tryplay.TryPlayStat;
import cn.brivovia.gamemanager.game.tryplay.request.UpdateTrialDuration;
import cn.brivovia.gamemanager.game.tryplay.api.service.client_server_biz.game.trial.TrialPlayService;
import cn.brivovia.gamemanager.game.tryplay.api.service.client_server_biz.game.trial.TrialReleaseService;
import cn.brivovia.gamemanager.game.tryplay.view.TryPlayExitView;
import cn.brivovia.gamemanager.game.tryplay.view.TryPlayLoadingView;
import cn.brivovia.gamemanager.game.tryplay.view.TryPlaySettingView;
import cn.brivovia.gamemanager.game.tryplay.view.TryPlayToastView;
import cn.brivovia.gamemanager.home.main.home.DownloadHelper;
import cn.brivovia.gamemanager.home.main.home.view.PayFirstHelper;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.ui.BaseActivity;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.netcheck.NetworkChecker;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.dialog.custom.DialogCallback;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;
import cn.brivovia.library.uilib.adapter.dialog.custom.confirm.ConfirmDialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.custom.base.DialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.custom.base.DialogGravity;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DisplayUtil;

import com.ishunwan.player.playinterface.IPlayCallback;
import com.ishunwan.player.playinterface.SWPlayLoader;
import com.ishunwan.player.playinterface.SWPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import elritia.wk.R;

import org.json.JSONException;

/**
 * 试玩
 */
public class TryPlayActivity extends BaseActivity implements NotifyListener {

    public static final String KEY_TASK_ID = "";
    public static final String KEY_UCID = "ucid";
    public static final String KEY_GAME_INFO = "game_info";
    public static final String KEY_TOKEN = "bundle_temp_token";
    public static final String KEY_VERSION = "bundle_sdk_ver";
    public static final String KEY_LOGIN_WAY = "bundle_login_way";
    public static final String KEY_VALID_CODE = "bundle_valid_code"; //验证码
    /**
     * Thresholds compared against remainingPlayMs. The 15-minute one is measured from the start,
     * as totalPlayMs minus this value.
     */
    private static final long TIME_5_MINUTE = 5 * 60 * 1000;
    private static final long TIME_15_MINUTE = 15 * 60 * 1000;
    public String taskId;
    DownLoadItemDataWrapper gameItem;
    SWPlayer player;
    long ucid;
    String token;
    /**
     * 登录方式
     *
     */
    int loginWay;
    String validCode;
    String sdkVersion;
    TryPlayLoadingView loadingView;
    TryPlayExitView exitView;
    TryPlaySettingView settingView;
    TryPlayAwardHelper trialHelper;
    /**
     * Trial length in milliseconds, set once in onPlayStarted from the seconds the player reports,
     * for example 1800 s gives 1,800,000 ms.
     */
    long totalPlayMs;
    /**
     * Starts equal to totalPlayMs. checkPlayProgress ends the trial with the time-up dialog once
     * this is zero or less.
     */
    long remainingPlayMs;
    /**
     * Each warning flag makes its prompt show at most once per session, even though
     * checkPlayProgress runs about every second.
     */
    private boolean warned5min;
    private boolean warned15min;
    /**
     * 上次网络提示
     */
    private long lastSharpnessTipTime = 0;
    /**
     * 本地记录时，时间间隔
     */
    private int uploadIntervalMs = 3 * 1000;
    /**
     * 上次时间上报时间
     */
    private long lastUploadTime = 0;
    /**
     * 是否还可以上报时长
     */
    private boolean canUpload = true;
    /**
     * 离开时如果开着，则上报时长
     */
    boolean uploadOnExit = true;
    /**
     * 当前网络环境
     */
    private NetworkType networkType = NetworkType.UNAVAILABLE;
    /**
     * 视频帧丢失次数
     */
    int frameLostCount = 0;
    /**
     * 视频卡顿次数
     */
    int delayCount = 0;

    /**
     * 本次开始时间
     */
    long playStartTime = -1;

    /**
     * 帧率采样次数，满10次上报一次
     */
    int frameLostCountV2 = 0;
    /**
     * 网络延迟采样次数，满10次上报一次
     */
    int delayCountV2 = 0;
    /**
     * Set by the first onPlayStarted only. It also gates uploadTryPlayTime, so no duration is sent
     * before play really begins.
     */
    boolean started = false;
    /**
     * When true, stopPlay skips the account release step. stopPlay sets it directly for login ways
     * 0 to 2.
     */
    boolean released = false;
    /**
     * Shared by the countdown and network-warning tasks. onDestroy clears all of its pending work,
     * so neither task outlives the activity.
     */
    Handler handler = new Handler();
    /**
     * Each listener is given this activity and is created with the instance, so the callbacks
     * exist before startPlay registers them on the player.
     */
    TryPlaySettingView.SettingCallback settingCallback = new SettingCallbackListener(this);
    IPlayCallback.IPlayListener playListener = new PlayListenerImpl(this);
    IPlayCallback.IPlayPropertyChangedListener propertyListener = new PlayPropertyListener(this);
    IPlayCallback.IPlayRealTimeListener realTimeListener = new TryPlayRealTimeListener(this);
    private Runnable countdownRunnable = new CountdownRunnable(this);
    private TryPlayToastView toastView;

    /**
     * 创建播放器并开始试玩
     */
    void startPlay() {
        // Creating the player may throw. In that case the activity exits with a toast, logs a
        // prepare failure and skips the setup below.
        try {
            player = new SWPlayer();
        } catch (Exception e) {
            exitByError("SWPlayer create exception " + e.getMessage());
            TryPlayStat.reportEventWithExtra(taskId, "try_play_prepare_fail", gameItem.getGameIdStr(), "", "", "");
            return;
        }
        player.setPlayListener(playListener);
        player.setPlayPropertyChangedListener(propertyListener);
        player.setPlayRealTimeListener(realTimeListener);
        // commitAllowingStateLoss lets the fragment swap go through even if the activity state has
        // already been saved, instead of throwing.
        getFragmentManager().beginTransaction().replace(R.id.container, player.getFragment())
                .commitAllowingStateLoss();
        PullUpUrlBuilder builder = new PullUpUrlBuilder();
        try {
            // token and login_way are written straight into the JSON bizParams, whose put can
            // throw JSONException. The other values go through putBizParam.
            builder.bizParams.put("token", token);
        } catch (JSONException e) {
            StatLogger.error(e.toString());
        }
        builder.putBizParam("task_id", taskId);
        builder.putBizParam("valid_code", validCode);
        try {
            builder.bizParams.put("login_way", loginWay);
        } catch (JSONException e) {
            StatLogger.error(e.toString());
        }
        HashMap<String, String> map = new HashMap<>();
        // The same built parameter string is sent twice: inside the map under "data", and as its
        // own argument to startPlay.
        map.put("data", builder.build());
        String wayValue = gameItem.getGame().trial.trialWays.get(loginWay);
        // The play id is looked up in the game's trial ways by loginWay and is used only if it is
        // all digits. For example "12" becomes 12, while an empty or non-numeric value becomes 0.
        long playId = !TextUtils.isEmpty(wayValue) && TextUtils.isDigitsOnly(wayValue) ? Long.parseLong(wayValue) : 0L;
        // SDK 版本以 8 开头时由 UC 游戏 SDK 的拉起页接管
        String pullUpActivity = !TextUtils.isEmpty(sdkVersion) && sdkVersion.startsWith("8")
                ? "cn.uc.gamesdk.activity.PullupActivity"
                : null;
        player.startPlay(this, playId, pullUpActivity, builder.build(), map);
    }

    /**
     * Called for each frame-rate sample. Only consecutive samples below 10 fps count towards the
     * tip, so one good sample resets the run.
     */
    void handleFrameChanged(int fps) {
        StatLogger.debug("TryPlay$$ handleFrameChanged " + fps);
        if (fps < 10) {
            frameLostCount++;
        } else {
            frameLostCount = 0;
        }
        // The eighth low sample in a row (count greater than 7) shows the sharpness tip and starts
        // the count again. showSharpnessTip then limits how often it actually appears.
        if (frameLostCount > 7) {
            frameLostCount = 0;
            showSharpnessTip();
        }
        // Any sample below 20 fps is reported on its own. For example, 15 fps is reported but does
        // not add to frameLostCount.
        if (fps < 20) {
            TryPlayStat.reportEvent(taskId, "try_play_per_frame_lost", String.valueOf(fps), "", "");
        }
        // Every tenth sample is reported whatever its value, as a regular sampling stream separate
        // from the low-fps reports.
        frameLostCountV2++;
        if (frameLostCountV2 >= 10) {
            frameLostCountV2 = 0;
            TryPlayStat.reportEvent(taskId, "try_play_per_frame_lost_v2", String.valueOf(fps), "", "");
        }
    }

    /**
     * Reports the failure twice, shows the exit overlay with a message chosen by error code, then
     * stops the player. Codes without a dedicated message fall back to the generic error text.
     */
    void onPlayError(int errorCode, String errorMessage) {
        TryPlayStat.reportEvent(taskId, "trialplay_fail", gameItem.getGameIdStr(),
                String.valueOf(errorCode), errorMessage);
        TryPlayStat.reportEventWithExtra(taskId, "try_play_action_start_play_fail",
                gameItem.getGameIdStr(), errorMessage, "", String.valueOf(errorCode));
        String detail = "onPlayError, errorCode=" + errorCode + ", errorMessage=" + errorMessage;
        StatLogger.debug("TryPlay# onPlayError " + detail);
        exitByDialog(errorCode,
                errorCode == 196614
                ? "试玩空闲时间过长\n您可下载游戏继续畅玩~"
                : errorCode == -4444
                ? "网络中断啦\n您可下载游戏继续畅玩~"
                : errorCode == 402
                ? "当前在线人数较多，请稍后再试\n您可以下载游戏继续畅玩~"
                : errorCode == 403
                ? "当天试玩时间已经耗尽\n您可以下载游戏继续畅玩~"
                : "出错啦\n您可下载游戏继续畅玩~");
        // stopPlay uploads duration while uploadOnExit is still true. Clearing the flag afterwards
        // stops a later stopPlay, such as the one in finish or onDestroy, from uploading again.
        stopPlay();
        uploadOnExit = false;
    }

    void onPlayStarted(long seconds) {
        // The player may report a start more than once, but only the first report sets up the
        // session and sends the success statistics.
        if (!started) {
            started = true;
            TryPlayStat.reportEvent(taskId, "trialplay_suc", "", gameItem.getGameIdStr(),
                    String.valueOf(seconds));
            TryPlayStat.reportEvent(taskId, "try_play_action_start_play",
                    gameItem.getGameIdStr(), String.valueOf(seconds), "");
            TryPlayStat.addReportedId(gameItem.getGameId());
            StatLogger.debug("TryPlay# onPlayStarted seconds:" + seconds);
            // A negative duration is treated as a failed start, and the activity exits instead of
            // showing the game.
            if (seconds < 0L) {
                exitByError("遇到异常了。");
            } else {
                loadingView.setVisibility(View.GONE);
                exitView.setVisibility(View.GONE);
                settingView.show();
                settingView.setSWPlayer(player);
                totalPlayMs = 1000L * seconds;
                remainingPlayMs = totalPlayMs;
                playStartTime = SystemClock.elapsedRealtime();
                NetworkType type = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getInstance());
                // Wi-Fi starts at level 2 and mobile data at level 3. On any other network type
                // the player keeps its default level and the quality UI is left unchanged.
                if (type.isWifi()) {
                    player.changePlayLevel(2);
                    settingView.setQualityUI(2, true);
                } else if (type.isMobile()) {
                    player.changePlayLevel(3);
                    settingView.setQualityUI(3, true);
                }
                // Starts the countdown loop: checkPlayProgress re-posts countdownRunnable every
                // second while time remains.
                checkPlayProgress();
                // Rounds the remaining time up to whole minutes, for example 90 s gives 1.5, shown
                // as 2.
                String minutes = (int) Math.ceil(seconds * 1.0F / 60.0F) + "";
                showBlockingToast("剩余试玩时长" + minutes + "", minutes, 5000L, true);
                if (loginWay == 3) {
                    showBlockingToast("", "", 5000L, true);
                }
                trialHelper = new TryPlayAwardHelper(this, gameItem);
                trialHelper.requestStatus();
                // Schedules a network check five seconds after play starts. onDestroy removes it
                // if the activity closes first.
                handler.postDelayed(new NetworkWarningRunnable(this), 5000L);
                List<Integer> gameIds = new ArrayList<>();
                gameIds.add(Integer.valueOf(gameItem.getGameId()));
                TrialPlayService.INSTANCE
                        .play(gameIds)
                        .asynExecCallbackOnUI(new PlayRecordCallback(this));
            }
        }
    }

    /**
     * Works like handleFrameChanged, but on latency. Eight samples in a row above 250 trigger the
     * tip, samples above 80 are reported one by one, and every tenth sample is reported
     * regardless.
     */
    void handleNetworkDelay(int delay) {
        StatLogger.debug("TryPlay$$ handleNetworkDelay " + delay);
        if (delay > 250) {
            delayCount++;
        } else {
            delayCount = 0;
        }
        if (delayCount > 7) {
            delayCount = 0;
            showSharpnessTip();
        }
        if (delay > 80) {
            TryPlayStat.reportEvent(taskId, "try_play_per_network_delay", String.valueOf(delay), "", "");
        }
        delayCountV2++;
        if (delayCountV2 >= 10) {
            delayCountV2 = 0;
            TryPlayStat.reportEvent(taskId, "try_play_per_network_delay_v2", String.valueOf(delay), "", "");
        }
    }

    /**
     * 下载游戏
     */
    void downloadGame(String from) {
        // Game type 0 cannot be downloaded. A download starts only when there is no download
        // record and the game is either not installed or needs an upgrade. Every other case shows
        // a message instead.
        if (gameItem.getGameType() == 0) {
            Toast.makeText(this, "游戏暂未开放下载", Toast.LENGTH_SHORT).show();
        } else if (gameItem.getDownloadRecord() == null && (!gameItem.isInstalled() || gameItem.needUpgrade())) {
            // A null or empty source is normalised to an empty string before it is passed to the
            // download helper.
            if (TextUtils.isEmpty(from)) {
                from = "";
            }
            DownloadHelper.startDownload(gameItem, new DownloadCallback(this, from), from);
        } else {
            Toast.makeText(this, "游戏已经在下载中或者已经安装了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 预约游戏
     */
    void reserveGame(String from) {
        // A reserve status of 1 only shows a toast. Otherwise a reservation is sent, by mobile
        // when the game's op settings require it.
        if (gameItem.getGame().reserve != null && gameItem.getGame().reserve.status == 1) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        } else {
            boolean byMobile = gameItem.getGame().op != null && gameItem.getGame().op.needReserveByMobile;
            GameReserveUtil.sendReserve(gameItem.getGameId(), byMobile, from, false, null);
        }
    }

    /**
     * 反馈弹框
     */
    void showFeedbackDialog() {
        // A one-element array so the click listener and the dismiss listener share one mutable
        // submitted flag.
        boolean[] submitted = {false};
        FeedbackDialogBuilder feedbackBuilder = new FeedbackDialogBuilder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.try_play_feed_back, null);
        EditText reportText = (EditText) view.findViewById(R.id.et_report);
        reportText.setOnEditorActionListener(new FeedbackEditorActionListener(this, reportText));
        // The QQ group text comes from dynamic config. A missing value is shown as an empty group
        // instead of null.
        String qqGroup = DynamicConfig.getInstance().getString("flex_try_play_qq_group");
        TextView qqView = (TextView) view.findViewById(R.id.tv_qq);
        if (TextUtils.isEmpty(qqGroup)) {
            qqGroup = "";
        }
        qqView.setText("试玩官方QQ交流群：" + qqGroup);
        ((TextView) view.findViewById(R.id.tv_copy)).setClickable(true);
        feedbackBuilder.setContentView(view).setTitle("").showLeftButton(true).setCloseVisible(true)
                .setLeftButtonText("").showRightButton(true).setRightButtonText("");
        // Side margins are 150 dp in landscape and 25 dp in portrait, so the dialog stays narrow
        // on wide screens.
        int margin = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? DisplayUtil.dip2px(this, 150f) : DisplayUtil.dip2px(this, 25f);
        // Back cannot cancel this dialog, but a touch outside can. Auto-dismiss is off, so closing
        // it is left to the click callback.
        new DialogBuilder<>(this)
                .setContentBuilder(feedbackBuilder.build())
                .setLayoutParams(margin, 0, margin, 0)
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setAutoDismiss(false)
                .setCallback(new FeedbackDialogClickListener(this, qqGroup, reportText, submitted))
                .setDismissCallback(new FeedbackDismissListener(this, submitted))
                .setGravity(DialogGravity.CENTER)
                .build()
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_try_play);
        // The activity continues only when the intent carries a game item that supports trial
        // play. Otherwise it finishes before any view or SDK work.
        boolean valid=true;
        Intent intent = getIntent();
        if (intent == null) {
            valid=false;
        } else {
            gameItem = intent.getParcelableExtra(KEY_GAME_INFO);
            if (gameItem != null&&gameItem.hasTryPlay()) {
                taskId = intent.getStringExtra(KEY_TASK_ID);
                ucid = intent.getLongExtra(KEY_UCID, 0);
                token = intent.getStringExtra(KEY_TOKEN);
                loginWay = intent.getIntExtra(KEY_LOGIN_WAY, 0);
                validCode = intent.getStringExtra(KEY_VALID_CODE);
                sdkVersion = intent.getStringExtra(KEY_VERSION);
                TryPlayStat.statK3 = loginWay;
                // 本地记录上报时间间隔
                int scTime = DynamicConfig.getInstance().getInt("flex_try_play_upload_time_interval");
                if (scTime > 0) {
                    uploadIntervalMs = scTime;
                }
            }else{
                valid=false;
            }
        }
        if (!valid) {
            finish();
            return;
        }
        TryPlayStat.reportEvent(taskId, "try_play_action_prepare", gameItem.getGameIdStr(), "", "");
        // Without a network the activity exits at once and logs a prepare failure, so the views
        // below are never bound.
        if (!NetworkChecker.isNetworkAvailable(this)) {
            exitByError("");
            TryPlayStat.reportEventWithExtra(taskId, "try_play_prepare_fail", gameItem.getGameIdStr(), "", "", "");
        } else {
            loadingView = (TryPlayLoadingView) findViewById(R.id.v_loading);
            exitView = (TryPlayExitView) findViewById(R.id.v_exit);
            settingView = (TryPlaySettingView) findViewById(R.id.v_setting);
            settingView.setData(taskId, gameItem, settingCallback);
            toastView = (TryPlayToastView) findViewById(R.id.v_toast);
            toastView.setData(taskId, gameItem);

            loadingView.setVisibility(View.VISIBLE);
            exitView.setVisibility(View.GONE);
            settingView.hide();
            StatLogger.debug("TryPlay# load sdk start");
            // TryPlayStat.inTrial records a successful SDK init for the process, so later
            // activities skip init. A failed init is retried the next time.
            if (!TryPlayStat.inTrial) {
                String uid = AppUtil.getUuid();
                boolean r = SWPlayLoader.init("", "", AppUtil.getDeviceId(BrivoViaClientApplication.getInstance()), uid);
                StatLogger.debug("TryPlay# init sdk result:" + r + " uuid:" + uid);
                if (r) {
                    TryPlayStat.inTrial = true;
                }
            }
            // Loading runs asynchronously, and results come back through TryPlayLoaderCallback. If
            // no loader is available the activity exits with a prepare failure.
            SWPlayLoader loader = SWPlayLoader.get();
            if (loader != null) {
                loader.setDebugMode(false);
                loader.setListener(new TryPlayLoaderCallback(this));
                loader.load(this);
            } else {
                exitByError("");
                TryPlayStat.reportEventWithExtra(taskId, "try_play_prepare_fail", gameItem.getGameIdStr(), "", "", "");
            }

        }
        // Stores the starting network type so onNotify can tell a later switch from Wi-Fi to
        // mobile data.
        networkType = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getInstance());
        GenericFramework.getInstance().getNotificationCenter().registerNotification("base_biz_network_state_changed", this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Exceptions thrown while restoring saved state are logged and ignored, so the activity
        // still opens.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            StatLogger.error(e.toString());
        }
    }

    /**
     * The message is built with the layer lock set, and the toast view decides how it is shown.
     */
    public final void showBlockingToast(String tag, String message, long duration, boolean balckingMirror) {
        final TryPlayToastView.ToastMessage tm = new TryPlayToastView.ToastMessage.Builder()
                .setTag(tag)
                .setMessage(message)
                .setDuration(duration)
                .setLayerLock(true)
                .build();
        toastView.showMessage(tm);
    }

    public final void showToast(boolean balckingMirror, String tag, String message, long duration) {
        final TryPlayToastView.ToastMessage tm = new TryPlayToastView.ToastMessage.Builder()
                .setSilent(false)
                .setTag(tag)
                .setMessage(message)
                .setDuration(duration)
                .build();
        toastView.showMessage(tm);
    }

    /**
     * The message is always shown for 10,000 ms, and the callback is passed on so the toast can
     * start the setting actions, such as downloading.
     */
    private void showToastWithCallback(boolean balckingMirror, String tag, String message, long duration, TryPlaySettingView.SettingCallback callback) {
        final TryPlayToastView.ToastMessage tm = new TryPlayToastView.ToastMessage.Builder()
                .setSilent(false)
                .setTag(tag)
                .setMessage(message)
                .setDuration(10000)
                .setCallback(callback)
                .build();
        toastView.showMessage(tm);
    }

    @Override
    public void finish() {
        // Stops play before finishing, so every exit path runs the same cleanup.
        stopPlay();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops listening for network changes, clears the handler's pending tasks and cleans up
        // again. The game id is reported as "0" when the intent had no game item.
        super.onDestroy();
        GenericFramework.getInstance().getNotificationCenter().unregisterNotification("base_biz_network_state_changed", this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        stopPlay();
        TryPlayStat.reportEvent(taskId, "try_play_action_exit", gameItem != null ? gameItem.getGameIdStr() : "0", "", "");
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation through confirmExit instead of closing directly.
        confirmExit(true);
    }

    /**
     * 释放res
     */
    final void stopPlay() {
        // stopPlay can run several times, from an error, from finish and from onDestroy. Setting
        // player to null makes later calls skip stopping it.
        if (player != null) {
            player.stopPlay();
            player = null;
        }
        // Play time is reported from playStartTime, which is then reset to -1 to mark that no
        // session is running.
        TryPlayStat.reportPlayTime(gameItem, playStartTime, taskId);
        playStartTime = -1;
        if (!released) {
            // For login ways 0, 1 and 2 nothing is released, so the step is just marked done.
            // Other ways send a release request for the ucid and token, and its result goes to
            // ReleaseAccountCallback.
            if (loginWay == 0
                    || loginWay == 1
                    || loginWay == 2) {
                released = true;
            } else {
                TrialReleaseService.INSTANCE
                        .release(ucid, token)
                        .asynExecCallbackOnUI(new ReleaseAccountCallback(this));
            }
        }
        if (uploadOnExit) {
            uploadTryPlayTime();
        }
        // Stops the periodic uploads in checkPlayProgress once the session has ended.
        canUpload = false;
    }



    /**
     * Despite their names, id is the dialog message, title is the left button text and content is
     * the right button text. Side margins follow the same orientation rule as the feedback dialog.
     */
    public final void showConfirmDialog(CharSequence id, String title, String content, OnDialogClickListener callback) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.setTitle("").setMessage(id).setLeftButtonText(title).showLeftButton(true).setRightButtonText(content).showRightButton(true);
        int margin = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? DisplayUtil.dip2px(this, 150f) : DisplayUtil.dip2px(this, 25f);
        new DialogBuilder<>(this)
                .setContentBuilder(builder.build())
                .setLayoutParams(margin, 0, margin, 0)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setCallback(callback)
                .setGravity(DialogGravity.CENTER)
                .build()
                .show();
    }

    /**
     * 错误退出
     *
     * @param msg
     */
    void exitByError(String msg) {
        // Shows the message, logs it and finishes, and finish in turn runs stopPlay.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        StatLogger.debug("TryPlay# exitByError:" + msg);
        finish();
    }

    /**
     * 错误窗口退出
     */
    private void exitByDialog(int playLevel, String message) {
        StatLogger.debug("TryPlay# exitByDialog:" + message);
        // The first argument selects the icon and is also passed to exitView.show: -2 gives the
        // clock icon, and any other value gives the caution icon.
        int iconRes = playLevel == -2
                ? R.raw.ng_tips_icon_clock
                : R.raw.ng_tips_icon_caution;
        exitView.setData(taskId, gameItem, iconRes, message, settingCallback);
        loadingView.setVisibility(View.GONE);
        exitView.show(playLevel);
        settingView.hide();
    }

    /**
     * 每5s tip一下
     */
    final void showSharpnessTip() {
        // No tip at play level 3. At other levels the tip shows at most once every 5000 ms,
        // whichever handler asks for it.
        if (player.getCurrentPlayLevel() != 3) {
            if (SystemClock.elapsedRealtime() - lastSharpnessTipTime > 5000) {
                lastSharpnessTipTime = SystemClock.elapsedRealtime();
                showToast(false, "网络不太好哦，建议切换清晰度试试", "", 3000);
                TryPlayStat.reportEvent(taskId, "sharpness_show", "", gameItem.getGameIdStr(), "");
            }
        }
    }

    final void checkPlayProgress() {
        if (handler == null) {
            return;
        }
        // Uploads play time when more than uploadIntervalMs has passed since the last upload and
        // stopPlay has not yet turned uploads off. With the 3000 ms default, this is about every
        // third tick.
        if (SystemClock.elapsedRealtime() - lastUploadTime > uploadIntervalMs && canUpload) {
            lastUploadTime = SystemClock.elapsedRealtime();
            uploadTryPlayTime();
        }

        String msg;

        if (remainingPlayMs > 0) {
            // Fires once remaining time is five minutes or less, that is 300,000 ms or below.
            if (remainingPlayMs <= TIME_5_MINUTE && !warned5min) {
                warned5min = true;
                msg = "";
                showToast(false, "", msg, 10000);
            }
            // Fires after 15 minutes of play. For example, with totalPlayMs 1,800,000 it fires
            // once remaining drops to 900,000. A trial of 15 minutes or less never reaches this
            // point while time remains.
            if (remainingPlayMs <= totalPlayMs - TIME_15_MINUTE && !warned15min) {
                warned15min = true;
                // Pay-first games that can be bought add the download button text to the prompt.
                // Other games get the plain download suggestion. Both prompts pass
                // settingCallback.
                if (gameItem.isPayFirst() && PayFirstHelper.isPurchasable(gameItem)) {
                    String info = TryPlaySettingView.getButtonText(gameItem);
                    msg = "你已经玩了15分钟，建议下载游戏" + info + "";
                    showToastWithCallback(false, msg, "" + info, 10000, settingCallback);
                } else {
                    msg = "你已经玩了15分钟，建议下载游戏直接玩";
                    showToastWithCallback(false, msg, "", 10000, settingCallback);
                }
                TryPlayStat.reportEvent(taskId, "download_show", "", gameItem.getGameIdStr(), "");
            }
            // Removing before posting keeps a single pending countdown task, even if
            // checkPlayProgress is called from more than one place.
            handler.removeCallbacks(countdownRunnable);
            handler.postDelayed(countdownRunnable, 1000);
        } else {
            handler.removeCallbacks(countdownRunnable);
            if (remainingPlayMs <= 0) {
                // Time is up: the -2 code shows the clock icon, play stops, and uploadOnExit is
                // cleared so later cleanup does not upload again.
                exitByDialog(-2, "试玩时间已结束\n您可下载游戏后再玩~");
                stopPlay();
                uploadOnExit = false;
            }
        }
    }

    @Override
    public void onNotify(BizMessage message) {
        // Only a switch from Wi-Fi to mobile data shows a toast. The stored type is updated on
        // every network notification.
        if ("base_biz_network_state_changed".equals(message.id)) {
            NetworkType type = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getInstance());
            if (networkType == NetworkType.WIFI && type.isMobile()) {
                showToast(false, "已切换至移动网络", "", 4000);
            }
            networkType = type;
        }
    }

    /**
     * 退出试玩界面
     *
     * @param check false不进行弹框确认
     */
    void confirmExit(boolean check) {
        // If the award helper handles the request through share(), the exit is dropped entirely.
        if (trialHelper != null && trialHelper.share()) {
            return;
        }
        if (!check) {
            finish();
            return;
        }
        // The default exit text comes from dynamic config, with a built-in fallback. For pay-first
        // games that can be bought, a fixed progress-not-saved message replaces it.
        String msg = DynamicConfig.getInstance().getString("flex_try_play_exit_tip");
        if (TextUtils.isEmpty(msg)) {
            msg = "确定退出游戏吗?";
        }

        if (gameItem.isPayFirst() && PayFirstHelper.isPurchasable(gameItem)) {
            msg = "试玩过程中，游戏进度无法保存。\n喜欢游戏可付费下载完整版继续畅玩~";
        }

        // Games of type 0 are passed to the dialog listener as not embedded. Any other type counts
        // as embedded.
        boolean embedded = gameItem.getGameType() != 0;
        showConfirmDialog(msg, TryPlaySettingView.getButtonText(gameItem), "", new TryPlayDialogClickListener(this, embedded));
        TryPlayStat.reportEvent(taskId, "btn_exitgame", "", gameItem.getGameIdStr(), "");
    }

    /**
     * 上报试玩时长
     */
    private void uploadTryPlayTime() {
        // Nothing is sent before the first onPlayStarted. After that, each call sends the task id,
        // the game id and TryPlayStat.statK4 to the server, and ServerReportListener handles the
        // response.
        if (!started) {
            return;
        }
        StatLogger.debug("uploadTryPlayTime");
        NetworkRequestManager.getInstance().sendRequest(new UpdateTrialDuration(taskId, gameItem.getGameId(), TryPlayStat.statK4), new ServerReportListener(this));
    }
}
