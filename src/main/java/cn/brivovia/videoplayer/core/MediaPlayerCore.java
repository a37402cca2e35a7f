/*
 * Hosts a VideoPlayer inside a FrameLayout and ties it to a PlayerManager, whose controller gets
 * UI updates, and to a StateMachine that takes numeric event codes. setupPlayer must run first: it
 * builds the view, its measurer and render view, picks the player type, then creates the manager
 * and the state machine. Before setup and after release, most methods find null fields and do
 * nothing or return 0 or false. Commands and clicks send codes to the state machine, the set*State
 * methods drive the view and controller, and view events reach the controller, state machine and
 * host callback.
 */
package cn.brivovia.videoplayer.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.library.network.NetworkChecker;
import cn.brivovia.videoplayer.manager.ControllerCallback;
import cn.brivovia.videoplayer.manager.MediaPlayerControl;
import cn.brivovia.videoplayer.manager.PlayerManager;
import cn.brivovia.videoplayer.player.MediaPlayer2;
import cn.brivovia.videoplayer.player.PlayerFactory;
import cn.brivovia.videoplayer.state.StateMachine;
import cn.brivovia.videoplayer.util.DisplayUtil;
import cn.brivovia.videoplayer.util.ToastUtils;
import cn.brivovia.videoplayer.view.PlayerEventListener;
import cn.brivovia.videoplayer.view.VideoMeasurer;
import cn.brivovia.videoplayer.view.VideoPlayer;
import cn.brivovia.videoplayer.view.VideoSurfaceView;
import cn.brivovia.videoplayer.view.VideoTextureView;

import java.lang.ref.WeakReference;
import java.util.Map;

import elritia.wk.R;

/**
 * The aggregation entrance of play components
 */
public class MediaPlayerCore extends FrameLayout implements MediaPlayerControl, PlayerEventListener {

    private static final String TAG = "NGVideoPlayer" + MediaPlayerCore.class.getSimpleName();

    /**
     * Created in setupPlayer and set to null by release. Most methods below check both it and its
     * controller for null before forwarding, so calls made without a controller are silently
     * dropped.
     */
    protected PlayerManager playerManager;
    /**
     * Created by setupPlayer and set to null by release; most methods null-check it, so before
     * setup or after release they do nothing or return 0, false or -1.
     */
    protected VideoPlayer videoView = null;

    public String videoPath;
    public String title;
    /**
     * Receives the numeric event codes sent throughout this class; getState reads its state field
     * and reports -1 while it does not exist.
     */
    public StateMachine eventReporter;
    /**
     * Values 0 to 3 select a layout in adjustVideoArea; in type 1 the back button also queues a
     * black background through the handler.
     */
    public int screenType = 0;
    /**
     * Milliseconds between starting playback and handler message 5, which clears the view's black
     * background; set*State methods that start playback restart this timer.
     */
    protected int hideDelay = 100;
    /**
     * 0 means small-screen mode uses 5/9 of the screen width as its height; any other value is
     * used as the height in pixels.
     */
    private int defaultHeight;
    /**
     * Read only by setupPlayer; when true the factory is always set to player type 0.
     */
    private boolean onlySystemPlayer = false;
    /**
     * Read only by setupPlayer, so it must be set before that call to affect the render view
     * chosen.
     */
    private int surfaceType = 0;
    /**
     * Passed to setVolumeOn unchanged; the view plays at volume 0 for true, so true here starts
     * the video without sound.
     */
    private boolean volumeMute = true;
    /**
     * Created in the constructors, so it exists even before setupPlayer; release removes all its
     * pending messages but keeps the handler.
     */
    protected CoreHandler handler;

    /**
     * Cleared by release; the toast and screen size lookups after that would receive null.
     */
    private Context context;
    private MediaPlayerCallback callback;
    /**
     * Created once and reused by every setVideoAreaSize call, which overwrites its width and
     * height.
     */
    private FrameLayout.LayoutParams videoLayoutParams;

    public MediaPlayerCore(Context context) {
        super(context);
        // Both constructors only store the context and create the handler; the player itself is
        // built later in setupPlayer.
        initCore(context);
    }

    public MediaPlayerCore(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initCore(context);
    }

    /**
     * Only stores the flag: setupPlayer passes it to both the view and the manager, setScreenType
     * to the manager only, and the mute button flips it.
     */
    public void setVolumeMute(boolean volumeMute) {
        this.volumeMute = volumeMute;
    }

