/*
 * Runs a full-screen video player screen and its overlay controls. The intent supplies the URL
 * list, any already parsed video infos, share and stat data, and a saved position and state. Once
 * the player core is ready, initPlayer builds an AutoVideoView and wires its listeners. A network
 * check then decides whether to load the current playlist entry, from cached info or by fetching
 * it, or to stop with an error or network-change state. playStateHolder is the shared state:
 * setPlayState pushes it to the state view and controller view. A Timer posts progress ticks to
 * MessageHandler on the main thread, which also hides the controls after a delay. On back, the
 * latest position and state are returned as the activity result.
 */
package cn.brivovia.gamemanager.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.SimpleActivityWrapper;
import cn.brivovia.gamemanager.video.parcel.ArticleVideoInfo;
import cn.brivovia.gamemanager.video.parcel.ResolutionItem;
import cn.brivovia.gamemanager.video.resolution.Playlist;
import cn.brivovia.gamemanager.video.resolution.VideoResolution;
import cn.brivovia.gamemanager.video.model.PlayState.PlayMode;
import cn.brivovia.gamemanager.video.model.PlayState;
import cn.brivovia.gamemanager.video.view.MediaControllerView;
import cn.brivovia.gamemanager.video.view.VideoHeaderView;
import cn.brivovia.gamemanager.video.view.VideoOptionsPopup;
import cn.brivovia.gamemanager.video.view.VideoStateView;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.gateway.GatewayParams;
import cn.brivovia.library.network.net.api2.VideoInfoParseTask;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DebugLog;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.share.core.ShareParameter;
import cn.brivovia.u3wrap.api.LifecycleListener;
import cn.brivovia.u3wrap.core.UCCoreWrap;

import com.UCMobile.Apollo.AutoVideoView;
import com.UCMobile.Apollo.SmartMediaPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import elritia.wk.R;

/**
 * 视频全屏Activity
 *
 */
