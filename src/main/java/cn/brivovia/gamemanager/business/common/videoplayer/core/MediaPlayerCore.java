/*
 * Hosts a player view and a controller overlay inside one FrameLayout, and routes lifecycle calls,
 * user clicks and player engine events between them. createPlayer has to run first, because it
 * builds the video view, the controller and the play-state manager; almost every other method
 * null-checks these and does nothing before that. Player events arrive through VideoViewCallback
 * and control events through MediaPlayerControl2; each is relayed to the state manager as a
 * message code, to the controller, and to an optional PlayerCallback. The set*State methods carry
 * out each playback step on the view and the controller. A handler holding a weak reference
 * switches the video view's background between black and transparent on queued messages, and
 * handleDestroy tears everything down in a fixed order.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.VideoPlayer;
import cn.brivovia.gamemanager.business.common.videoplayer.manager.MediaPlayerControl2;
import cn.brivovia.gamemanager.business.common.videoplayer.manager.VideoControllerManager;
import cn.brivovia.gamemanager.business.common.videoplayer.playstate.PlayStateManager;
import cn.brivovia.gamemanager.business.common.videoplayer.util.DisplayUtils;
import cn.brivovia.gamemanager.business.common.videoplayer.util.NetworkUtils2;
import cn.brivovia.gamemanager.business.common.videoplayer.view.NGVideoPlayerView;
import cn.brivovia.gamemanager.business.common.videoplayer.view.VideoViewCallback;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MediaPlayerCore extends FrameLayout implements MediaPlayerControl2, VideoViewCallback {
    /**
     * Message codes for playHandler, named by use. What the handler actually does: MSG_PROGRESS
     * makes the video background transparent, MSG_HIDE_CONTROLLER paints it black, and
     * MSG_SHOW_CONTROLLER drops any queued MSG_HIDE_CONTROLLER and then makes it transparent.
     */
    protected static final int MSG_PROGRESS = 0x05;
    protected static final int MSG_HIDE_CONTROLLER = 0x08;
    protected static final int MSG_SHOW_CONTROLLER = 0x09;

    /**
     * Prefix for every info log line; getSimpleName yields "MediaPlayerCore", so lines start with
     * "NGVideoPlayerMediaPlayerCore".
     */
    private static final String TAG = "NGVideoPlayer" + MediaPlayerCore.class.getSimpleName();
    /**
     * Used to build the video view, the controller and the mask, and for toasts and the screen
     * height; handleDestroy sets it to null as its last step.
     */
    private Context context;
    //MediaPlayer
    protected NGVideoPlayerView videoView = null;

    /**
     * The path playVideo hands to the video view when preparation starts; setVPath and resetPlayer
     * overwrite it.
     */
    public String vPath;

    //SDK UI Manager
    protected VideoControllerManager uiController;
    //播放标题
    public String title;
    //回调方法
    private PlayerCallback mediaPlayerCallback;
    //点击事件回调
    private View.OnClickListener zoomListener;//放大缩小按鈕回調
    /**
     * Each listener here is optional, and the matching on*Click method calls it only when it has
     * been set.
     */
    private View.OnClickListener centerPlayListener;
    private View.OnClickListener backListener;
    private View.OnClickListener clickListener;
    private View.OnClickListener downloadListener;//下载按钮回调
    private View.OnClickListener moreClickListener;//更多按钮回调
    private View.OnClickListener doubleClickListener;//双击事件回调
    /**
     * Chooses the layout in setScreenType: 0 default, 1 full screen, 2 full portrait, 3 banner. In
     * mode 1 the back actions also blacken the video background.
     */
    public int screenType = 0;
    /**
     * Delay in milliseconds before the queued MSG_PROGRESS: 1000 / 10 = 100.
     */
    protected int progressInterval = 1000 / 10;
    /**
     * Created on the first setVideoAreaSize call and reused after that, so later calls change only
     * its width and height.
     */
    private FrameLayout.LayoutParams layoutParams;

    //播放状态机，按消息码切换播放状态
    private PlayStateManager stateMachine;
    /**
     * Created in init, so unlike the player parts it exists from construction and is not nulled by
     * handleDestroy.
     */
    protected MediaPlayerHandler playHandler;

    /**
     * Height for screen mode 0; the value 0 means "use the screen height" in setVideoScaleType.
     */
    private int defaultHeight;//播放view的高度
    /**
     * Passed to the controller each time setController is called.
     */
    private boolean needDanmakuSwitch = false;//是否需要弹幕开关
    /**
     * Read only in createPlayer and isApolloPreferred, so changing it affects only players created
     * afterwards.
     */
    private boolean onlySystemPlayer = false;
    /**
     * Passed to initVideoView in createPlayer; the default is 1.
     */
    private int surfaceType = 1;
    /**
     * Starts true, so a new player is muted. It is pushed to both the video view and the
     * controller, and the mute buttons in onControlClick flip it.
     */
    private boolean volumeMute = true;

    /**
     * Both constructors only store the context and create the handler; the player itself is built
     * later by createPlayer.
     */
    public MediaPlayerCore(Context context) {
        super(context);
        init(context);
    }

    public MediaPlayerCore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only stores the flag. The video view reads it in createPlayer, and the controller reads it
     * there and again in setScreenType.
     */
    public void setVolumeMute(boolean flag) {
        volumeMute = flag;
    }

    public void setOnlySystemPlayer(boolean flag) {
        onlySystemPlayer = flag;
    }

    public void setSufaceType(int type) {
        surfaceType = type;
    }

    public int getSufaceType() {
        return surfaceType;
    }

    /**
     * The handler is bound to the thread that constructs the view and holds it only weakly, so it
     * can run before any player exists.
     */
    private void init(Context context) {
        this.context = context;
        playHandler = new MediaPlayerHandler(this);
    }

    public void createPlayerWithScreenType(int sc) {
        screenType = sc;
        createPlayer();
    }

    /**
     * createPlayer always assigns videoView, so setLayoutMode here cannot meet a null view.
     */
    public void createPlayerAndSeek(int sc, int progressMode) {
        screenType = sc;
        createPlayer();
        videoView.setLayoutMode(progressMode);
    }

    /**
     * Each call builds a new video view and controller and a new state manager, and replaces the
     * old references. All three must exist before most other methods do anything.
     */
    public void createPlayer() {
        NgLog.info(TAG + " onCreate");
        videoView = new NGVideoPlayerView(context);
        // The engine choice and the surface type are applied when the view is initialised, so the
        // setters must be called before this.
        videoView.initVideoView(onlySystemPlayer, surfaceType);
        // Registers this object as the VideoViewCallback, so the on* event methods below receive
        // the engine's events.
        videoView.setPlayerListener(this);
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setMuted(volumeMute);

        uiController = new VideoControllerManager(context);
        // Only the inner view returned by getVideoView is added as a child; setMaskVisible counts
        // its index from this child.
        addView(videoView.getVideoView());
        uiController.setController(screenType, this, needDanmakuSwitch, this);
        uiController.setMuted(volumeMute);

        // Created last, after the view and the controller are in place; resetPlayer and
        // handleDestroy send this same first code again after tearing parts down.
        stateMachine = new PlayStateManager(this);
        stateMachine.handleMessage(16777217);
    }

    public NGVideoPlayerView getVideoView() {
        return videoView;
    }

    private View maskView;

    /**
     * A black cover just above the video (under the controller), hiding the last frame of the
     * previous video while the next one loads.
     */
    public void setMaskVisible(boolean visible) {
        // The mask is created lazily and only for a show request, so hiding before any show
        // creates nothing and returns.
        if (maskView == null) {
            if (!visible) {
                return;
            }
            maskView = new View(context);
            maskView.setBackgroundColor(Color.BLACK);
            // Puts the mask one index above the video view's child. indexOfChild gives -1 for a
            // view that is not a child, which yields index 0, as does a missing player.
            int index = videoView != null ? indexOfChild(videoView.getVideoView()) + 1 : 0;
            addView(maskView, index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // GONE rather than INVISIBLE, so a hidden mask takes no part in layout.
        maskView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Both setters forward only when the player exists; before createPlayer the flag is dropped
     * and not kept.
     */
    public void setFixXY(boolean flag) {
        if (videoView != null)
            videoView.setRenderEnabled(flag);
    }

    public void setAdapterWidth(boolean flag) {
        if (videoView != null)
            videoView.setRenderMirror(flag);
    }


    public void setMediaPlayerCallback(PlayerCallback callback) {
        mediaPlayerCallback = callback;
    }

    public void setDefaultHeight(int height) {
        defaultHeight = height;
    }

    /****************************************************************************************
     * Controller Method
     ****************************************************************************************/
    public void setScreenType(int type) {
        NgLog.info(TAG + " setScreenType :" + type);

        int oldType = screenType;
        screenType = type;

        if (uiController != null) {
            uiController.setController(screenType, this, needDanmakuSwitch, this);
            uiController.setMuted(volumeMute);
            uiController.changeScreenMode(oldType, screenType);
        }
        setTitle(title);
        switch (screenType) {
            case 0:
                switchDefaultScreenMode();
                break;
            case 1:
                switchFullScreenMode();
                break;
            case 2:
                switchFullPortraitScreenMode();
                break;
            case 3:
                switchBannerScreenMode();
                break;
            default:
                break;
        }

        if (mediaPlayerCallback != null)
            mediaPlayerCallback.onScreenModeChanged(oldType, screenType);
    }

    public void setVPath(String path) {
        vPath = path;
    }

    public String getVPath() {
        return vPath;
    }

    /**
     * The headers go straight to the current video view and are not stored, so they must be set
     * after createPlayer and before the path is played.
     */
    public void setHttpHeaders(Map<String, String> headers) {
        if (videoView != null)
            videoView.setHeaders(headers);
    }

    public void resetController() {
        if (uiController != null) {
            uiController.toggleVisibility();
        }
    }


    public void requestStart() {
        if (stateMachine != null) stateMachine.handleMessage(16777220);
    }

    /**
     * The engine is paused directly before the state manager is told, and the view is removed only
     * after that.
     */
    public void removeVideoView() {
        NgLog.info(TAG + " removeVideoView");

        if (videoView != null)
            videoView.pausePlayback();

        if (stateMachine != null) stateMachine.handleMessage(16777251);

        if (videoView != null)
            videoView.removeVideoView();
    }

    /**
     * Unlike removeVideoView, this goes only through the state manager and does not touch the
     * video view itself.
     */
    public void pausePlayback() {
        NgLog.info(TAG + " pause");
        if (stateMachine != null) stateMachine.handleMessage(16777237);
    }

    public void requestFinish() {
        if (stateMachine != null) stateMachine.handleMessage(16777248);
    }

    public void stopVideoView() {
        if (videoView != null)
            videoView.release();
    }

    /**
     * The parameter shadows the field. The sequence is: pause code, release the engine, seek to 0,
     * reset the view size, seek to the requested position, the initial code again, reset the
     * controller, and only then store the new path. The path is stored before requestStart, so the
     * preparation it triggers reads the new vPath. Example: resetPlayer("b.mp4", 5000) ends with
     * vPath "b.mp4" and a seek to 5000 ms.
     */
    public void resetPlayer(String vPath, int position) {
        NgLog.info(TAG + " reset vPath = " + vPath);
        if (stateMachine != null) stateMachine.handleMessage(16777237);

        if (videoView != null) {
            videoView.release();
            videoView.seekTo(0, false);
            videoView.resetVideoViewSize();
            videoView.seekTo(position, false);
        }

        if (stateMachine != null)
            stateMachine.handleMessage(16777217);

        if (uiController != null) {
            uiController.onReset();
        }

        this.vPath = vPath;

        requestStart();
    }


    /**
     * Kept in the field so setScreenType can push it again to the controller after reconfiguring
     * it.
     */
    public void setTitle(String title) {
        this.title = title;
        if (uiController != null) uiController.setTitle(title);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Always seeks with the flag false; seekToPositionWithFlag lets the caller choose the flag.
     */
    public void seekToPosition(int pos) {
        if (videoView != null) videoView.seekTo(pos, false);
    }

    public void seekToPositionWithFlag(int pos, boolean resetTo) {
        if (videoView != null) videoView.seekTo(pos, resetTo);
    }


    /**
     * MSG_SHOW_CONTROLLER runs 200 ms later, cancels any queued blackening and clears the
     * background. The callback is notified before the state manager.
     */
    public void handleResume() {
        NgLog.info(TAG + " onResume");

        if (playHandler != null) playHandler.sendEmptyMessageDelayed(MSG_SHOW_CONTROLLER, 200);

        if (mediaPlayerCallback != null) mediaPlayerCallback.onResume2();

        if (stateMachine != null)
            stateMachine.handleMessage(16777236);
    }

    /**
     * The state manager is told first; then MSG_HIDE_CONTROLLER, with no delay, paints the
     * background black on the next pass of the handler, and then the callback hears onPause2.
     */
    public void handleStop() {
        NgLog.info(TAG + " onStop");

        if (stateMachine != null)
            stateMachine.handleMessage(16777235);

        if (playHandler != null) playHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 0);

        if (mediaPlayerCallback != null) mediaPlayerCallback.onPause2();
    }


    /**
     * Teardown order: the controller is released and nulled first, so the guarded controller calls
     * made later are skipped. Then come the pause code, engine destruction, the callback, and
     * nulling videoView before the initial code is sent, so methods reached afterwards find no
     * view. Queued handler messages and all children are removed last, and the context is cleared.
     */
    public void handleDestroy() {
        NgLog.info(TAG + " onDestroy");

        if (uiController != null) {
            uiController.release();
            uiController = null;
        }

        if (stateMachine != null)
            stateMachine.handleMessage(16777237);
        closePlayer();

        if (mediaPlayerCallback != null) mediaPlayerCallback.onRelease();

        videoView = null;

        if (stateMachine != null)
            stateMachine.handleMessage(16777217);
        if (playHandler != null) playHandler.removeCallbacksAndMessages(null);

        removeAllViews();
        context = null;
    }

    private void closePlayer() {
        NgLog.info(TAG + " closePlayer");
        if (videoView != null) videoView.destroy();
    }

    //播放器初始化
    public void setInitState() {
        NgLog.info(TAG + " setInitState");
        if (uiController != null) uiController.initState();
    }

    //播放器准备
    public void setPrepareingState() {
        NgLog.info(TAG + " setPrepareState");
        if (uiController != null) uiController.onPlayStart();
        checkNetworkToPlay();
    }

    //播放器准备完成
    public void setPreparedState() {
        if (uiController != null) uiController.onResume();
        if (stateMachine != null)
            stateMachine.handleMessage(16777249);
    }

    public void setNoNetErr() {
        NgLog.info(TAG + " setNoNetErr");
        if (uiController != null) uiController.onNoNetwork();
    }

    /**
     * Removing MSG_PROGRESS before queuing it keeps at most one pending, so the background clears
     * once, 100 ms after start. The controller hears onPlaying 500 ms later through the view's own
     * queue; the check inside the runnable covers a controller released in the meantime.
     */
    public void setPlayState() {
        NgLog.info(TAG + " setPlayState");

        if (videoView != null) videoView.startPlayback();

        if (playHandler != null) {
            playHandler.removeMessages(MSG_PROGRESS);
            playHandler.sendEmptyMessageDelayed(MSG_PROGRESS, progressInterval);
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (uiController != null) uiController.onPlaying();
            }
        }, 500);

        notifyPlayStart();
    }

    //弹幕继续播放
    public void setDanmakuContinueStatus() {
        NgLog.info(TAG + " setDanmakuContinueStatus");

        if (videoView != null) videoView.startPlayback();

        if (playHandler != null) {
            playHandler.removeMessages(MSG_PROGRESS);
            playHandler.sendEmptyMessageDelayed(MSG_PROGRESS, progressInterval);
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (uiController != null) uiController.onDanmakuContinue();
            }
        }, 500);

        notifyPlayStart();
    }

    //暂停播放
    public void setPauseState() {
        NgLog.info(TAG + " setPauseState");

        if (videoView != null) videoView.pausePlayback();

        if (uiController != null) uiController.onPause();
        notifyPause();
    }

    //播放错误
    public void setPlayErrState() {
        NgLog.info(TAG + " setPlayErrState");
        if (uiController != null) uiController.onPlayError();
    }

    //播放完成
    public void setCompleteState() {
        if (uiController != null) {
            uiController.onComplete();
        }
    }

    public void onRefreshController() {
        if (uiController != null) uiController.onRefreshController();
    }

    /****************************************************************************************
     * Play Control Operator
     ****************************************************************************************/
    private void checkNetworkToPlay() {
        NgLog.info(TAG +" checkNetwork2Play");
        playFirstVideo();
    }

    private void playFirstVideo() {
        NgLog.info(TAG +" first2PlayVideo");
        playVideo(vPath);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing path shows a toast, sends the
     * error code and returns without touching the view. Otherwise the path is set and the view
     * requests focus.
     */
    protected void playVideo(String vPath) {
        NgLog.info(TAG +" playVideo vPath = " + vPath);
        if (TextUtils.isEmpty(vPath)) {
            ToastUtil.showLongToast(context, "");
            if (stateMachine != null) stateMachine.handleMessage(16777222);
            return;
        }

        if (videoView != null) {
            videoView.setVideoPath(vPath);
            videoView.requestVideoFocus();
        }
    }

    private void setVideoScaleType(int type) {
        switch (type) {
            case 0:
                // Mode 0 keeps the full width, with a height of defaultHeight or, when that is 0,
                // the screen height. For example, 0 gives the screen height and 600 gives 600 px.
                setVideoAreaSize(ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight == 0 ? DisplayUtils.getScreenHeight(context) : defaultHeight);
                break;
            case 1:
                // Modes 1, 2 and 3 all fill the parent on both axes; any other type changes
                // nothing.
                setVideoAreaSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case 2:
                setVideoAreaSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case 3:
                setVideoAreaSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            default:
                break;
        }
    }

    /**
     * Sizes this frame and its video view alike. The frame reuses one params object, while the
     * video view gets fresh centred params each call.
     */
    public void setVideoAreaSize(int width, int height) {
        NgLog.info(TAG + " setVideoAreaSize");
        if (layoutParams == null) layoutParams = new FrameLayout.LayoutParams(width, height);

        layoutParams.width = width;
        layoutParams.height = height;
        // Replaces whatever layout params the parent set on this frame with FrameLayout params of
        // the given size.
        setLayoutParams(layoutParams);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Centres the video area inside this frame when it is smaller than the frame.
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = height;

        if (videoView != null) videoView.setLayoutParams(params);
    }

    private void switchFullScreenMode() {
        NgLog.info(TAG + " switchFullScreenMode");
        setVideoScaleType(1);
    }

    private void switchDefaultScreenMode() {
        NgLog.info(TAG + " switchDefaultScreenMode");
        setVideoScaleType(0);
    }

    private void switchFullPortraitScreenMode() {
        NgLog.info(TAG + " switchFullPortraitScreenMode");
        setVideoScaleType(2);
    }

    private void switchBannerScreenMode() {
        NgLog.info(TAG + " switchBannerScreenMode");
        setVideoScaleType(3);
    }

    /**
     * With no connection, it shows a toast and sends one state code; with a connection, it sends a
     * different code.
     */
    private void switchNetworkPlay() {
        NgLog.info(TAG + " switchNetworkPlay ->");
        if (!NetworkUtils2.isConnected(context)) {
            ToastUtil.showLongToast(context, "");
            if (stateMachine != null) stateMachine.handleMessage(16777221);
        } else {
            if (stateMachine != null)
                stateMachine.handleMessage(16777239);
        }
    }

    /****************************************************************************************
     * Click Event
     ****************************************************************************************/

    public void setOnZoomListener(OnClickListener listener) {
        zoomListener = listener;
    }

    @Override
    public void onZoomClick(View view) {
        if (zoomListener != null) zoomListener.onClick(view);
    }


    /**
     * The getters here return 0 while no player exists.
     */
    @Override
    public int getDuration() {
        if (videoView != null) return videoView.getDuration();
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (videoView != null) return videoView.getCurrentPosition();
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        if (videoView != null) return videoView.getBufferPercent();
        return 0;
    }

    @Override
    public int getCachedPercentage() {
        if (videoView != null) return videoView.getCachedPercent();
        return 0;
    }

    public void setOnCenterPlayBtnListener(OnClickListener listener) {
        centerPlayListener = listener;
    }

    /**
     * The state manager is told before the external listener runs, so the listener sees the state
     * after the click.
     */
    @Override
    public void onCenterPlayClick(View view) {
        if (stateMachine != null) stateMachine.handleMessage(16777218);
        if (centerPlayListener != null) centerPlayListener.onClick(view);
    }

    @Override
    public void onBufferingStart() {
        if (stateMachine != null)
            stateMachine.handleMessage(16777240);
    }

    @Override
    public void onBufferingEnd() {
        if (stateMachine != null)
            stateMachine.handleMessage(16777241);
    }

    /**
     * The view seeks first and then the state manager is told, so both go to the same position.
     */
    @Override
    public void onSeekTo(int pos) {
        NgLog.info(TAG + " onSeekTo msec = " + pos);
        if (videoView != null) videoView.seekTo(pos, false);
        if (stateMachine != null)
            stateMachine.handleMessage(16777232);
    }

    @Override
    public boolean isPlayingVideo() {
        if (videoView != null) return videoView.isPlaying();

        return false;
    }

    public void setOnBackListener(OnClickListener listener) {
        backListener = listener;
    }

    /**
     * Only in screen mode 1 is the background blackened immediately. The callback's onViewChanged
     * runs before the back listener in every mode.
     */
    @Override
    public void onBackClick(View v) {
        if (screenType == 1 && playHandler != null) {
            playHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 0);
        }

        if (mediaPlayerCallback != null) mediaPlayerCallback.onViewChanged(v);

        if (backListener != null) backListener.onClick(v);
    }

    public void setNeedDanmakuSwitchWhenFullScreen(boolean need) {
        needDanmakuSwitch = need;
    }

    /**
     * The id is matched against the controller's resource ids. The back button blackens the
     * background only in mode 1 and calls neither the callback nor the back listener. Either mute
     * button flips volumeMute, applies it to the view and the controller, and reports the new
     * value through the callback. clickListener receives every click afterwards, including these.
     */
    @Override
    public void onControlClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.back_btn) {
            if (screenType == 1) {
                if (playHandler != null) {
                    playHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 0);
                }
            }
        } else if (id == AppResources.IdRes.btn_mute || id == AppResources.IdRes.btn_mute2) {
            volumeMute = !volumeMute;
            videoView.setMuted(volumeMute);
            uiController.setMuted(volumeMute);
            if (mediaPlayerCallback != null) mediaPlayerCallback.onFullscreenChanged(volumeMute);
        }

        if (clickListener != null) clickListener.onClick(v);
    }

    /****************************************************************************************
     * Render Click Event
     ****************************************************************************************/
    @Override
    public boolean isVideoRendering() {
        if (videoView != null) return videoView.isInPlaybackState();

        return false;
    }

    @Override
    public int getPlayerType() {
        if (videoView != null) return videoView.getPlayerType();
        return 0;
    }

    @Override
    public void onPlayerTypeChanged(int percent) {
        if (mediaPlayerCallback != null) mediaPlayerCallback.onBufferingUpdate(percent);
    }

    @Override
    public void onDoubleClick() {
        if (doubleClickListener != null) doubleClickListener.onClick(this);
    }

    @Override
    public void onDownloadClick(View view) {
        if (downloadListener != null) downloadListener.onClick(view);
    }

    @Override
    public void onMoreClick(View view) {
        if (moreClickListener != null) moreClickListener.onClick(view);
    }

    public void setOnDownloadListener(OnClickListener listener) {
        downloadListener = listener;
    }

    public void setOnMoreClickListener(OnClickListener listener) {
        moreClickListener = listener;
    }

    /**
     * Overrides View's setter without calling super, so the listener is only stored for
     * onControlClick and is never registered as this view's own click listener.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (mediaPlayerCallback != null) mediaPlayerCallback.onProgressUpdate(width, height);
    }

    /**
     * These queries answer through the callback and default to false without one; isControlVisible
     * below defaults to true instead.
     */
    @Override
    public boolean isSwitchable() {
        if (mediaPlayerCallback != null)
            return mediaPlayerCallback.isReady();
        return false;
    }

    @Override
    public void onTransitionEnd() {
        if (mediaPlayerCallback != null) mediaPlayerCallback.onPrepare();
    }

    @Override
    public boolean isNetworkReady() {
        if (mediaPlayerCallback != null)
            return mediaPlayerCallback.isFullscreen();
        return false;
    }

    @Override
    public void setVideoLayout(int videoLayoutMode) {
        if (videoView != null)
            videoView.setVideoMode(videoLayoutMode);
    }

    @Override
    public boolean isControlVisible() {
        if (mediaPlayerCallback != null)
            return mediaPlayerCallback.isMuted();
        return true;
    }

    public void setOnDoubleClickListener(OnClickListener listener) {
        doubleClickListener = listener;
    }


    /****************************************************************************************
     * Callback Method
     ****************************************************************************************/
    @Override
    public void onVideoPrepared() {
        NgLog.debug("", new Object[0]);
        if (uiController != null) uiController.onBufferingStart();

        if (mediaPlayerCallback != null) mediaPlayerCallback.onNetworkChanged();
    }

    @Override
    public void onVideoStarted() {
        NgLog.debug("", new Object[0]);

        if (uiController != null) uiController.onBufferingEnd();
        if (mediaPlayerCallback != null) mediaPlayerCallback.onVideoReset();
    }


    @Override
    public void onPositionChanged(int position) {
        NgLog.debug("" + position, new Object[0]);

        if (uiController != null) uiController.onPositionChanged(position);
        if (mediaPlayerCallback != null) mediaPlayerCallback.onVolumeChanged(position);
    }

    /**
     * An ended video and a media error send the same state code; the callback gets (null, 0, 0)
     * for an end and the real player, what and extra for an error.
     */
    @Override
    public void onVideoEnded() {
        NgLog.debug("", new Object[0]);

        if (stateMachine != null)
            stateMachine.handleMessage(16777233);
        if (mediaPlayerCallback != null) mediaPlayerCallback.onVideoEvent(null, 0, 0);
    }


    @Override
    public void onMediaLoaded(VideoPlayer player) {
        NgLog.debug("", new Object[0]);

        if (stateMachine != null)
            stateMachine.handleMessage(16777224);
        if (mediaPlayerCallback != null) mediaPlayerCallback.onVideoCompleted(player);
    }

    @Override
    public boolean onMediaError(VideoPlayer player, final int what, int extra) {
        NgLog.debug("" + what + "" + extra, new Object[0]);
        if (stateMachine != null)
            stateMachine.handleMessage(16777233);
        if (mediaPlayerCallback != null) mediaPlayerCallback.onVideoEvent(player, what, extra);
        // Reports the error as handled to the view that raised it.
        return true;
    }


    @Override
    public void onMediaPlay(VideoPlayer player) {
        NgLog.debug("", new Object[0]);
        if (stateMachine != null)
            stateMachine.handleMessage(16777234);
        if (mediaPlayerCallback != null) mediaPlayerCallback.onVideoStarted(player);
    }

    @Override
    public void onPlayerResume() {
        NgLog.debug("", new Object[0]);
        if (mediaPlayerCallback != null) mediaPlayerCallback.onRetry();
    }

    @Override
    public void onPlayerStateChanged(int what, boolean activated, boolean playing) {
        NgLog.debug(what +""+ activated+ "" + playing, new Object[0]);
        if (mediaPlayerCallback != null)
            mediaPlayerCallback.onPlayerStateChanged(what, activated, playing);
    }

    @Override
    public void onMediaChanged(VideoPlayer player) {
        NgLog.debug("", new Object[0]);
        if (mediaPlayerCallback != null) mediaPlayerCallback.onVideoPrepared(player);
    }


    @Override
    public boolean isMediaReady() {
        NgLog.debug("", new Object[0]);
        if (mediaPlayerCallback != null) return mediaPlayerCallback.isPlaying();

        return false;
    }

    public void setBottomProgressBarBottomMargin(int offset) {
        if (uiController != null) uiController.setBottomMargin(offset);
    }

    public void setControllerVisbility(int visible) {
        if (uiController != null) uiController.setControllerVisibility(visible);
    }

    public void setControllerActive(boolean enable) {
        if (uiController != null) uiController.setActive(enable);
    }

    /**
     * Returns -1 while no state manager exists, which is before createPlayer.
     */
    @Override
    public int getCurrState() {
        if (stateMachine != null) return stateMachine.getState();
        return -1;
    }


    /****************************************************************************************
     * MediaController Method Extraction
     ****************************************************************************************/

    public void setBufferSize(long len) {
        if (videoView != null) videoView.setPlaybackPosition(len);
    }

    public void setVideoQuality(int position) {
        if (videoView != null) videoView.setPlaybackIndex(position);
    }

    public void setDeinterlace(boolean enabled) {
        if (videoView != null) videoView.setLooping(enabled);
    }

    public void setVolume(float left, float right) {
        if (videoView != null) videoView.setVolume(left, right);
    }

    public int getVideoWidth() {
        if (videoView != null) return videoView.getVideoWidth();

        return 0;
    }

    public int getVideoHeight() {
        if (videoView != null) return videoView.getVideoHeight();
        return 0;
    }

    public float getVideoAspectRatio() {
        if (videoView != null) return videoView.getPlaybackSpeed();
        return 0;
    }


    public void setControllerVisible(boolean visible) {
        if (uiController != null) uiController.setVisible(visible);
    }

    public boolean isControllerShowing() {
        if (uiController != null) return uiController.isShowing();
        return false;
    }

    public void handleConfigurationChanged(Configuration newConfig) {
        if (uiController != null) uiController.onConfigurationChanged(newConfig);
    }

    /**
     * Returns null while no player exists.
     */
    public Bitmap getCurrentFrame() {
        return videoView != null ? videoView.getCurrentFrame() : null;
    }

    /****************************************************************************************
     * Replay
     ****************************************************************************************/


    public void replay() {
        NgLog.info(TAG + " rePlay");
        if (stateMachine != null) stateMachine.handleMessage(16777252);
    }

    /**
     * The view is marked prepared and seeks to 0 with the flag true before playback restarts.
     * Then, like setPlayState, a single progress message is queued and the callback's onStart
     * runs, and the controller hears onReplay at once rather than after a delay.
     */
    public void setRePlayState() {
        NgLog.info(TAG + " setRePlayState");
        if (videoView != null) {
            videoView.markPrepared();
            videoView.seekTo(0, true);
        }

        if (videoView != null) videoView.startPlayback();

        if (playHandler != null) {
            playHandler.removeMessages(MSG_PROGRESS);
            playHandler.sendEmptyMessageDelayed(MSG_PROGRESS, progressInterval);
        }

        notifyPlayStart();

        if (uiController != null) uiController.onReplay();
    }

    /****************************************************************************************
     * Handler
     ****************************************************************************************/
    protected static class MediaPlayerHandler extends Handler {
        private WeakReference<MediaPlayerCore> coreRef;

        public MediaPlayerHandler(MediaPlayerCore o) {
            coreRef = new WeakReference<>(o);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaPlayerCore core = coreRef.get();
            if (core == null) return;

            switch (msg.what) {
                case MSG_HIDE_CONTROLLER:
                    if (core.videoView != null)
                        core.videoView.setBackgroundColor(Color.BLACK);
                    break;
                case MSG_PROGRESS:
                    if (core.videoView != null)
                        core.videoView.setBackgroundColor(0);
                    break;
                case MSG_SHOW_CONTROLLER:
                    // Drops a blackening that is still queued. For example, a hide sent by
                    // onBackClick and followed by a show before the queue runs never paints black.
                    removeMessages(MSG_HIDE_CONTROLLER);
                    if (core.videoView != null)
                        core.videoView.setBackgroundColor(0);
                    break;
                default:
                    break;
            }
        }
    }


    private void notifyPlayStart() {
        if (mediaPlayerCallback != null) mediaPlayerCallback.onStart();
    }

    private void notifyPause() {
        if (mediaPlayerCallback != null) mediaPlayerCallback.onStop();
    }


    /**
     * Unlike handleDestroy, this keeps the reference, so later controller calls still reach the
     * released controller.
     */
    public void releaseController() {
        if (uiController != null) uiController.release();
    }

    public void activateController() {
        if (uiController != null) uiController.activate();
    }

    public void deactivateController() {
        if (uiController != null) uiController.deactivate();
    }

    public void releaseSurface() {
        if (videoView != null) videoView.applyVideoSize();
    }


    public void setLooping(boolean looping) {
        if (videoView != null) videoView.setAutoPlay(looping);
    }

    public void setControllerEnabled(boolean enabled) {
        if (uiController != null) uiController.setEnabled(enabled);
    }

    /**
     * Always false here; subclasses may override it.
     */
    public boolean isDanmakuSupported() {
        return false;
    }

    /**
     * True unless the player has been limited to the system engine.
     */
    @Override
    public boolean isApolloPreferred() {
        return !onlySystemPlayer;
    }

    /**
     * The controller was shown or hidden: a shown controller cancels a pending hide message.
     */
    @Override
    public void onControllerVisibilityChanged(int visibility) {
        if (playHandler != null) {
            // Sent without delay. A hidden controller sends MSG_PROGRESS, which makes the
            // background transparent rather than black.
            playHandler.sendEmptyMessage(visibility == View.VISIBLE ? MSG_SHOW_CONTROLLER : MSG_PROGRESS);
        }
    }

    /**
     * A swipe (volume, brightness, progress) starts on the controller: keep it shown meanwhile.
     */
    @Override
    public void onGestureStart() {
        // Only cancels a queued MSG_HIDE_CONTROLLER; the current background colour is left
        // unchanged.
        if (playHandler != null) playHandler.removeMessages(MSG_HIDE_CONTROLLER);
    }

    /**
     * A swipe seek was committed: the progress is refreshed from the new position.
     */
    @Override
    public void onGestureSeekEnd() {
        // The progress message is restarted, so only one stays pending, and the controller is
        // refreshed at once.
        if (playHandler != null) {
            playHandler.removeMessages(MSG_PROGRESS);
            playHandler.sendEmptyMessageDelayed(MSG_PROGRESS, progressInterval);
        }
        onRefreshController();
    }


}