    /**
     * Must be called before setupPlayer, which reads the flag once when choosing the factory
     * player type.
     */
    public void setOnlySystemPlayer(boolean onlySystem) {
        this.onlySystemPlayer = onlySystem;
    }

    public void setSufaceType(int surfaceType) {
        this.surfaceType = surfaceType;
    }

    private void initCore(Context context) {
        this.context = context;
        handler = new CoreHandler(this);
    }

    /**
     * Reaches the core only through a WeakReference, so queued delayed messages do not keep the
     * core reachable; a message that arrives after the core is collected is dropped.
     */
    protected static final class CoreHandler extends Handler {

        private WeakReference<MediaPlayerCore> weakCore;

        public CoreHandler(MediaPlayerCore base) {
            weakCore = new WeakReference<MediaPlayerCore>(base);
        }

        @Override
        public final void handleMessage(Message msg) {
            MediaPlayerCore base = weakCore.get();

            if (base == null) {
                return;
            }

            // Message 5 clears the background, 8 paints it black, and 9 cancels any 8 still queued
            // before clearing, so a pending black from hideController or a back click cannot win
            // over a later show.
            switch (msg.what) {
                case 5:
                    if (base.videoView != null) {
                        base.videoView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;
                case 8:
                    if (base.videoView != null) {
                        base.videoView.setBackgroundColor(Color.BLACK);
                    }
                    break;
                case 9:
                    removeMessages(8);
                    if (base.videoView != null) {
                        base.videoView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * create player
     */
    public final void setupPlayer(int screenType) {
        this.screenType = screenType;

        // Builds the view and its measurer; the measurer gets a back reference to the player and
        // later reads the video size from it.
        videoView = new VideoPlayer(context);
        VideoPlayer player = videoView;
        boolean onlySystem = onlySystemPlayer;
        int surfaceType = this.surfaceType;
        player.videoMeasurer = new VideoMeasurer(player.context);
        player.videoMeasurer.player = player;
        VideoMeasurer measurer = player.videoMeasurer;
        // 0 gives a SurfaceView and 1 a TextureView (API 14 and up, otherwise a SurfaceView). 2
        // creates no render view, so no callback is set for it; unknown values fall back to 0.
        switch (surfaceType) {
            case 0:
                measurer.surfaceType = 0;
                measurer.renderView = new VideoSurfaceView(measurer.context);
                break;
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    measurer.surfaceType = 1;
                    measurer.renderView = new VideoTextureView(measurer.context);
                    break;
                }
                measurer.surfaceType = 0;
                measurer.renderView = new VideoSurfaceView(measurer.context);
                break;
            case 2:
                measurer.surfaceType = 2;
                break;
            default:
                measurer.surfaceType = 0;
                measurer.renderView = new VideoSurfaceView(measurer.context);
                break;
        }
        new StringBuilder("surfaceType = ").append(surfaceType).append(" SURFACE_TYPE = ").append(measurer.surfaceType);
        // Type 2 leaves renderView null, so neither the callback nor the init below runs for it.
        if (measurer.renderView != null) {
            measurer.renderView.setCallBack(measurer);
        }
        // The player shares the measurer's render view rather than making its own, so release must
        // clear both references.
        player.renderView = measurer.renderView;
        player.mainHandler = new Handler(Looper.getMainLooper());
        // Current and target state both start at 0 for the new view.
        player.currentState = 0;
        player.targetState = 0;
        player.playerFactory = PlayerFactory.getInstance();
        PlayerFactory factory = player.playerFactory;
        Context playerContext = player.context;
        // type 2 only when the system player is not forced and the factory supports it
        if (!onlySystem && factory.isAvailable(playerContext)) {
            factory.playerType = 2;
        } else {
            factory.playerType = 0;
        }
        int playerType = factory.playerType;
        if (player.renderView != null) {
            player.renderView.init();
        }

        // The core listens to its own view's events through PlayerEventListener; release clears
        // this link.
        videoView.eventListener = this;
        // Starts black; the handler later clears it with message 5 after playback starts or
        // message 9 when the controller is shown.
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setVolumeOn(volumeMute);
        playerManager = new PlayerManager(context);
        // Lets the manager call back into this core through MediaPlayerControl.
        playerManager.playerControl = this;

        // getView may return null, in which case nothing is added to the layout.
        if (videoView.getView() != null) {
            addView(videoView.getView());
        }
        // The manager learns the screen type before it receives the mute flag.
        playerManager.onScreenChange(this.screenType, this);
        playerManager.setVolumeMute(volumeMute);

        // Created last, once the view and manager exist; code 16777217 is the same one resetPlayer
        // and release send after tearing the view down.
        eventReporter = new StateMachine(this);
        eventReporter.handleMessage(16777217);
    }

    public void setSubTitle(String subTitle) {
        if (playerManager != null) {
            PlayerManager manager = playerManager;
        }
    }

    /**
     * The flag is kept on the player and copied to the measurer only when one exists.
     */
    public void setFixXY(boolean isFixxy) {
        if (videoView != null) {
            VideoPlayer player = videoView;
            player.fixXY = isFixxy;
            if (player.videoMeasurer != null) {
                player.videoMeasurer.fixXY = player.fixXY;
            }
        }
    }

    /**
     * Stored on the measurer only, so the call has no effect when the measurer is null.
     */
    public void setAdapterWidth(boolean isAdapterWidth) {
        if (videoView != null) {
            VideoPlayer player = videoView;
            if (player.videoMeasurer != null) {
                player.videoMeasurer.adapterWidth = isAdapterWidth;
            }
        }
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void setDefaultHeight(int height) {
        defaultHeight = height;
    }

    public void setScreenType(int type) {
        new StringBuilder("setScreenType :").append(type);

        // The manager hears of the change first, then setTitle resends the stored title to
        // whatever controller the manager now holds, and only then is the layout resized.
        screenType = type;
        if (playerManager != null) {
            playerManager.onScreenChange(screenType, this);
            playerManager.setVolumeMute(volumeMute);
        }

        setTitle(title);

        // Only types 0 to 3 resize the view; any other value keeps the current layout.
        switch (screenType) {
            case 0:
                adjustVideoArea(0);
                break;
            case 1:
                adjustVideoArea(1);
                break;
            case 2:
                adjustVideoArea(2);
                break;
            case 3:
                adjustVideoArea(3);
                break;
            default:
                break;
        }
    }

    public void setVPath(String vPath) {
        // Only stored; setPrepareingState reads it when the video is opened, and resetPlayer
        // overwrites it.
        this.videoPath = vPath;
    }

    public void setHttpHeaders(Map<String, String> headers) {
        if (videoView != null) {
            // Ignored when called before setupPlayer or after release, since videoView is null
            // then.
            videoView.headers = headers;
        }
    }

    public final void notifyStart() {
        if (eventReporter != null) {
            eventReporter.handleMessage(16777220);
        }
    }

    /**
     * The view pauses first, then the state machine is told; prepared is cleared last, which makes
     * getBufferPercent return 0 and setVolume and setVideoLayout do nothing until setRePlayState
     * sets it again.
     */
    public final void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }

        if (eventReporter != null) {
            eventReporter.handleMessage(16777251);
        }

        if (videoView != null) {
            videoView.prepared = false;
        }
    }

    // The names the full-screen PlayerActivity calls these under.

    /** pauseVideo() */
    public final void pause() {
        pauseVideo();
    }

    /** sendResumeEvent() */
    public final void resume() {
        sendResumeEvent();
    }

    /** isPlayingNow() */
    public final boolean isPlaying() {
        return isPlayingNow();
    }

    /** In the pause state (index 4 of the state machine). */
    public final boolean isPaused() {
        return getState() == 4;
    }

    /**
     * The player type (getPlayerType); the caller's name for it can't be told from its use, it
     * records it as the video mode and rebuilds a type-0 player after a restart.
     */
    public final int getVolumeLevel() {
        return getPlayerType();
    }

    /**
     * Set only when the video was playing at stop time, so a video the user had already paused
     * stays paused on resume.
     */
    private boolean pausedByActivityStop;

    /** The activity stopped: a playing video is paused until onActivityResume. */
    public final void onActivityStop() {
        pausedByActivityStop = isPlayingNow();
        if (pausedByActivityStop) {
            pauseVideo();
        }
    }

    /** The activity resumed: a video paused by onActivityStop plays again. */
    public final void onActivityResume() {
        if (pausedByActivityStop) {
            // Cleared before resuming so a second onActivityResume without a stop does not send
            // another resume event.
            pausedByActivityStop = false;
            sendResumeEvent();
        }
    }

    /** The configuration (orientation, screen size) changed: the video is laid out again. */
    public final void applyConfiguration(android.content.res.Configuration newConfig) {
        // Only requests a new layout; the controller is told about configuration changes through
        // onConfigChanged instead.
        requestLayout();
    }

    public final void sendIdleEvent() {
        if (eventReporter != null) {
            eventReporter.handleMessage(16777237);
        }
    }

    public final void sendResumeEvent() {
        if (eventReporter != null) {
            eventReporter.handleMessage(16777248);
        }
    }

    /**
     * Order matters: the state machine gets the idle code, the old media player is stopped,
     * unhooked, released and dropped, and then the init code and controller reset follow. The new
     * path is stored only after that, just before notifyStart.
     */
    public final void resetPlayer(String path, int seekPosition) {
        new StringBuilder("reset vPath = ").append(path);

        if (eventReporter != null) {
            eventReporter.handleMessage(16777237);
        }

        if (videoView != null) {
            VideoPlayer player = videoView;
            player.stopPlayer();
            player.resetListeners();
            player.releasePlayer();
            player.mediaPlayer = null;
            // Seeks to 0 before the render view is reset and to seekPosition after it, so
            // seekPosition is the last position given to the view.
            videoView.seekTo(0, false);
            if (videoView.renderView != null) {
                videoView.renderView.reset();
            }
            videoView.seekTo(seekPosition, false);
        }
        if (eventReporter != null) {
            eventReporter.handleMessage(16777217);
        }

        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.getInitView();
            }
        }

        // Set before notifyStart because setPrepareingState reads videoPath when the video is
        // opened.
        this.videoPath = path;
        notifyStart();
    }