public class VideoActivity extends SimpleActivityWrapper implements VideoControl, VideoOptionsPopup.OptionListener,
        NotifyListener {

    /**
     * 待播放的视频列表
     */
    public static String urlListExtra = "url_list";

    /**
     * 分享参数
     */
    public static String shareParamsExtra = "shareParams";

    /**
     * Key for an ArrayList of ArticleVideoInfo that initPlayer appends to playlist.items, so
     * matching entries can play without a fetch.
     */
    public static String videoInfoExtra = "video_info";

    /**
     * 是否是DO的直接调用
     */
    public static String directPlayExtra = "is_direct_play";

    /**
     * 播放时长统计
     */
    public static String durationStatExtra = "duration_stat_info";

    /**
     * 统计信息
     */
    public static String statInfoExtra = "stat_info";

    /**
     * 加载错误代码
     */
    private String loadErrorCode = "-997";

    /**
     * 网络错误代码
     */
    private String networkErrorCode = "-998";

    /**
     * 播放过程错误代码
     */
    String playErrorCode = "-999";

    /**
     * Holds the current state and mode. Direct writes to its state, as in seekTo, reach the views
     * only on the next setPlayState call, which pushes the whole holder.
     */
    PlayState playStateHolder = new PlayState();

    /**
     * 分享参数
     */
    private ShareParameter shareParams;

    /**
     * activity resume的时间
     */
    private long resumedAt;

    /**
     * 底部控制杆高度
     */
    private int controlBarHeight;

    /**
     * Duration in milliseconds for every animator made by buildAnimator and fadeView.
     */
    private final int fadeDuration = 300;

    /**
     * Delay in milliseconds before MSG_CONTROLS_HIDE fires. resetHideTimer removes any pending
     * hide first, so each call restarts the full 3500 ms.
     */
    private final int controlsHideDelay = 3500;

    /**
     * 控制杆显示/隐藏动画
     */
    private com.nineoldandroids.animation.AnimatorSet topHideAnimator, topShowAnimator, bottomHideAnimator,
            bottomShowAnimator;

    /**
     * Replaced in initPlayer by the intent list, or by an empty list when that extra is absent.
     * Its size decides what onPlaybackEnded records and where playNext wraps, and playlist.index
     * indexes into it.
     */
    private List<String> urlList = new ArrayList<>();

    /**
     * Quality key passed to VideoInfoParseTask. It is reset to "high" by playNext, normalised by
     * pickResolution in applyVideoInfo, and set by the user in onOptionSelected.
     */
    private String resolution = "high";

    /**
     * UC影片
     */
    AutoVideoView videoView;

    boolean loadingPending = true;

    boolean seekPending = true;

    /**
     * Platform controller kept GONE and only attached to the video view; the visible controls are
     * controllerView.
     */
    private MediaController mediaController;

    /**
     * Non-null only between startProgressTimer and stopProgressTimer; the null check in
     * startProgressTimer prevents a second timer.
     */
    Timer progressTimer;

    private ProgressTimerTask progressTask;

    /**
     * 控制杆是否显示
     */
    private boolean controlsShown;

    /**
     * 当前播放进度
     *
     * @see #progressTimer
     */
    int currentPosition;

    /**
     * 视频总时长
     */
    int totalDuration;

    /**
     * 已保存的播放进度
     */
    int savedProgress;

    /**
     * 播放列表中的视频信息
     */
    Playlist playlist;

    /**
     * Created during activity construction, so its messages are handled on the main thread.
     * onDestroy sets it to null, which is why resetHideTimer checks it.
     */
    MessageHandler messageHandler = new MessageHandler(this);

    /**
     * 是否正在拖动进度条
     */
    boolean seekRequested = false;

    /**
     * 播放进度达到100%
     */
    boolean completed = false;

    /**
     * 是否正在缓冲
     */
    boolean bufferingFlag = false;

    // 悬浮UI元素
    VideoHeaderView headerView;
    VideoStateView stateView;
    MediaControllerView controllerView;

    /**
     * Null until the first applyVideoInfo, then recreated for each loaded video; onResolutionClick
     * does nothing while it is null.
     */
    private VideoOptionsPopup resolutionPopup;

    /**
     * 传入的播放状态
     */
    PlayState.State pendingState;

    // U3wrap
    private LifecycleListener lifecycleListener = new VideoActivityCallback(this);

    GestureDetector gestureDetector;

    /**
     * Consumes double taps by returning true and leaves scrolls to the default handling.
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                      float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Configures the window, binds the three overlay views, and shows LOADING while the player may
     * still be waiting for its core. It calls initPlayer directly only when the core reports it is
     * initialized; otherwise it registers lifecycleListener instead. It then records a view stat
     * whose action is forced to "detail_gamevideo".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView; the platform throws if features
        // are requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.video_activity);

        // Must exist before initPlayer runs, because initPlayer appends intent infos to
        // playlist.items.
        playlist = new Playlist();
        headerView = (VideoHeaderView) findViewById(R.id.header_container);
        headerView.setVisibility(View.VISIBLE);
        headerView.setVideoControlImpl(this);

        controllerView = (MediaControllerView) findViewById(R.id.media_controller_container);
        controllerView.setVideoControlImpl(this);

        stateView = (VideoStateView) findViewById(R.id.video_state_container);
        stateView.setVideoControlImpl(this);

        // Shows the loading state straight away so the screen is not blank while the core is still
        // initializing.
        setPlayState(PlayState.LOADING);

        if (UCCoreWrap.getInstance().coreState.initialized) {
            initPlayer();
        } else {
            // com.UCMobile.Apollo.AutoVideoView需要等待内核初始化
            UCCoreWrap.getInstance().addListener(lifecycleListener);
        }

        // 初始状态为隐藏，第一次隐藏不显示动画
        headerView.setVisibility(View.GONE);
        controllerView.setVisibility(View.GONE);

        // Falls back to an empty StatInfo so the action assignment below never dereferences null.
        StatInfo statInfo = getIntent().getParcelableExtra(statInfoExtra);
        if (statInfo == null) {
            statInfo = new StatInfo();
        }
        statInfo.action = "detail_gamevideo";
        StatManager.getInstance().recordWithThree(statInfo.action, statInfo.a1, statInfo.a2, statInfo.a3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause measures time on screen from this timestamp.
        resumedAt = System.currentTimeMillis();
    }


    /**
     * 上报使用阿波罗播放
     *
     * @param openNeedVps open参数是否需要外部调用，上报给服务端
     */
    void reportApolloPlay(boolean openNeedVps) {
        String apolloVersion = AutoVideoView.getVersionString();
        if (!TextUtils.isEmpty(apolloVersion) && DebugLog.isTagEnabled(DebugLog.apolloTag)) {
            Log.i(DebugLog.apolloTag, "阿波罗版本为" + apolloVersion);
        }
        // Guards the lookup: with index 0 and an empty urlList, open is "".
        String open = playlist.index < urlList.size() ? urlList.get(playlist.index) : "";
        String openNeedVpsString = openNeedVps ? "true" : "false";
        WaEvent waEvent = WaEvent.create("act_apollo_play");
        waEvent.addParam("open", open);
        waEvent.addParam("open_need_vps", openNeedVpsString);
        waEvent.addParam("ap_ver", apolloVersion);
        WaStatUtils.sendEvent("ctBase", waEvent);
    }

    /**
     * 创建AutoVideoView并播放第一个视频
     */
    final void initPlayer() {
        FrameLayout container = (FrameLayout) findViewById(R.id.play_frame);

        videoView = new AutoVideoView(BrivoViaClientApplication.getUpgradedApplication());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(videoView, 0, params);

        mediaController = new MediaController(this);
        mediaController.setVisibility(View.GONE);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        videoView.setPlayerType(SmartMediaPlayer.PlayerType.R2_PLAYER);

        // One touch listener instance is shared by the player and all three overlay views.
        VideoTouchListener touchListener = new VideoTouchListener(this);
        headerView.setOnTouchListener(touchListener);
        stateView.setOnTouchListener(touchListener);
        controllerView.setOnTouchListener(touchListener);
        videoView.setOnTouchListener(touchListener);
        controllerView.setOnSeekBarChangeListener(new VideoSeekListener(this));

        Intent intent = getIntent();
        // The URL list must be set before reportApolloPlay below, which indexes into it. With an
        // empty list that call reports an empty open value.
        urlList = intent.getStringArrayListExtra(urlListExtra);
        if (urlList == null) {
            // null避免
            urlList = new ArrayList<>();
        }
        shareParams = intent.getParcelableExtra(shareParamsExtra);

        ArrayList<ArticleVideoInfo> infoList = intent
                .getParcelableArrayListExtra(videoInfoExtra);
        boolean isDirectPlay = intent.getBooleanExtra(directPlayExtra, false);
        reportApolloPlay(isDirectPlay);
        if (infoList != null) {
            playlist.items.addAll(infoList);
        }

        // Reassigns the duration StatInfo; onPause reports time on screen only when this is
        // non-null.
        statInfo = intent.getParcelableExtra(durationStatExtra);
        // "currentProgress" and "status" are the same keys onBackClick writes, so a caller can
        // pass a returned result back in to resume.
        savedProgress = intent.getIntExtra("currentProgress", 0);
        pendingState = (PlayState.State) intent.getSerializableExtra("status");
        currentPosition = savedProgress;

        controlBarHeight = getResources().getDimensionPixelOffset(
                R.dimen.video_activity_bar_height);

        gestureDetector = new GestureDetector(this, new GestureListener());
        // Network changes arrive through onNotify; this listener is unregistered in onDestroy.
        GenericFramework.getInstance().getNotifyCenter()
                .registerListener("base_biz_network_state_changed", VideoActivity.this);
        playStateHolder.extra = "";
        setPlayState(PlayState.LOADING);

        videoView.setVideoScalingMode(0);

        // 播放完毕监听器
        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        // 错误监听器
        videoView.setOnErrorListener(new VideoErrorListener(this));

        // 信息监听器
        videoView.setOnInfoListener(new ActivityInfoListener(this));

        // 媒体准备好监听器
        videoView.setOnPreparedListener(new ActivityPreparedListener(this));

        // First load: on Wi-Fi it plays, on mobile data it waits for confirmation, and when
        // offline it shows an error.
        checkNetwork();
    }

    /**
     * Activity正在结束时释放播放器
     *
     * @return 是否正在结束
     */
    final boolean releaseIfFinishing(SmartMediaPlayer player) {
        if (isFinishing()) {
            if (player != null) {
                player.release();
            }
            return true;
        }
        return false;
    }

    /**
     * Both branches enter REPLAY; they differ only in mode and the stat value. For example, a
     * 3-URL list gives REPLAY_PLAY_NEXT and "y", while a single URL gives a null mode and "n".
     * setPlayState rewrites mode only for PLAY, so the mode set here survives.
     */
    final void onPlaybackEnded() {
        completed = true;

        // 1. 播放完成后先重播当前视频
        // 2. 播放下一个或停止播放
        boolean playNext = urlList.size() > 1;
        if (playNext) {
            playStateHolder.mode = PlayMode.REPLAY_PLAY_NEXT;
            setPlayState(PlayState.REPLAY);
            StatManager.getInstance().recordWithSub("videoending", "spbf_bfjs", "y");
        } else {
            playStateHolder.mode = null;
            setPlayState(PlayState.REPLAY);
            StatManager.getInstance().recordWithSub("videoending", "spbf_bfjs", "n");
        }
    }

    /**
     * 开始更新进度条位置
     */
    final void startProgressTimer() {
        if (progressTimer == null) {
            progressTimer = new Timer();
            progressTask = new ProgressTimerTask(messageHandler);
            progressTimer.schedule(progressTask, 0, 1000);
        }
    }

    /**
     * 停止更新进度条
     */
    private void stopProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
    }

    /**
     * 控制杆当前是否可见
     *
     * @return Y: visible, N：invisible
     */
    final boolean isControlsVisible() {
        return headerView.getVisibility() == View.VISIBLE;
    }

    /**
     * Restarts the auto-hide countdown; MessageHandler hides the bars only if the video is still
     * playing at that time.
     */
    final void resetHideTimer() {
        if (messageHandler != null) {
            messageHandler.removeMessages(MessageHandler.MSG_CONTROLS_HIDE);
            messageHandler.sendEmptyMessageDelayed(MessageHandler.MSG_CONTROLS_HIDE, controlsHideDelay);
        }
    }

    /**
     * 显示/隐藏控制杆
     *
     * @param aim ： true ：显示 false：隐藏
     */
    void toggleControls(boolean aim) {
        // Top sets use translation 0 and bottom sets use controlBarHeight. For example, with a 120
        // px bar, a bottom set moves the header to -120 and the controller to +120. A top set
        // moves both bars back to 0.
        topHideAnimator = buildAnimator(topHideAnimator, 0, false);
        topShowAnimator = buildAnimator(topShowAnimator, 0, true);
        bottomHideAnimator = buildAnimator(bottomHideAnimator, controlBarHeight, false);
        bottomShowAnimator = buildAnimator(bottomShowAnimator, controlBarHeight, true);

        // 动画正在运行时，忽略操作
        boolean cond1 = topHideAnimator != null && topHideAnimator.isRunning();
        boolean cond2 = bottomHideAnimator != null && bottomHideAnimator.isRunning();
        boolean cond3 = topShowAnimator != null && topShowAnimator.isRunning();
        boolean cond4 = bottomShowAnimator != null && bottomShowAnimator.isRunning();
        if (cond1 || cond2 || cond3 || cond4) {
            return;
        }

        if (aim) {
            if (!isControlsVisible()) {
                if (playStateHolder.state != PlayState.PLAY
                        && playStateHolder.state != PlayState.PAUSE) {
                    topHideAnimator.start();
                } else {
                    topShowAnimator.start();
                    controlsShown = true;
                }
            }
        } else {
            // 隐藏可见的控制杆
            if (isControlsVisible()) {
                if (playStateHolder.state != PlayState.PLAY
                        && playStateHolder.state != PlayState.PAUSE) {
                    bottomHideAnimator.start();
                } else {
                    bottomShowAnimator.start();
                    controlsShown = false;
                }

                // Hiding the bars also closes the quality popup, so it is not left floating
                // without its anchor.
                if (resolutionPopup != null) {
                    resolutionPopup.dismiss();
                }
            }
        }
    }

    /**
     * Returns the given set unchanged when it is non-null, so each set is built only once. A new
     * set runs for 300 ms with a linear interpolator. It moves the header to -translation and the
     * controller to +translation. When fadeable, it also fades stateView in (translation 0) or out
     * (any other value). ActivityVisibilityListener on the header animator receives the same
     * translation.
     */
    private com.nineoldandroids.animation.AnimatorSet buildAnimator(com.nineoldandroids.animation.AnimatorSet animator, int translation,
                            boolean fadeable) {
        if (animator == null) {
            animator = new com.nineoldandroids.animation.AnimatorSet();
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(fadeDuration);

            List<com.nineoldandroids.animation.Animator> animatorList = new ArrayList<>();
            com.nineoldandroids.animation.ObjectAnimator topAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(headerView, "translationY", (float) -translation);
            topAnimator.addListener(new ActivityVisibilityListener(this, translation));
            animatorList.add(topAnimator);

            com.nineoldandroids.animation.ObjectAnimator bottomAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(controllerView, "translationY", (float) translation);
            animatorList.add(bottomAnimator);

            if (fadeable) {
                com.nineoldandroids.animation.ObjectAnimator state;
                if (translation == 0) {
                    // 显示
                    state = com.nineoldandroids.animation.ObjectAnimator.ofFloat(stateView, "alpha", 0f, 1f);
                } else {
                    // 隐藏
                    state = com.nineoldandroids.animation.ObjectAnimator.ofFloat(stateView, "alpha", 1f, 0f);
                }
                animatorList.add(state);
            }
            animator.playTogether(animatorList);
        }
        return animator;
    }

    @Override
    public final void play() {
        if (playStateHolder.state == PlayState.REPLAY) {
            // 播放结束后重复播放
            replay();
        } else if (playStateHolder.state == PlayState.ERROR) {
            // 点击重试按钮
            checkNetwork();
        } else if (playStateHolder.state == PlayState.NET_WORK_CHANGE) {
            // 点击继续播放按钮
            loadCurrentVideo();
        } else if (videoView != null) {
            videoView.start();
            // 重新进入Activity时videoView是暂停状态，需要seekTo停止在地一帧
            if (PlayState.COMPLETE.equals(playStateHolder.state)) {
                videoView.seekTo(currentPosition);
            }
            setPlayState(PlayState.PLAY);
            startProgressTimer();
            resetHideTimer();
        }
    }

    @Override
    public final void seekTo(int progress) {
        if (videoView != null) {
            completed = false;
            videoView.seekTo(progress);

            if (progress >= totalDuration && !completed) {
                completed = true;

                onPlaybackEnded();
            }

            if (!completed) {
                if (playStateHolder.state != PlayState.PLAY) {
                    currentPosition = progress;
                    savedProgress = currentPosition;

                    // Switching REPLAY to COMPLETE makes play() resume at the sought position
                    // instead of calling replay(), which would seek back to 0.
                    if (PlayState.REPLAY.equals(playStateHolder.state)) {
                        // 循环播放中seek，记录下来，还是从头开始播放
                        playStateHolder.state = PlayState.COMPLETE;
                    }
                    play();
                }
                startProgressTimer();
            }
        }
    }

    @Override
    public final void pause() {
        if (videoView != null) {
            setPlayState(PlayState.PAUSE);
            try {
                videoView.pause();
            } catch (Exception e) {
                StatLogger.logError(e);
            }
            toggleControls(true);
            stopProgressTimer();
        }
    }

    @Override
    public final void replay() {
        if (videoView != null) {
            videoView.seekTo(0);
            currentPosition = 0;
            savedProgress = currentPosition;

            setPlayState(PlayState.PLAY);
            videoView.start();
        }
    }

    /**
     * Enters ERROR and sends an error event with the code plus the current position and total
     * duration, both as decimal strings.
     */
    final void showError(String errorCode) {
        setPlayState(PlayState.ERROR);
        String currentTime = String.valueOf(currentPosition);
        String totalDuration = String.valueOf(this.totalDuration);
        WaEvent waEvent = WaEvent.create("act_apollo_error");
        waEvent.addParam("error", errorCode);
        waEvent.addParam("current_time", currentTime);
        waEvent.addParam("total_duration", totalDuration);
        WaStatUtils.sendEvent("ctBase", waEvent);
    }

    /**
     * The end alpha follows visible (1 or 0), and the start alpha follows toControlBar (1 when
     * true, 0 when false). For example, visible=false with toControlBar=true fades from 1 to 0.
     * controlsShown is set to visible in every case.
     */
    private void fadeView(View view, boolean visible, boolean toControlBar) {
        controlsShown = visible;
        com.nineoldandroids.animation.ObjectAnimator anim = null;
        if (toControlBar) {
            // 在visible == true时不处理
            if (visible) {
                anim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", 1f, 1f);
            } else {
                anim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            }
        } else {
            if (visible) {
                anim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            } else {
                anim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", 0f, 0f);
            }
        }

        anim.setDuration(fadeDuration);
        anim.start();
    }

    /**
     * For PLAY, picks the mode: PLAY_SEEK after a drag, PLAY_PAUSE when the bars are visible,
     * otherwise null with the state view faded out. LOADING, ERROR, NET_WORK_CHANGE and REPLAY
     * fade the state view in. The holder is then pushed to both views.
     */
    void setPlayState(PlayState.State newState) {
        playStateHolder.state = newState;
        if (PlayState.PLAY.equals(newState)) {
            if (seekRequested) {
                // 拖动完成
                playStateHolder.mode = PlayMode.PLAY_SEEK;
            } else if (isControlsVisible()) {
                // 播放或继续播放
                playStateHolder.mode = PlayMode.PLAY_PAUSE;
            } else {
                // 重新开始播放或者自动切换到Play
                playStateHolder.mode = null;
                fadeView(stateView, false, controlsShown);
            }
        }
        if (PlayState.LOADING.equals(newState)
                || PlayState.ERROR.equals(newState)
                || PlayState.NET_WORK_CHANGE.equals(newState)
                || PlayState.REPLAY.equals(newState)) {
            fadeView(stateView, true, controlsShown);
        }

        stateView.setViewState(playStateHolder);
        controllerView.setPlayState(playStateHolder);
    }

    /**
     * 重试
     */
    @Override
    public final void reload() {
        checkNetwork();
    }

    /**
     * 复制播放连接
     */
    @Override
    public final void playWithBrowser() {
        AppUtil.openExternalUrl(urlList.get(playlist.index));
    }

    /**
     * 分辨率更改
     *
     * @param resolution : 所选清晰度
     */
    @Override
    public final void onResolutionClick(String resolution) {
        // 弹出分辨率选项
        if (resolutionPopup != null) {
            boolean resolutionEnable = false;
            controllerView.setResolutionEnable(resolutionEnable);

            for (ResolutionItem item : resolutionPopup.options) {
                String displayName = VideoResolution.getResolutionName(item.resolution);
                if (displayName.equals(resolution)) {
                    item.selected = true;
                } else {
                    item.selected = false;
                }
            }
            TextView anchor = controllerView.resolutionView;
            if (!resolutionPopup.isShowing()) {
                // 在清晰度按钮上方居中弹出
                resolutionPopup.showAsDropDown(anchor,
                        -((resolutionPopup.getWidth() - anchor.getWidth() + anchor.getCompoundPaddingRight()) / 2),
                        -anchor.getHeight() * (resolutionPopup.options.size() + 1));
            } else {
                resolutionPopup.dismiss();
            }

            messageHandler.removeMessages(MessageHandler.MSG_CONTROLS_HIDE);
            if (!isControlsVisible()) {
                boolean visible = true;
                toggleControls(visible);
            }
        }
    }

    @Override
    public final void playNext() {
        // 播放下一个视频
        videoView.seekTo(0);
        currentPosition = 0;
        savedProgress = currentPosition;
        if (resolutionPopup != null) {
            resolutionPopup.dismiss();
        }

        int size = urlList.size();
        playlist.index = (playlist.index + 1) % size;
        resolution = "high";

        boolean openNeedVps = playlist.getCurrentVideo() != null;
        reportApolloPlay(openNeedVps);
        loadCurrentVideo();
    }

    @Override
    public final void onFullScreenClick() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 退出Activity并返回播放进度
     */
    @Override
    public final void onBackClick() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("currentProgress", savedProgress);
        resultIntent.putExtra("status", playStateHolder.state);
        setResult(RESULT_OK, resultIntent);
        finish();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNotify(BizMessage msg) {
        if ("base_biz_network_state_changed".equals(msg.name)) {
            checkNetwork();
        }
    }

    /**
     * Wi-Fi loads the current entry. With no connection, the player is stopped with
     * networkErrorCode if it exists, and the toast is shown either way. Any other connected type
     * pauses playback and shows NET_WORK_CHANGE, so play() must be tapped to continue.
     */
    private void checkNetwork() {
        Context context = BrivoViaClientApplication.getUpgradedApplication();
        NetworkType type = NetworkStateMonitor.getNetworkType2(context);
        if (type == NetworkType.WIFI) {
            loadCurrentVideo();
        } else if (!type.isConnected()) {
            if (videoView != null) {
                videoView.stopPlayback();
                showError(networkErrorCode);
            }
            DensityUtil.showToast(R.string.network_fail);
        } else {
            if (videoView != null && videoView.isPlaying()) {
                setPlayState(PlayState.PAUSE);
                videoView.pause();
            }
            setPlayState(PlayState.NET_WORK_CHANGE);
        }
    }

    /**
     * Uses the already parsed info for the current index when present; otherwise requests it by
     * URL.
     */
    private void loadCurrentVideo() {
        ArticleVideoInfo currentVideo = playlist.getCurrentVideo();
        if (currentVideo != null) {
            applyVideoInfo(currentVideo);
        } else {
            fetchVideoInfo();
        }
    }

    /**
     * 统计时长
     */
    private StatInfo statInfo;

    @Override
    public void onPause() {
        super.onPause();

        if (playStateHolder.state == PlayState.PLAY) {
            pause();
        }

        if (statInfo != null && resumedAt != 0) {
            long duration = System.currentTimeMillis() - resumedAt;
            if (duration > 1000) {
                // Record as seconds
                String type = TextUtils.isEmpty(statInfo.action) ? "detail_news_duration" : statInfo.action;
                StatManager.getInstance().recordWithThree(type, statInfo.a1, statInfo.a2, String.valueOf(duration / 1000));
            }
        }
    }

    @Override
    public void onDestroy() {
        stopProgressTimer();
        if (videoView != null) {
            videoView.stopPlayback();
        }

        mediaController = null;

        progressTask = null;
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler = null;

        GenericFramework.getInstance().getNotifyCenter()
                .unregisterListener("base_biz_network_state_changed", VideoActivity.this);
        UCCoreWrap.getInstance().removeListener(lifecycleListener);
        super.onDestroy();
    }

    /**
     * Parses the current URL at the current quality; playlist.index must be within urlList.
     */
    private void fetchVideoInfo() {
        String url = urlList.get(playlist.index);
        new VideoInfoParseTask(url, resolution).startRequest(new ArticleRequestListener(this));
    }

    /**
     * 显示视频信息并开始播放
     */
    void applyVideoInfo(ArticleVideoInfo videoInfo) {
        if (videoInfo == null || isFinishing()) {
            return;
        }
        headerView.setTitle(videoInfo.getTitle());
        String[] movieUrl = videoInfo.getResolutionList();

        String selectedName = VideoResolution.pickResolution(resolution, movieUrl, true);
        resolution = VideoResolution.pickResolution(resolution, movieUrl, false);
        controllerView.setResolutionText(selectedName);
        resolutionPopup = new VideoOptionsPopup(this, movieUrl);
        resolutionPopup.optionListener = this;

        int index = playlist.index;
        // With 2 items, index 1 replaces the second item, while index 2 appends a third, so the
        // info becomes the current entry.
        if (index < playlist.items.size()) {
            playlist.items.set(index, videoInfo);
        } else {
            playlist.items.add(videoInfo);
        }

        setPlayState(PlayState.LOADING);
        // 播放视频
        String url = playlist.getCurrentUrl();
        playUrl(url);
    }

    /**
     * Acts only when the URL, the player and the current info are all present. The User-Agent
     * header is the info's own value or the built-in template, with "####" replaced by the device
     * parameter from GatewayParams.
     */
    final void playUrl(String url) {
        if (url != null && videoView != null) {
            ArticleVideoInfo videoInfo = playlist.getCurrentVideo();
            if (videoInfo != null) {
                videoView.stopPlayback();

                Map<String, String> headers = new HashMap<>();
                String userAgent = videoInfo.getApolloUA();
                // 用户指定了UA则直接使用
                final String GATEWAY_PARAM_DEVICE = GatewayParams.getDeviceParam();
                if (TextUtils.isEmpty(userAgent)) {
                    userAgent = "UCWEB/2.0 (####) U2/1.0.0 UCBrowser/8.6.0.199 U2/1.0.0 Mobile";
                }
                userAgent = userAgent.replace("####", GATEWAY_PARAM_DEVICE);
                StatLogger.logDebug("Apollo UA:" + userAgent);
                headers.put("User-Agent", userAgent);
                // Matches both http and https; any other value is treated as a path and passed
                // without the headers.
                if (url.startsWith("http")) {
                    videoView.setVideoURI(Uri.parse(url), headers);
                } else {
                    videoView.setVideoPath(url);
                }
                com.UCMobile.Apollo.VideoView iVideoView = videoView.getVideoView();
                if (iVideoView != null) {
                    // Applies the info's own player settings when present, otherwise the built-in
                    // settings string, before starting.
                    String apolloSetting = videoInfo.getApolloSetting();
                    // 用户指定了则直接使用
                    if (TextUtils.isEmpty(apolloSetting)) {
                        apolloSetting = "{\"rw.global.ap_seek_buf\":\"1000\", \"rw.instance.abc\":\"test\"}";
                    }
                    iVideoView.setApolloSettings(apolloSetting);
                }
                videoView.start();
            }
        }
    }

    /**
     * 使用新的清晰度
     */
    @Override
    public final void onOptionSelected(String newResolution) {
        if (!TextUtils.isEmpty(resolution)
                && !resolution.equals(newResolution)) {

            // WA
            String clarity = "";
            if ("normal".equals(newResolution)) {
                clarity = "bq";
            } else if ("high".equals(newResolution)) {
                clarity = "gq";
            } else if ("super".equals(newResolution)) {
                clarity = "cq";
            }
            StatManager.getInstance().recordWithSub("btn_changevideoclarity", "all_all", clarity);

            resolution = newResolution;
            ArticleVideoInfo videoInfo = playlist.getCurrentVideo();
            if (videoInfo != null) {
                String displayName = VideoResolution.pickResolution(resolution,
                        videoInfo.getResolutionList(), true);
                String text = getResources().getString(R.string.video_resolution_changed_tips);
                Toast.makeText(this, String.format(text, displayName), Toast.LENGTH_LONG).show();

                reportApolloPlay(false);
                fetchVideoInfo();
            }
        }
    }

    @Override
    public final void onCancel() {
        boolean resolutionEnable = true;
        controllerView.setResolutionEnable(resolutionEnable);
        controllerView.setResolutionExpanded(false);

        resetHideTimer();
    }

    /**
     * Runs on the Timer's own thread and only posts MSG_UPDATE_PROGRESS, leaving view updates to
     * the handler.
     */
    static final class ProgressTimerTask extends TimerTask {
        MessageHandler handler;

        public ProgressTimerTask(MessageHandler handler) {
            this.handler = handler;
        }

        @Override
        public final void run() {
            if (handler != null) {
                handler.sendEmptyMessage(MessageHandler.MSG_UPDATE_PROGRESS);
            }
        }
    }

    /**
     * Drops a message when its activity reference has been cleared. Messages are ignored until
     * videoView exists, and exceptions from the player or views are logged as warnings.
     */
    final class MessageHandler extends Handler {
        public MessageHandler(VideoActivity activity) {
            activityRef = new WeakReference<VideoActivity>(activity);
        }

        public static final int MSG_UPDATE_PROGRESS = 0x01;
        public static final int MSG_CONTROLS_HIDE = 0x08;

        private final WeakReference<VideoActivity> activityRef;

        @Override
        public final void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                messageHandler.removeMessages(msg.what);
                return;
            }

            if (videoView != null) {
                try {
                    int what = msg.what;
                    switch (what) {
                        case MSG_UPDATE_PROGRESS:
                            // Copies the player position into both fields, so a back press or
                            // later seek uses the latest tick.
                            currentPosition = videoView.getCurrentPosition();
                            savedProgress = currentPosition;

                            int percentage = videoView.getBufferPercentage();
                            // percantage = 0时有可能所有数据已经就绪，只是
                            // 显示成了0，比如在持续播放完成后进行seek到50%
                            controllerView.updateProgress(currentPosition, percentage + 1);
                            break;
                        // The bars are hidden only while the video is playing, so controls shown
                        // on pause stay on screen.
                        case MSG_CONTROLS_HIDE:
                            // 延迟隐藏
                            if (videoView.isPlaying() && isControlsVisible()) {
                                boolean hiding = false;
                                toggleControls(hiding);
                            }
                            break;
                    }
                } catch (Exception e) {
                    StatLogger.logWarning(e);
                }
            }
        }
    }
}
