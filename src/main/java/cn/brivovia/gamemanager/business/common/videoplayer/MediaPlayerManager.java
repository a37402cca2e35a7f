/*
 * Wraps a MediaPlayerCore view with lifecycle handling, full-screen switching, listener fan-out
 * and playback statistics. A caller sets config fields, then calls makePlayer to build the core,
 * start a PlayerTimer and register the broadcast receiver. It then starts a video with
 * confirmStart or play; release tears all of it down and is also run by the timer's runnable. The
 * core reports back through the PlayerCallback methods here, which update shared counters (start
 * position, played time, buffer counts and times, pending seek) and forward events to one primary
 * VideoPlayerListener and a list of extra ones. Full screen moves the core out of its parent into
 * a black container on the current activity's decor view, and back again on exit.
 */
package cn.brivovia.gamemanager.business.common.videoplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.gamemanager.business.common.videoplayer.core.PlayerCallback;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.VideoPlayer;
import cn.brivovia.gamemanager.business.common.videoplayer.util.DisplayUtils;
import cn.brivovia.gamemanager.business.common.videoplayer.util.NetworkUtils2;
import cn.brivovia.videoplayer.manager.PlayerNoWifiView;
import cn.brivovia.gamemanager.business.common.videoplayer.manager.PlayerTimer;
import cn.brivovia.gamemanager.business.common.videoplayer.view.FullScreenContainer;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.InputMethodUtils;
import cn.brivovia.library.util.TopActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the core's controls and as its PlayerCallback; makePlayer wires
 * both onto the core.
 */
public class MediaPlayerManager implements View.OnClickListener, PlayerCallback {

    /**
     * Set true when the play button is pressed while the core is in state 4, and false on any
     * other press of that button.
     */
    public boolean manualPaused = false;
    /**
     * Cleared by a screen-off broadcast and set by screen-on; a headset plug only calls
     * requestFinish while it is true.
     */
    boolean screenOn = true;
    private Context context;
    /**
     * The view group that held the core before full screen; the container's detach listener
     * re-adds the core to it and then clears it.
     */
    private ViewGroup mOriginalParent;
    /**
     * Position in ms where the current stretch of watching began; each seek and reportEnd add the
     * distance from it to the current position onto mPlayedTime.
     */
    private long mStartPos;
    private long mPlayedTime;
    /**
     * Buffer totals split by bufferKind: onNetworkChanged bumps a count and onVideoReset adds
     * elapsed time.
     */
    private long mAutoBufferTime;
    private long mAutoBufferCount;
    private long mManuBufferTime;
    private long mManuBufferCount;
    /**
     * Target of the last seek, or -1 when none is pending; onVideoReset sets it back to -1.
     */
    private long mSeekPos;
    /**
     * Wall-clock ms set by markStartTime; 0 means unset, which makes the loading time 0 and makes
     * reportEnd skip.
     */
    private long mPrepareStartTime;
    /**
     * Wall-clock ms when the latest buffering began, read by onVideoReset.
     */
    private long mBufferStartTime;
    /**
     * mediaplayer core
     */
    private MediaPlayerCore mediaPlayer = null;

    private static final String logTag = "NGVideoPlayer" + MediaPlayerManager.class.getSimpleName();

    /**
     * Applied only inside makePlayer, so it must be set before that call.
     */
    private Map<String, String> httpHeaders;

    private int screenMode = 0; // 0: default; 1: full screen

    /**
     * Stored and returned only; nothing else here reads it.
     */
    private int cacheType;