    /**
     * Plays path from seekPosition (resetPlayer).
     */
    public final void play(String path, int seekPosition) {
        resetPlayer(path, seekPosition);
    }

    public void setTitle(String title) {
        // Stored even when there is no controller yet, so setScreenType can push it to a
        // controller created later.
        this.title = title;
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.setVideoTitle(title);
            }
        }
    }

    /**
     * Moves the view only; unlike onSeekTo it sends no code to the state machine.
     */
    public final void seekTo(int seekPosition) {
        if (videoView != null) {
            videoView.seekTo(seekPosition, false);
        }
    }

    public final void setSeekPosition(int seekPosition, boolean isBatchSeek) {
        if (videoView != null) {
            videoView.seekTo(0, true);
        }
    }

    public final void showControllerDelayed() {
        if (handler != null) {
            // After 200 ms, message 9 removes any queued black background message and makes the
            // background transparent.
            handler.sendEmptyMessageDelayed(9, 200L);
        }

        if (eventReporter != null) {
            eventReporter.handleMessage(16777236);
        }
    }

    public final void hideController() {
        // The state code goes out first; the black background is then queued with no delay, so it
        // runs on the next pass of the handler's loop.
        if (eventReporter != null) {
            eventReporter.handleMessage(16777235);
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(8, 0L);
        }
    }

    public final void release() {
        // The manager is destroyed and cleared first, so any controller call made while the codes
        // below are handled finds playerManager null.
        if (playerManager != null) {
            playerManager.destroy();
            playerManager = null;
        }

        if (eventReporter != null) {
            eventReporter.handleMessage(16777237);
        }

        if (videoView != null) {
            VideoPlayer player = videoView;
            // The view is stopped, its handler cleared and listeners removed before the player is
            // released, and every back reference between player, measurer and render view is cut.
            player.stopPlayer();
            player.clearHandler();
            player.resetListeners();
            player.releasePlayer();
            if (player.videoMeasurer != null) {
                VideoMeasurer measurer = player.videoMeasurer;
                measurer.context = null;
                measurer.renderView = null;
                measurer.player = null;
            }
            if (player.renderView != null) {
                player.renderView.release();
            }
            player.renderView = null;
            player.videoMeasurer = null;
            player.mediaPlayer = null;
            player.eventListener = null;
            player.prepared = false;
        }

        // Nulled before the final code, so everything after this point sees no view.
        videoView = null;

        if (eventReporter != null) {
            eventReporter.handleMessage(16777217);
        }

        if (handler != null) {
            // A null token removes every pending background message, but tasks posted with
            // postDelayed are not handler messages; those tasks check playerManager, which is
            // already null.
            handler.removeCallbacksAndMessages(null);
        }
        removeAllViews();
        context = null;
    }

    // Controller Listeners
    public void setInitState() {
        // Like the other forwarding set*State methods, this only reaches the controller when both
        // the manager and its controller exist.
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.initPlayer();
            }
        }
    }

    public void setPrepareingState() {
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.preparePlayer();
            }
        }
        // A null or empty path shows a toast and sends code 16777222 instead of opening anything;
        // otherwise the path is parsed to a Uri, opened, laid out again and given focus.
        String vPath = videoPath;
        new StringBuilder("playVideo vPath = ").append(vPath);
        if (TextUtils.isEmpty(vPath)) {
            ToastUtils.showToast(context, R.string.player_play_error);
            if (eventReporter != null) {
                eventReporter.handleMessage(16777222);
            }
        } else if (videoView != null) {
            VideoPlayer player = videoView;
            player.path = vPath;
            player.uri = Uri.parse(vPath);
            new StringBuilder("setVideoURI mSeekWhenPrepared = ").append(player.seekWhenPrepared);
            player.openVideo();
            View view = player.getView();
            if (view != null) {
                view.requestLayout();
                view.invalidate();
            }
            new StringBuilder("statistics setVideoURI time = ").append(System.currentTimeMillis());
            View focusView = videoView.getView();
            if (focusView != null) {
                focusView.requestFocus();
            }
        }
    }

    public void setPreparedState() {
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.onPlayerPrepared();
            }
        }

        if (eventReporter != null) {
            eventReporter.handleMessage(16777249);
        }
    }

    public void setNoNetErr() {
        if (playerManager != null) {
            PlayerManager manager = playerManager;
        }
    }

    /**
     * Starts the view, then replaces any pending message 5 so only one clear runs. With hideDelay
     * at 100, the background clears after 100 ms and DelayedStartTask tells the controller after
     * 500 ms.
     */
    public void setPlayState() {
        if (videoView != null) {
            videoView.start();
        }

        if (handler != null) {
            handler.removeMessages(5);
            handler.sendEmptyMessageDelayed(5, hideDelay);
        }

        postDelayed(new DelayedStartTask(this), 500L);

        if (callback != null) {
            callback.onPlayResume();
        }
    }

    /**
     * Same sequence as setPlayState, except the delayed task reports onDanmakuContinue instead of
     * onPlayerPlay.
     */
    public void setDanmakuContinueStatus() {
        if (videoView != null) {
            videoView.start();
        }

        if (handler != null) {
            handler.removeMessages(5);
            handler.sendEmptyMessageDelayed(5, hideDelay);
        }

        postDelayed(new DelayedDanmakuTask(this), 500L);

        if (callback != null) {
            callback.onPlayResume();
        }
    }

    /**
     * Pauses the view without touching prepared, unlike pauseVideo, and sends no state code.
     */
    public void setPauseState() {
        if (videoView != null) {
            videoView.pause();
        }

        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.onVideoPause();
            }
        }
    }

    public void setProgressSeekPauseState() {
        if (playerManager != null) {
            PlayerManager manager = playerManager;
        }
    }

    public void setProgressSeekPlayState() {
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.progressPlay();
            }
        }
    }

    public void setPlayErrState() {
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.onPlayError();
            }
        }
    }

    public void setCompleteState() {
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.onPlayComplete();
            }
        }
    }

    public final void setBufferingState() {
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.onPlayerBuffering();
            }
        }
    }

    /**
     * Type 0 is full width and defaultHeight tall, or 5/9 of the screen width when that is 0: on a
     * 1080 px wide screen, 1080 * 5 / 9 = 600. Type 2 uses the screen width with full height, and
     * types 1 and 3 fill the parent.
     */
    private void adjustVideoArea(int screenType) {
        int width, height;
        switch (screenType) {
            case 0:
                // small screen defaults to 5/9 of the display width
                height = (defaultHeight == 0) ? (DisplayUtil.getScreenWidth(this.context) * 5 / 9)
                        : defaultHeight;
                setVideoAreaSize(ViewGroup.LayoutParams.MATCH_PARENT, height);
                break;
            case 1:
                setVideoAreaSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case 2:
                width = NetworkChecker.getScreenWidth(this.context);
                height = ViewGroup.LayoutParams.MATCH_PARENT;
                setVideoAreaSize(width, height);
                break;
            case 3:
                setVideoAreaSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            default:
                break;
        }
    }

    /**
     * The core's own params are reused from the field, while the video view gets fresh params each
     * call, centered and given the same width and height.
     */
    public void setVideoAreaSize(int width, int height) {
        if (videoLayoutParams == null) {
            videoLayoutParams = new FrameLayout.LayoutParams(width, height);
        }
        videoLayoutParams.width = width;
        videoLayoutParams.height = height;
        setLayoutParams(videoLayoutParams);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = height;

        if (videoView != null) {
            View view = videoView.getView();
            if (view != null) {
                view.setLayoutParams(params);
            }
        }
    }

    @Override
    public final void onZoomClick(View v) {
        if (this.zoomListener != null) {
            zoomListener.onClick(v);
        }
    }

    @Override
    public final int getDuration() {
        return (videoView != null) ? videoView.getDuration() : 0;
    }

    @Override
    public final int getCurrentPosition() {
        return (videoView != null) ? videoView.getCurrentPosition() : 0;
    }

    /**
     * Reports 0 unless a media player exists, the view is prepared and it is in a playback state,
     * so the value is 0 after pauseVideo.
     */
    @Override
    public final int getBufferPercent() {
        int percent = 0;
        if (videoView != null) {
            VideoPlayer player = videoView;
            if (player.mediaPlayer != null && player.prepared && player.isInPlaybackState()) {
                percent = player.bufferPercent;
            }
        }
        return percent;
    }

    private View.OnClickListener centerPlayListener;

    public void setOnCenterPlayBtnListener(View.OnClickListener l) {
        centerPlayListener = l;
    }

    /**
     * The state machine is told before the host's listener runs.
     */
    @Override
    public final void onCenterPlayClick(View v) {
        if (eventReporter != null) {
            eventReporter.handleMessage(16777218);
        }
        if (centerPlayListener != null) {
            centerPlayListener.onClick(v);
        }
    }

    @Override
    public final void onSeekStart() {
        if (eventReporter != null) {
            eventReporter.handleMessage(16777240);
        }
    }

    @Override
    public final void onSeekStop() {
        if (eventReporter != null) {
            eventReporter.handleMessage(16777241);
        }
    }

    /**
     * Unlike seekTo, this also sends a state code after the view moves.
     */
    @Override
    public final void onSeekTo(int pos) {
        new StringBuilder("onSeekTo msec = ").append(pos);
        if (videoView != null) {
            videoView.seekTo(pos, false);
        }
        if (eventReporter != null) {
            eventReporter.handleMessage(16777232);
        }
    }

    @Override
    public final boolean isPlayingNow() {
        return (videoView != null) ? videoView.isPlaying() : false;
    }

    private View.OnClickListener turnListener;

    public void setOnTurnBtnListener(View.OnClickListener l) {
        turnListener = l;
    }

    /**
     * In screen type 1 the black background is queued at once; the host's back listener is then
     * called in every screen type.
     */
    @Override
    public final void onBackClick(View v) {
        if (screenType == 1 && handler != null) {
            handler.sendEmptyMessageDelayed(8, 0L);
        }
        if (backListener != null) {
            backListener.onClick(v);
        }
    }

    /**
     * The controller is told before the host callback; onPlayPause and onBufferUpdate use the same
     * order.
     */
    @Override
    public final void onPlayStart() {
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.onPlayStart();
            }
        }

        if (callback != null) {
            callback.onPlayStart();
        }
    }

    @Override
    public final void onPlayPause() {
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.onPlayPause();
            }
        }

        if (callback != null) {
            callback.onPlayPause();
        }
    }

    @Override
    public final void onBufferUpdate(int percent) {
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.onUpdateBuffer(percent);
            }
        }

        if (callback != null) {
            callback.onBuffering(percent);
        }
    }

    /******
     * Player Callback
     *****/
    @Override
    public final void onPrepared(MediaPlayer2 mp) {
        if (eventReporter != null) {
            eventReporter.handleMessage(16777224);
        }

        if (callback != null) {
            callback.onPrepared();
        }
    }

    @Override
    public final boolean onError(MediaPlayer2 mp, int what, int extra) {
        if (eventReporter != null) {
            eventReporter.handleMessage(16777233);
        }
        if (callback != null) {
            callback.onError(what, extra);
        }
        return true;
    }

    /**
     * The state code goes out before the host's onPlayComplete.
     */
    @Override
    public final void onCompletion(MediaPlayer2 mp) {
        if (eventReporter != null) {
            eventReporter.handleMessage(16777234);
        }
        if (callback != null) {
            callback.onPlayComplete();
        }
    }

    private View.OnClickListener zoomListener;

    public void setOnZoomListener(View.OnClickListener l) {
        zoomListener = l;
    }

    private View.OnClickListener backListener;

    public void setOnBackListener(View.OnClickListener l) {
        backListener = l;
    }

    @Override
    public final int getState() {
        // -1 means the state machine does not exist, before setupPlayer.
        return (eventReporter != null) ? eventReporter.state : -1;
    }

    @Override
    public final void onProgress() {
        if (callback != null) {
            callback.onProgress();
        }
    }

    /**
     * Passed to the host as onStateUpdate with the same three arguments.
     */
    @Override
    public final void onSeek(int pos, boolean fromUser, boolean isRePrepare) {
        if (callback != null) {
            callback.onStateUpdate(pos, fromUser, isRePrepare);
        }
    }

    /**
     * Goes to the host's onPlayerStart, which by the interface default calls onReset.
     */
    @Override
    public final void onStart(MediaPlayer2 mp) {
        if (callback != null) {
            callback.onPlayerStart();
        }
    }

    @Override
    public final boolean shouldUseHardwareDecoder() {
        if (callback != null) {
        }
        return false;
    }

    public void setBufferSize(long bufferSize) {
        if (videoView != null) {
            VideoPlayer player = videoView;
            if (player.mediaPlayer != null && player.prepared) {
                player.isInPlaybackState();
            }
            // Stored on the player whether or not it is prepared.
            player.bufferSize = bufferSize;
        }
    }

    public void setVideoQuality(int videoQuality) {
        if (videoView != null) {
            VideoPlayer player = videoView;
            if (player.mediaPlayer != null && player.prepared) {
                player.isInPlaybackState();
            }
        }
    }

    public void setDeinterlace(boolean useDeinterlace) {
        if (videoView != null) {
            VideoPlayer player = videoView;
            if (player.mediaPlayer != null && player.prepared) {
                player.isInPlaybackState();
            }
        }
    }

    /**
     * Applied only while the player is prepared and in a playback state; calls made earlier are
     * dropped, not kept. Each channel is clamped, so 1.5 and -0.2 become 1.0 and 0.0.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        if (videoView != null) {
            VideoPlayer player = videoView;
            if (player.mediaPlayer != null && player.prepared && player.isInPlaybackState()) {
                // clamp both channels to [0, 1]
                if (leftVolume <= 0.0F) {
                    leftVolume = 0.0F;
                } else if (leftVolume >= 1.0F) {
                    leftVolume = 1.0F;
                }
                if (rightVolume <= 0.0F) {
                    rightVolume = 0.0F;
                } else if (rightVolume >= 1.0F) {
                    rightVolume = 1.0F;
                }
                player.mediaPlayer.setVolume(leftVolume, rightVolume);
            }
        }
    }

    public final int getVideoWidth() {
        return (videoView != null) ? videoView.getVideoWidth() : 0;
    }

    public final int getVideoHeight() {
        return (videoView != null) ? videoView.getVideoHeight() : 0;
    }

    public final boolean isPlayable() {
        return (videoView != null) ? videoView.isInPlaybackState() : false;
    }

    /**
     * Does not call super: the listener is kept for onControlClick instead of being registered on
     * this view.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    private View.OnClickListener clickListener;

    /**
     * The back button only queues black in screen type 1, and the mute button flips volumeMute and
     * pushes it to view, manager and host. The listener then runs for every id. The mute branch
     * uses videoView and playerManager without null checks, so it needs setupPlayer done and
     * release not yet called.
     */
    @Override
    public final void onControlClick(View v) {
        int id = v.getId();

        if (id == R.id.back_btn) {
            if (screenType == 1 && handler != null) {
                handler.sendEmptyMessageDelayed(8, 0L);
            }
        } else if (id == R.id.btn_mute) {
            // For example true becomes false, which per volumeMute's comment turns sound on.
            volumeMute = !volumeMute;
            videoView.setVolumeOn(volumeMute);
            playerManager.setVolumeMute(volumeMute);
            if (callback != null) {
                callback.onMuteChanged(volumeMute);
            }
        }

        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public final void setControllerVisible(boolean isVisible) {
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.setControllerVisible(isVisible);
            }
        }
    }

    @Override
    public final int getPlayerType() {
        // 0 when no view exists, the same as the value the factory is given when the system player
        // is forced.
        return (videoView != null) ? videoView.getPlayerType() : 0;
    }

    public final boolean isSystemPlayerActive() {
        boolean isActive = false;
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                isActive = controller.isSystemPlayerActive();
            }
        }
        return isActive;
    }

    public void setVideoLayout(int layoutScale, float aspectRatio) {
        if (videoView != null) {
            videoView.setVideoLayout(layoutScale, aspectRatio);
        }
    }

    /**
     * Runs only when the view is prepared, in a playback state, and has a measurer, a player and a
     * render view. The render view's params must be FrameLayout.LayoutParams for the cast below.
     */
    @Override
    public void setVideoLayout(int scaleMode) {
        if (videoView != null) {
            VideoPlayer player = videoView;
            new StringBuilder("setVideoLayout mode = ").append(scaleMode);
            if (player.prepared && player.isInPlaybackState() && player.videoMeasurer != null) {
                VideoMeasurer measurer = player.videoMeasurer;
                if (measurer.player != null && measurer.renderView != null) {
                    View view = measurer.renderView.getView();
                    if (view != null) {
                        measurer.layoutMode = scaleMode;
                        int videoWidth = measurer.player.getVideoWidth();
                        int videoHeight = measurer.player.getVideoHeight();
                        int screenWidth = NetworkChecker.getScreenWidth(measurer.context);
                        int screenHeight = NetworkChecker.getScreenHeight(measurer.context);
                        // A video size of 0, before the size is known, is replaced by the screen
                        // size.
                        if (videoHeight == 0) {
                            videoHeight = screenHeight;
                        }
                        if (videoWidth == 0) {
                            videoWidth = screenWidth;
                        }
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        // Mode 0 uses the video's own size, centered. Other modes on a portrait
                        // screen fit the width and keep the ratio: a 1080 x 1920 screen with a
                        // 1280 x 720 video gives height 1080 * 720 / 1280 = 607 after integer
                        // division. On a landscape screen they fill it.
                        switch (scaleMode) {
                            case 0:
                                layoutParams.width = videoWidth;
                                layoutParams.height = videoHeight;
                                layoutParams.gravity = Gravity.CENTER;
                                break;
                            default:
                                // portrait screen: fit width and keep the video's aspect ratio
                                if (screenHeight > screenWidth) {
                                    layoutParams.width = screenWidth;
                                    layoutParams.height = screenWidth * videoHeight / videoWidth;
                                    break;
                                }
                                layoutParams.width = screenWidth;
                                layoutParams.height = screenHeight;
                                break;
                        }
                        view.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    public void setVideoType(int videoType) {
        if (playerManager != null) {
            PlayerManager manager = playerManager;
        }
    }

    /**
     * Only forwards to the controller; applyConfiguration is the path that requests a new layout.
     */
    public final void onConfigChanged(Configuration newConfig) {
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.onConfigurationChange();
            }
        }
    }

    @Override
    public final void onVideoSize(int width, int height) {
        if (callback != null) {
            callback.onPlayerSeek(width);
        }
    }

    public final boolean hasPlayerManager() {
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
        }
        return false;
    }

    private View.OnClickListener downloadListener;

    public void setOnDownloadListener(View.OnClickListener l) {
        downloadListener = l;
    }

    @Override
    public final void onDownloadClick(View v) {
        if (downloadListener != null) {
            downloadListener.onClick(v);
        }
    }

    private View.OnClickListener musicListener;

    public void setOnMusicListener(View.OnClickListener l) {
        musicListener = l;
    }

    @Override
    public final boolean isLooping() {
        // With no host callback the core reports looping as true.
        return (callback != null) ? callback.isLooping() : true;
    }

    @Override
    public final boolean isMuted() {
        if (callback != null) {
        }
        return false;
    }

    @Override
    public final boolean isLiveVideo() {
        if (callback != null) {
        }
        return false;
    }

    /**
     * Sets prepared back to true before seeking to 0 and starting, which undoes pauseVideo. The
     * background timer, host and controller then follow, and no delayed task is posted, unlike
     * setPlayState.
     */
    public void setRePlayState() {
        if (videoView != null) {
            videoView.prepared = true;
            videoView.seekTo(0, true);
        }
        if (videoView != null) {
            videoView.start();
        }

        if (handler != null) {
            handler.removeMessages(5);
            handler.sendEmptyMessageDelayed(5, hideDelay);
        }

        if (callback != null) {
            callback.onPlayResume();
        }

        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.onPlayerRePlay();
            }
        }
    }

    /**
     * Destroys the manager but keeps the reference, unlike release, so later calls still reach its
     * controller.
     */
    public final void stopManager() {
        if (playerManager != null) {
            playerManager.destroy();
        }
    }

    public final void notifyCompleteState() {
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.showCompleteState();
            }
        }
    }

    public final void notifyErrorState() {
        if (playerManager != null) {
            ControllerCallback controller = playerManager.controller;
            if (controller != null) {
                controller.showErrorState();
            }
        }
    }

    public void setLooping(boolean isLooping) {
        if (videoView != null) {
            // Stored on the view only; isLooping asks the host callback instead of reading this
            // flag.
            videoView.looping = isLooping;
        }
    }

    @Override
    public final void onPlayerEvent(int event) {
        // Forwarded as is; the interface default passes it on to onProgress(int).
        if (callback != null) {
            callback.onPlayerEvent(event);
        }
    }
}