    /**
     * Registered in makePlayer with the headset-plug and screen-on filters and unregistered in
     * release. A "state" extra of 0 pauses a playing video, and 1 calls requestFinish when the
     * video renders and the screen is on. The screen-off action clears screenOn and pauses;
     * screen-on sets it again.
     */
    protected final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", -1);
                if (state == 0) { // unplugged.
                    if (mediaPlayer != null && mediaPlayer.isPlayingVideo()) {
                        mediaPlayer.pausePlayback();
                    }
                } else if (state == 1) { // plugged.
                    if (mediaPlayer != null && mediaPlayer.isVideoRendering() && screenOn) {
                        mediaPlayer.requestFinish();
                    }
                }
            }

            if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {

                screenOn = false;

                if (mediaPlayer != null && mediaPlayer.isPlayingVideo()) {
                    mediaPlayer.pausePlayback();
                }

            } else if (intent != null
                    && Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {

                screenOn = true;
            }
        }
    };

    /**
     * Primary listener; each event reaches it before the list.
     */
    private VideoPlayerListener playerListener;

    /**
     * Extra listeners, created lazily by addListener; each dispatch skips null entries and does
     * nothing when the list is null or empty.
     */
    private List<VideoPlayerListener> playerListeners;

    /**
     * Receives clicks on views whose id matches none of the onClick branches.
     */
    private View.OnClickListener clickListener;

    /**
     * Holds at most one timer: makePlayer stops the old one before starting a new one, and
     * releaseTimer stops and drops it.
     */
    private PlayerTimer timer;

    private int defaultHeight;// 默认的宽即为屏幕比例 需要传入一个默认高度

    /**
     * Created on the first full-screen entry and reused afterwards; its children are cleared each
     * time.
     */
    private FullScreenContainer fullScreenContainer;

    /**
     * Read only by makePlayer.
     */
    private int surfaceType = 1;

    /**
     * Core state captured when entering or leaving full screen; switchToFullScreen and
     * switchToDefaultScreen use it to choose between requestFinish and pausePlayback.
     */
    private int lastPlayState;
    private int bufferKind = 0; // 0: auto; 1: manual

    /**
     * Applied to the core in makePlayer and overwritten by onFullscreenChanged.
     */
    private boolean volumeMute = true;

    /**
     * When true, errors reach the listeners; when false and a core exists, the controller is
     * deactivated instead.
     */
    private boolean retryOnError = false;

    private int sourceType;
    /**
     * Passed to the PlayerTimer in makePlayer; when run, it tells every listener onBeforeRelease
     * and then releases the whole player.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerListener != null) {
                playerListener.onBeforeRelease();
            }
            if (!CollectionUtils.isEmpty(playerListeners)) {
                for (VideoPlayerListener listener : playerListeners) {
                    if (listener != null) {
                        listener.onBeforeRelease();
                    }
                }
            }
            release();
        }
    };
    /**
     * Returned by isMuted.
     */
    private boolean blockAutoPlay = false;
    /**
     * Passed to setControllerVisible when switching to full screen.
     */
    private boolean fullScreenSound = false;
    /**
     * Static, so shared by all instances; makePlayer registers screenReceiver once with each
     * filter.
     */
    private static final IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);

    private static final IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);

    /**
     * Extra stat fields merged into every report; only confirmStart replaces them, so play reuses
     * the last map.
     */
    private Map<Object, Object> statParams;

    /**
     * Only stores the context; no core exists until makePlayer runs.
     */
    public MediaPlayerManager(Context context) {
        this.context = context;
    }

    /**
     * Reads surfaceType, volumeMute, screenMode, defaultHeight and httpHeaders, so their setters
     * take effect only if called before this. A second call creates a new core, replaces the timer
     * and registers the receiver again.
     */
    public void makePlayer(int sourceType, int defaultScreenMode) {
        NgLog.debug("MediaPlayerManager### makePlayer");
        this.sourceType = sourceType;
        mediaPlayer = new MediaPlayerCore(context);
        mediaPlayer.setSufaceType(surfaceType);
        mediaPlayer.setVolumeMute(volumeMute);
        mediaPlayer.setBackgroundColor(Color.TRANSPARENT);
        mediaPlayer.setMediaPlayerCallback(this);
        mediaPlayer.setOnZoomListener(this);
        mediaPlayer.setOnBackListener(this);
        mediaPlayer.setOnDownloadListener(this);
        mediaPlayer.setOnCenterPlayBtnListener(this);
        mediaPlayer.setOnClickListener(this);
        mediaPlayer.createPlayerAndSeek(screenMode, defaultScreenMode);
        // A height of 0 means unset, so the DisplayUtils default is used.
        mediaPlayer.setDefaultHeight(defaultHeight == 0 ? DisplayUtils.getDefaultHeight(context) : defaultHeight);
        mediaPlayer.setScreenType(this.screenMode);
        if (httpHeaders != null) {
            mediaPlayer.setHttpHeaders(httpHeaders);
        }
        // The earlier timer is stopped first; replacing the field alone would lose the only
        // reference to a timer still holding tickRunnable.
        releaseTimer();
        timer = new PlayerTimer();
        timer.start(context, tickRunnable);
        context.registerReceiver(screenReceiver, headsetFilter);
        context.registerReceiver(screenReceiver, screenOnFilter);
    }

    /**
     * Does nothing before makePlayer. Stores params for all later reports and logs a play-begin
     * event at once. With noWifi the core gets an overlay, and the video starts only when its
     * confirm button is pressed; that press also logs the confirm and tells every listener
     * onPlayConfirmed(true). Otherwise playback starts at startPosition right away.
     */
    public void confirmStart(String msgTitle, String msgPath, int startPosition, boolean noWifi, HashMap<Object, Object> params) {
        NgLog.debug("MediaPlayerManager### confirmStart");
        if (mediaPlayer == null) {
            return;
        }
        this.statParams = params;

        reportPlayBegin();

        if (noWifi) {
            final PlayerNoWifiView noWifiView = new PlayerNoWifiView(context);
            // The overlay stays on top of the core until confirmed; no other way to remove it is
            // set here.
            mediaPlayer.addView(noWifiView);
            noWifiView.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mediaPlayer.removeView(noWifiView);
                    mediaPlayer.setVPath(msgPath);
                    mediaPlayer.setTitle(msgTitle);
                    mediaPlayer.requestFocus();
                    // markStartTime follows resetPlayer, so the loading time measured in onStart
                    // and reportPrepared starts at this request.
                    mediaPlayer.resetPlayer(msgPath, startPosition);
                    markStartTime();
                    // 流量允许,开始播放报数
                    reportNoWifiConfirm(true);
                    if (playerListener != null) {
                        playerListener.onPlayConfirmed(true);
                    }
                    if (!CollectionUtils.isEmpty(playerListeners)) {
                        for (VideoPlayerListener listener : playerListeners) {
                            if (listener != null) {
                                listener.onPlayConfirmed(true);
                            }
                        }
                    }
                }
            });

        } else {
            NgLog.debug("MediaPlayerManager### mMediaPlayer reset");
            mediaPlayer.setVPath(msgPath);
            mediaPlayer.setTitle(msgTitle);
            mediaPlayer.requestFocus();
            mediaPlayer.resetPlayer(msgPath, startPosition);
            markStartTime();
        }
    }

    // seek to 0ms
    public void play(String msgTitle, String msgPath) {
        // Same start path as confirmStart without the Wi-Fi prompt: it always starts from position
        // 0 and keeps the previous statParams.
        if (mediaPlayer == null) {
            return;
        }

        reportPlayBegin();

        mediaPlayer.setVPath(msgPath);
        mediaPlayer.setTitle(msgTitle);
        mediaPlayer.requestFocus();
        mediaPlayer.resetPlayer(msgPath, 0);
        markStartTime();
    }

    /**
     * Sets the core back to the transparent color makePlayer gives it, once a video is prepared.
     */
    private void resetBackground() {
        if (mediaPlayer != null) {
            mediaPlayer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * surfaceview and textureview; -1 keeps the current type
     *
     * @param surfaceType
     */
    public void setSurfaceType(int surfaceType) {
        if (surfaceType != -1)
            this.surfaceType = surfaceType;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(int type) {
        this.screenMode = type;
    }

    public int getSourceType() {
        return sourceType;
    }

    public MediaPlayerCore getMediaPlayer() {
        return mediaPlayer;
    }

    public void setDefaultHeight(int height) {
        this.defaultHeight = height;
    }

    public void setRetryOnError(boolean value) {
        this.retryOnError = value;
    }

    public void setVolumeMute(boolean volumeMute) {
        this.volumeMute = volumeMute;
    }

    public void setHttpHeaders(Map<String, String> headers) {
        this.httpHeaders = headers;
    }

    /**
     * When the core is in state 5, the back press first replays with method "fsback";
     * restoreDefaultView2 does nothing if already in default mode.
     */
    public void onBackPressed() {
        if (mediaPlayer != null && mediaPlayer.getCurrState() == 5) {
            replay("fsback");
        }
        restoreDefaultView2();
    }

    /**
     * Run by onRetry in full-screen mode. A lastPlayState of 3, captured when full screen was
     * entered, leads to requestFinish; any other value pauses. The core then gets screen type 1,
     * and its controller visibility follows fullScreenSound.
     */
    private void switchToFullScreen() {
        NgLog.info(logTag + " switch2FullScreenMode()");
        if (mediaPlayer == null || context == null) {
            return;
        }

        if (lastPlayState == 3) {
            mediaPlayer.requestFinish();
        } else {
            mediaPlayer.pausePlayback();
        }
        mediaPlayer.setScreenType(1);
        mediaPlayer.setControllerVisible(fullScreenSound);
    }

    /**
     * Run by onRetry in default mode. Sets screen type 0 first, then calls requestFinish when
     * lastPlayState is 0 or 3 and pauses otherwise.
     */
    private void switchToDefaultScreen() {
        NgLog.info(logTag + " switch2DefaultScreenMode()");
        if (mediaPlayer == null || context == null) {
            return;
        }

        mediaPlayer.setScreenType(0);

        if (lastPlayState == 0 || lastPlayState == 3) {
            mediaPlayer.requestFinish();
        } else {
            mediaPlayer.pausePlayback();
        }
    }

    /**
     * Removes the video view from the core, leaves full screen if in it (hiding the keyboard
     * first) and clears the stats; the core itself stays alive.
     */
    public void removeVideoView2() {
        NgLog.info(logTag + " removeVideoView()");
        if (mediaPlayer != null) {
            mediaPlayer.removeVideoView();
        }
        if (screenMode == 1) {
            InputMethodUtils.hideSoftKeyboard(context, mediaPlayer);
            restoreDefaultView2();
        }
        resetPlaybackStats();
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pausePlayback();
        }
    }

    /**
     * Destroys the core, leaves full screen, drops the core, unregisters the receiver, stops the
     * timer and clears stats. A second call skips each step: the core is null, the mode is
     * default, the unregister failure is caught and the timer is null.
     */
    public void release() {

        if (mediaPlayer != null) {
            mediaPlayer.handleDestroy();
        }

        // Runs while mediaPlayer is still set, so if the container's detach listener fires on
        // removal, it can move the core back into mOriginalParent before the reference is dropped.
        if (screenMode == 1) {
            exitFullScreenView2();
        }

        mediaPlayer = null;

        try {
            // Android throws when unregistering a receiver that is not registered, as on a second
            // release; the catch ignores that.
            context.unregisterReceiver(screenReceiver);
        } catch (Exception e) {
        }

        releaseTimer();
        resetPlaybackStats();
    }

    /**
     * Dispatches by view id. The scale button toggles full screen based on screenMode and logs
     * "enter" or "exit". The error view restarts the current path from 0, and any unmatched id
     * goes to clickListener.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == AppResources.IdRes.back_btn) { // back ->
            restoreDefaultView2();
        } else if (viewId == AppResources.IdRes.play_btn) { // 点击开始按钮
            // State 4 counts as a manual pause: listeners get onManualPause and a pause event is
            // logged. Any other state counts as a manual play and calls resumePlayback.
            if (mediaPlayer != null && mediaPlayer.getCurrState() == 4) {
                manualPaused = true;
                if (playerListener != null) {
                    playerListener.onManualPause();
                }
                if (!CollectionUtils.isEmpty(playerListeners)) {
                    for (VideoPlayerListener listener : playerListeners) {
                        if (listener != null) {
                            listener.onManualPause();
                        }
                    }
                }
                reportPause();
            } else {
                manualPaused = false;
                if (playerListener != null) {
                    playerListener.onManualPlay();
                }
                if (!CollectionUtils.isEmpty(playerListeners)) {
                    for (VideoPlayerListener listener : playerListeners) {
                        if (listener != null) {
                            listener.onManualPlay();
                        }
                    }
                }
                resumePlayback();
            }
        } else if (viewId == AppResources.IdRes.scale_button) {
            switch (screenMode) {
                case 0: // 从默认模式进入全屏模式
                    enterFullScreenView();
                    reportFullScreen("enter");
                    break;

                case 1: // 退出全屏模式
                    restoreDefaultView2();
                    reportFullScreen("exit");
                    break;

                default:
                    break;
            }
        } else if (viewId == AppResources.IdRes.download) {
            if (playerListener != null) {
                playerListener.onDownloadClick();
            }
            if (!CollectionUtils.isEmpty(playerListeners)) {
                for (VideoPlayerListener listener : playerListeners) {
                    if (listener != null) {
                        listener.onDownloadClick();
                    }
                }
            }
        } else if (viewId == AppResources.IdRes.btn_completion_back) { // replay -> back
            // Replays first, then leaves full screen; replay needs a live core.
            replay("fsclose");
            restoreDefaultView2();
        } else if (viewId == AppResources.IdRes.btn_replay) { // replay -> replay
            replay("manu");
        } else if (viewId == AppResources.IdRes.ll_error) { // error -> replay
            if (mediaPlayer != null) {
                // Restarts the same path from 0 and restarts the loading clock.
                mediaPlayer.resetPlayer(mediaPlayer.getVPath(), 0);
                markStartTime();
            }
        } else {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    /**
     * Needs a non-null core. Clears stats, seeks to 0, requests finish, passes the method name to
     * onSourceChanged, restarts the loading clock and logs a prepared event. For example, a back
     * press in state 5 passes "fsback".
     */
    public void replay(String replayMethod) {
        resetStats();

        mediaPlayer.seekToPositionWithFlag(0, true);
        mediaPlayer.requestFinish();
        this.onSourceChanged(replayMethod);
        markStartTime();

        reportPrepared();
    }

    /**
     * Same as resetPlaybackStats except that lastPlayState is kept, so a replay inside full screen
     * still remembers the state captured on entry.
     */
    public void resetStats() {
        mStartPos = 0;
        mPlayedTime = 0;
        mAutoBufferTime = 0;
        mAutoBufferCount = 0;
        mManuBufferTime = 0;
        mManuBufferCount = 0;
        mSeekPos = -1;
        mPrepareStartTime = 0;
        mBufferStartTime = 0;
        bufferKind = 0;
    }

    /**
     * Records the core state and pauses, then forces landscape. It detaches the core from its
     * parent (remembered in mOriginalParent), puts it into the black container at full size, hides
     * the decor view's first child and adds the container on top.
     */
    public void enterFullScreenView() {
        NgLog.info(logTag + " go2FullScreenView()");
        if (mediaPlayer == null || context == null) {
            return;
        }
        // Set before the activity lookup; while it stays 1, the container's detach listener
        // returns early.
        screenMode = 1;

        // Saved for switchToFullScreen, which onRetry runs in this mode.
        lastPlayState = mediaPlayer.getCurrState();
        mediaPlayer.pausePlayback();

        final Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (activity == null) {
            return;
        }

        if (TopActivityUtils.getScreenOrientation(activity) != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            TopActivityUtils.setScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (TopActivityUtils.isFullScreen(activity)) {
            TopActivityUtils.enterFullScreen(activity);
        }

        // The old parent is remembered so leaving full screen can put the core back; it is null
        // when the core was not attached.
        if (mediaPlayer.getParent() != null) {
            mOriginalParent = (ViewGroup) mediaPlayer.getParent();
            mOriginalParent.removeView(mediaPlayer);
        } else {
            mOriginalParent = null;
        }

        if (fullScreenContainer == null) {
            fullScreenContainer = new FullScreenContainer(context);
            fullScreenContainer.setBackgroundColor(Color.BLACK);
        }
        fullScreenContainer.removeAllViews();
        FullScreenContainer.AttachListener listener = new FullScreenContainer.AttachListener() {

            @Override
            public void onAttached(View v) {
            }

            // While the mode is still 1 this does nothing. Once restoreDefaultView2 or
            // exitFullScreenView2 have set it to 0, the core is pulled out of the container and
            // re-added to its original parent, which is then cleared.
            @Override
            public void onDetached(View v) {
                NgLog.info(logTag + " mFullScreenContainer onViewDetachedFromWindow()");
                if (screenMode == 1) {
                    return;
                }
                if (mediaPlayer != null) {
                    if (mediaPlayer.getParent() != null) {
                        ((ViewGroup) mediaPlayer.getParent()).removeView(mediaPlayer);
                    }
                    if (mOriginalParent != null) {
                        mOriginalParent.addView(mediaPlayer);
                    }
                    mOriginalParent = null;
                }
            }

        };
        fullScreenContainer.setOnAttachStateChangeListener(listener);

        if (mediaPlayer.getParent() != null) {
            ((ViewGroup) mediaPlayer.getParent()).removeView(mediaPlayer);
        }

        // A container still attached elsewhere is removed first, so it can be added to this
        // activity's decor view.
        if (fullScreenContainer.getParent() != null) {
            ((ViewGroup) fullScreenContainer.getParent()).removeView(fullScreenContainer);
        }
        fullScreenContainer.addView(mediaPlayer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // The decor view's first child, which holds the activity's own content, is hidden, and the
        // container is added over it at full size.
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        if (content.getChildCount() > 0 && content.getChildAt(0) != null) {
            content.getChildAt(0).setVisibility(View.GONE); // 隐藏当前Activity
        }
        content.addView(fullScreenContainer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Returns when already in default mode. Sets the mode to 0 before the container is removed, so
     * its detach listener puts the core back into its original parent. It also records
     * lastPlayState, pauses, releases the controller, forces sensor portrait and shows the decor
     * view's first child again. With no core or no current activity, only the mode changes.
     */
    private void restoreDefaultView2() {
        NgLog.info(logTag + " restoreDefaultView()");
        if (screenMode == 0) {
            return;
        }
        screenMode = 0;

        if (mediaPlayer != null) {

            lastPlayState = mediaPlayer.getCurrState();
            mediaPlayer.pausePlayback();
            mediaPlayer.releaseController();

            final Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
            if (activity == null) {
                return;
            }

            if (TopActivityUtils.getScreenOrientation(activity) != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                TopActivityUtils.setScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }

            if (!TopActivityUtils.isFullScreen(activity)) {
                TopActivityUtils.exitFullScreen(activity);
            }

            ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();

            if (fullScreenContainer != null) {
                content.removeView(fullScreenContainer);
            }

            // 显示Activity原来的内容
            if (content.getChildCount() > 0 && content.getChildAt(0) != null) {
                content.getChildAt(0).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Differs from restoreDefaultView2: it does not pause or release the controller.
     * release() calls it after the core is destroyed.
     */
    private void exitFullScreenView2() {
        NgLog.info(logTag + " exitFullScreenView()");
        if (screenMode == 0) {
            return;
        }

        // Set before the container is removed so the detach listener moves the core back; it stays
        // 0 even if no activity is found below.
        screenMode = 0;

        final Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (activity == null) {
            return;
        }

        if (TopActivityUtils.getScreenOrientation(activity) != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            TopActivityUtils.setScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        if (!TopActivityUtils.isFullScreen(activity)) {
            TopActivityUtils.exitFullScreen(activity);
        }

        if (fullScreenContainer != null) {
            ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
            // 移除全屏界面
            content.removeView(fullScreenContainer);
            if (content.getChildCount() > 0 && content.getChildAt(0) != null) {
                content.getChildAt(0).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The cache mode asked for the next videos (the first-run guide passes 2).
     */
    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public int getCacheType() {
        return cacheType;
    }

    /**
     * A screen's player callback: it hears the player events beside the manager's own listener.
     */
    public void setCallback(VideoPlayerCallback callback) {
        // Null and duplicates are ignored as in addListener; removeListener or clearListeners undo
        // it.
        addListener(callback);
    }

    /**
     * Replaces the single primary listener; null turns it off, since each dispatch checks for
     * null.
     */
    public void setPlayerListener(VideoPlayerListener listener) {
        this.playerListener = listener;
    }

    /**
     * Creates the list even for a null listener, then ignores null and anything already present by
     * equals, so each listener is notified once per event. For example, adding A twice leaves [A].
     */
    public void addListener(VideoPlayerListener listener) {
        if (playerListeners == null) {
            playerListeners = new ArrayList<VideoPlayerListener>();
        }

        if (listener == null) {
            return;
        }

        if (playerListeners.contains(listener)) {
            return;
        }

        playerListeners.add(listener);
    }

    /**
     * Removes the first equal entry; the primary listener is untouched.
     */
    public void removeListener(VideoPlayerListener listener) {
        if (playerListeners == null || listener == null) {
            return;
        }
        playerListeners.remove(listener);
    }

    public void clearListeners() {
        if (playerListeners != null) {
            playerListeners.clear();
        }
    }

    /**
     * Stops the timer with the same context it was started with, then drops it; it does nothing
     * when no timer exists.
     */
    public void releaseTimer() {
        if (timer != null) {
            timer.stop(context);
        }
        timer = null;
    }

    /**
     * Full reset used by removeVideoView2 and release; mSeekPos -1 marks no pending seek and
     * lastPlayState returns to 0.
     */
    private void resetPlaybackStats() {
        mStartPos = 0;
        mPlayedTime = 0;
        mAutoBufferTime = 0;
        mAutoBufferCount = 0;
        mManuBufferTime = 0;
        mManuBufferCount = 0;
        mSeekPos = -1;
        mPrepareStartTime = 0;
        mBufferStartTime = 0;
        bufferKind = 0;
        lastPlayState = 0;
    }

    public void resumePlayback() {
    }

    /**
     * The core is reset to the new path at its current position, so playback continues from the
     * same point. It neither restarts the loading clock nor logs an event.
     */
    public void switchSource(String srcPath, String srcTitle) {
        if (mediaPlayer == null) {
            return;
        }

        mediaPlayer.setVPath(srcPath);
        mediaPlayer.setTitle(srcTitle);
        mediaPlayer.requestFocus();
        mediaPlayer.resetPlayer(srcPath, mediaPlayer.getCurrentPosition());
    }

    /**
     * 设置Mediaplayer是否允许自动播放回调
     *
     * @param block
     */
    public void setBlockAutoPlay(boolean block) {
        blockAutoPlay = block;
    }

    public void setFullScreenSound(boolean isSound) {
        this.fullScreenSound = isSound;
    }

    /**
     * -1 when no core exists.
     */
    public int getPlayState() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrState();
        }
        return -1;
    }

    /**
     * 0 when no core exists.
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Passes the flag to setControllerVisible on the core.
     */
    public void setPlayerSound(boolean st) {
        if (mediaPlayer != null) {
            mediaPlayer.setControllerVisible(st);
        }
    }

    public Bitmap getCurrentFrame() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentFrame();
        }
        return null;
    }

    /**
     * Reports whether the core's controller is showing; false with no core.
     */
    public boolean isPlaying2() {
        if (mediaPlayer != null) {
            return mediaPlayer.isControllerShowing();
        }
        return false;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onViewChanged(View v) {

    }

    /**
     * Unless firstSeek, the distance from mStartPos to the current position is added to
     * mPlayedTime, and the seek target becomes mStartPos. For example, start 10000, current 40000
     * and a seek to 5000 give +30000 with a new start of 5000. The drag string is
     * current_rate-target_rate, with rates as fractions of the duration and 0 when the duration is
     * 0: current 30000, target 60000 and duration 120000 give 30000_0.25-60000_0.5.
     */
    @Override
    public void onPlayerStateChanged(int position, boolean continuePlaying, boolean firstSeek) {
        NgLog.info(logTag + " onSeekTo mesc = " + position + " status = " + continuePlaying + "firstSeek = " + firstSeek);
        // Kept for onNetworkChanged, which uses it to decide whether the next buffering counts as
        // manual.
        mSeekPos = position;

        if (mediaPlayer != null) {
            if (!firstSeek) {
                long currPos = mediaPlayer.getCurrentPosition();
                mPlayedTime += Math.abs(currPos - mStartPos);
            }
            mStartPos = position;
            NgLog.info(logTag + " onSeekListener Buffer startPos = " + mStartPos + " playedTime = " + mPlayedTime);
            int currentPosition = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            float beforeChangeRate = duration > 0 ? currentPosition * 1.0f / duration : 0;
            float afterChangeRate = duration > 0 ? position * 1.0f / duration : 0;
            reportDrag(currentPosition + "_" + beforeChangeRate + "-" + position + "_" + afterChangeRate);
        }
    }

    /**
     * Only logs the core's current position, or 0 with no core.
     */
    @Override
    public void onVideoPrepared(VideoPlayer mp) { // seekCompleteListener

        long currPos = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;

        NgLog.info(logTag + " onSeekComplete currPos = " + currPos);
    }

    /**
     * When currentMsec equals 4353, it leaves full screen and reports onError(0, 0) to every
     * listener; other values are ignored.
     */
    @Override
    public void onProgressUpdate(int currentMsec, int durationMsec) {
        if (currentMsec == 4353) {
            if (screenMode == 1) {
                restoreDefaultView2();
            }

            if (playerListener != null) {
                playerListener.onError(0, 0);
            }
            if (!CollectionUtils.isEmpty(playerListeners)) {
                for (VideoPlayerListener listener : playerListeners) {
                    if (listener != null) {
                        listener.onError(0, 0);
                    }
                }
            }
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onVolumeChanged(int volume) {

    }

    @Override
    public void onScreenModeChanged(int currentScreenMode, int newScreenMode) {

    }

    /**
     * Tells listeners that play started, then logs a play event with the duration and the loading
     * time since markStartTime (0 if unmarked). Needs a non-null core.
     */
    @Override
    public void onStart() {
        if (playerListener != null) {
            playerListener.onPlayerPlay();
        }
        if (!CollectionUtils.isEmpty(playerListeners)) {
            for (VideoPlayerListener listener : playerListeners) {
                if (listener != null) {
                    listener.onPlayerPlay();
                }
            }
        }
        long duration = mediaPlayer.getDuration();
        long loadingTime = mPrepareStartTime != 0 ? System.currentTimeMillis() - mPrepareStartTime : 0;
        BizLogBuilder.ofStat("video_control_play")
                .put("k9", mediaPlayer.getPlayerType())
                .put("buffer_duration", loadingTime)
                .put("duration", duration)
                .put("net_type", NetworkUtils2.getNetworkType(context))
                .putMap(statParams)
                .commit();
    }

    /**
     * Forwards to every listener as onPlayerPause; no stats change.
     */
    @Override
    public void onStop() {
        NgLog.info(logTag + " onPlayerPause");

        if (playerListener != null) {
            playerListener.onPlayerPause();
        }
        if (!CollectionUtils.isEmpty(playerListeners)) {
            for (VideoPlayerListener listener : playerListeners) {
                if (listener != null) {
                    listener.onPlayerPause();
                }
            }
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onResume2() {

    }

    /**
     * Forwards to every listener as onCompletion.
     */
    @Override
    public void onVideoStarted(VideoPlayer player) { // completeListener

        NgLog.info(logTag + " onCompletion");

        if (playerListener != null) {
            playerListener.onCompletion();
        }
        if (!CollectionUtils.isEmpty(playerListeners)) {
            for (VideoPlayerListener listener : playerListeners) {
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        }
    }

    /**
     * Resets the background, logs a prepared event and tells listeners onPrepared. Watching then
     * restarts from the current position with played time 0.
     */
    @Override
    public void onVideoCompleted(VideoPlayer player) { // preparedListener

        resetBackground();
        reportPrepared();

        if (playerListener != null) {
            playerListener.onPrepared();
        }
        if (!CollectionUtils.isEmpty(playerListeners)) {
            for (VideoPlayerListener listener : playerListeners) {
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        }

        if (mediaPlayer != null) {
            // With no core, mStartPos keeps its old value.
            mStartPos = mediaPlayer.getCurrentPosition();
        }
        mPlayedTime = 0;
        NgLog.info(logTag + " preparedListener Buffer startPos = " + mStartPos + " playedTime = " + mPlayedTime);
    }

    /**
     * Leaves full screen, zeroes lastPlayState and logs both codes. Listeners hear the error only
     * when retryOnError is set or no core exists; otherwise the controller is deactivated. Returns
     * true in all cases.
     */
    @Override
    public boolean onVideoEvent(VideoPlayer player, int what, int extra) { // errorListener

        NgLog.info(logTag + " onErrorListener what = " + what + " extra = " + extra);

        if (screenMode == 1) {
            restoreDefaultView2();
        }
        lastPlayState = 0;

        // 上报并统计错误信息，可根据errorCode统计错误类型
        reportError(what, extra);

        if (retryOnError || mediaPlayer == null) {
            if (playerListener != null) {
                playerListener.onError(what, extra);
            }
            if (!CollectionUtils.isEmpty(playerListeners)) {
                for (VideoPlayerListener listener : playerListeners) {
                    if (listener != null) {
                        listener.onError(what, extra);
                    }
                }
            }
        } else {
            mediaPlayer.deactivateController();
        }

        return true;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    /**
     * Returns blockAutoPlay, not volumeMute.
     */
    @Override
    public boolean isMuted() {
        return blockAutoPlay;
    }

    /**
     * Stores the flag in volumeMute, tells every listener onMuteChanged with it and logs a mute
     * event.
     */
    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        volumeMute = fullscreen;
        if (playerListener != null) {
            playerListener.onMuteChanged(volumeMute);
        }
        if (!CollectionUtils.isEmpty(playerListeners)) {
            for (VideoPlayerListener listener : playerListeners) {
                if (listener != null) {
                    listener.onMuteChanged(volumeMute);
                }
            }
        }
        reportMute(fullscreen);
    }

    /**
     * Records the time buffering started. With a core, the buffering counts as manual when a seek
     * is pending and the position passes either test; otherwise it counts as auto. For example,
     * mSeekPos 20000 with position 23000 gives 23000 <= 25000, so manual. Position 30000 fails
     * both tests, so auto. mSeekPos -1 is always auto.
     */
    @Override
    public void onNetworkChanged() {
        mBufferStartTime = System.currentTimeMillis();
        if (mediaPlayer != null) {
            long seekPos = mediaPlayer.getCurrentPosition();
            if (mSeekPos != -1 && (mSeekPos - 5000 >= seekPos || seekPos <= mSeekPos + 5000)) {
                mManuBufferCount++;
                bufferKind = 1;
                NgLog.info(logTag + " onMediaInfoBufferingStart num_manu = " + mManuBufferCount);
            } else {
                mAutoBufferCount++;
                bufferKind = 0;
                NgLog.info(logTag + " onMediaInfoBufferingStart num_auto = " + mAutoBufferCount);
            }
        }
    }

    /**
     * In default mode nothing happens with no core or in state 5 or 6; otherwise it calls
     * switchToDefaultScreen. In full screen it calls switchToFullScreen.
     */
    @Override
    public void onRetry() {
        switch (screenMode) {
            case 0:
                if (mediaPlayer == null
                        || mediaPlayer.getCurrState() == 6
                        || mediaPlayer.getCurrState() == 5) {
                    break;
                }
                switchToDefaultScreen();
                break;

            case 1:
                switchToFullScreen();
                break;

            default:
                break;
        }
    }

    public void onSourceChanged(String replayWay) {

    }

    @Override
    public void onPrepare() {

    }

    /**
     * Adds the time since mBufferStartTime to the auto or manual total according to bufferKind,
     * then clears the pending seek. For example, buffering that started 1500 ms ago with
     * bufferKind 1 adds 1500 to mManuBufferTime.
     */
    @Override
    public void onVideoReset() {
        long deltaBufferEnd = System.currentTimeMillis() - mBufferStartTime;
        if (bufferKind == 0) {
            mAutoBufferTime += deltaBufferEnd;
            NgLog.info(logTag + " onMediaInfoBufferingEnd tm_auto = " + mAutoBufferTime);
        } else {
            mManuBufferTime += deltaBufferEnd;
            NgLog.info(logTag + " onMediaInfoBufferingEnd tm_manu = " + mManuBufferTime);
        }
        mSeekPos = -1;
    }

    /**
     * Base for the loading time in onStart and reportPrepared; a non-zero value also lets
     * reportEnd run.
     */
    public void markStartTime() {
        mPrepareStartTime = System.currentTimeMillis();
    }

    /**
     * Reads the player type without a null check, so the core must exist; confirmStart and play
     * check for it first.
     */
    public void reportPlayBegin() {
        BizLogBuilder.ofStat("video_play_begin_tech")
                .put("k9", mediaPlayer.getPlayerType())
                .put("net_type", NetworkUtils2.getNetworkType(context))
                .putMap(statParams)
                .commit();
    }

    /**
     * Loading time is now minus mPrepareStartTime, or 0 when unmarked; a mark 800 ms ago gives
     * buffer_duration 800.
     */
    public void reportPrepared() {
        if (mediaPlayer == null) {
            return;
        }
        long duration = mediaPlayer.getDuration();
        long loadingTime = mPrepareStartTime != 0 ? System.currentTimeMillis() - mPrepareStartTime : 0;
        BizLogBuilder.ofStat("video_control_prepared")
                .put("k9", mediaPlayer.getPlayerType())
                .put("buffer_duration", loadingTime)
                .put("duration", duration)
                .put("net_type", NetworkUtils2.getNetworkType(context))
                .putMap(statParams)
                .commit();
    }

    /**
     * Skips when there is no core or the clock was never marked. Otherwise it adds the final
     * stretch to mPlayedTime (start 5000 and position 65000 add 60000). It sends that total with
     * the auto buffer count and the summed auto and manual buffer time.
     */
    public void reportEnd(String stopWay) {
        if (mediaPlayer == null || mPrepareStartTime == 0) {
            return;
        }
        long duration = mediaPlayer.getDuration();
        long currPos = getCurrentPosition();
        mPlayedTime += Math.abs(currPos - mStartPos);
        BizLogBuilder.ofStat("video_control_end")
                .put("k9", mediaPlayer.getPlayerType())
                .put("watch_duration", mPlayedTime)
                .put("duration", duration)
                .put("k5", mAutoBufferCount)
                .put("buffer_duration", mAutoBufferTime + mManuBufferTime)
                .put("net_type", NetworkUtils2.getNetworkType(context))
                .putMap(statParams)
                .put("other", mediaPlayer != null ? mediaPlayer.getCurrState() : "")
                .commit();
    }

    /**
     * Logs errorCode as k2 and detailCode as k3; nothing is logged with no core.
     */
    public void reportError(int errorCode, int detailCode) {
        if (mediaPlayer == null) {
            return;
        }
        BizLogBuilder.ofStat("video_control_error")
                .put("net_type", NetworkUtils2.getNetworkType(context))
                .put("k9", mediaPlayer.getPlayerType())
                .put("k2", errorCode)
                .put("k3", detailCode)
                .putMap(statParams)
                .commit();
    }

    public void reportPause() {
        if (mediaPlayer == null) {
            return;
        }
        BizLogBuilder.ofStat("video_control_pause")
                .put("net_type", NetworkUtils2.getNetworkType(context))
                .put("k9", mediaPlayer.getPlayerType())
                .putMap(statParams)
                .commit();
    }

    /**
     * Logged on each seek from onPlayerStateChanged; nothing is logged with no core.
     */
    public void reportDrag(String percent) {
        if (mediaPlayer == null) {
            return;
        }
        BizLogBuilder.ofStat("video_control_drag")
                .put("k9", mediaPlayer.getPlayerType())
                .putMap(statParams)
                .commit();
    }

    /**
     * Logged from onFullscreenChanged; nothing is logged with no core.
     */
    private void reportMute(boolean isMute) {
        if (mediaPlayer == null) {
            return;
        }
        BizLogBuilder.ofStat("video_control_mute")
                .put("k9", mediaPlayer.getPlayerType())
                .putMap(statParams)
                .commit();
    }

    /**
     * Called with true from the no-Wi-Fi confirm button; needs a non-null core, which confirmStart
     * checked.
     */
    public void reportNoWifiConfirm(boolean res) {
        BizLogBuilder.ofStat("player_nowifi_confirm")
                .put("k9", mediaPlayer.getPlayerType())
                .put("k2", String.valueOf(res))
                .put("net_type", NetworkUtils2.getNetworkType(context))
                .putMap(statParams)
                .commit();
    }

    /**
     * Logged by the scale button with "enter" or "exit".
     */
    public void reportFullScreen(String way) {
        if (mediaPlayer == null) {
            return;
        }
        BizLogBuilder.ofStat("video_control_full")
                .put("k9", mediaPlayer.getPlayerType())
                .putMap(statParams)
                .commit();
    }

    /**
     * 0 when no core exists.
     */
    public long getDuration() {
        return mediaPlayer == null ? 0L : mediaPlayer.getDuration();
    }

    /**
     * The video size reads as 0 by 0 when no core exists.
     */
    public int getVideoWidth() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoWidth();
        }
        return 0;
    }

    public int getVideoHeight() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoHeight();
        }
        return 0;
    }
}
