/*
 * Hosts a MediaPlayerCore in a framed layout, starts it when the network settings allow, lets
 * callers resize its video surface, and logs playback statistics. setData stores new content,
 * reports the end of the previous content unless the core is in state 5, then checks the network
 * and plays. playVideo resets the core for a new URL when asked, then either requests a start or
 * resumes, depending on the core state. The inner callback adapter updates shared counters that
 * resetStats clears and the report methods read: startTime, lastPlayTime, play counts and
 * durations, seekPosition and seekState. Clicks from the core's controls and from the play button
 * go through onClick; subclasses hook the screen-mode and back actions.
 */
package cn.brivovia.moment.videodetail.view.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareView;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoNetworkSettings;
import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.gamemanager.business.common.videoplayer.core.PlayerCallback;
import cn.brivovia.gamemanager.business.common.videoplayer.core.PlayerCallbackAdapter;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.VideoPlayer;
import cn.brivovia.videoplayer.manager.PlayerNoWifiView;
import cn.brivovia.gamemanager.business.common.videoplayer.util.NetworkUtils2;
import cn.brivovia.gamemanager.business.common.videoplayer.view.NGVideoPlayerView;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.video.VideoResource;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.moment.videoflow.view.ContentActionHelper;

import java.util.HashMap;

/**
 * 可改变大小的播放器View
 */
public class ResizeVideoView extends FrameLayout implements View.OnClickListener {

    /**
     * Values for the from field. FROM_TYPE_1 is the default, setFrom can replace it, and
     * getStatMap adds it to every statistic sent while content is set.
     */
    public static String FROM_TYPE_1 = "1";

    public static String FROM_TYPE_2 = "2";

    public static String FROM_TYPE_3 = "3";

    public static String FROM_TYPE_4 = "4";

    /* 播放器 */
    protected MediaPlayerCore playerCore;

    /**
     * Taken from playerCore the first time setVideoSize or setFixedSize runs, then reused;
     * releaseCore does not clear it.
     */
    private NGVideoPlayerView videoView;

    /**
     * Container from the inflated layout; createPlayer does nothing while it is null.
     */
    private FrameLayout playerContainer;

    /**
     * showNoWifiView creates this anew whenever it is not already visible and adds it on top of
     * the core.
     */
    private PlayerNoWifiView noWifiView;

    protected int screenType;

    /* 播放按钮 */
    private View playButton;

    /* 视频信息 */
    protected ContentDetail contentDetail;

    /**
     * Picked by setData through getSuitableVideoResource; playVideo stops early while it is null.
     */
    protected VideoResource videoResource;

    /**
     * URL last handed to the core with setVPath.
     */
    protected String videoUrl;

    /* 回调 */
    private PlayerCallback playerCallback;

    /* 服务器统计数据 */
    private long startTime;
    /**
     * onNetworkChanged sets lastPlayTime and onVideoReset consumes it. The duration and count
     * pairs split playback between normal and seek play, and seekState picks which bucket gets the
     * time.
     */
    private long lastPlayTime;
    private long normalPlayDuration;
    private long normalPlayCount;
    private long seekPlayDuration;
    private long seekPlayCount;

    private String from = FROM_TYPE_1;

    private boolean prepared = false;

    /* 快速drag */
    private long seekPosition = -1;

    /**
     * Chosen in onNetworkChanged and read in onVideoReset to pick which duration field grows.
     */
    private int seekState = 0;//0:正常播放 1：seek播放

    /**
     * Content id of the last video_control_end report, so the next report can flag a repeat of the
     * same content.
     */
    private String lastContentId;

    /**
     * Set by setMaskSwitch; when true and no drag position is pending, onNetworkChanged shows the
     * core's mask.
     */
    private boolean maskEnabled;

    /**
     * Every constructor inflates the layout and builds the core at once. getLayoutId therefore
     * runs before any subclass fields are set.
     */
    public ResizeVideoView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ResizeVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ResizeVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Pauses, destroys the core so playerCore becomes null, and clears the stats; the next
     * playVideo rebuilds the core through createPlayer.
     */
    public void resetPlayer() {
        pausePlayback();
        releasePlayer();
        resetStats();
    }

    /**
     * Null data is ignored. The end of the previous content is reported only when a core exists
     * and its state is not 5; the new content then starts from zero. data.video must be non-null.
     */
    public void setData(ContentDetail data) {
        if (null != data) {
            if (null != this.contentDetail && !isPlaybackCompleted()) {
                reportPlayEnd();
            }

            this.contentDetail = data;
            this.videoResource = data.video.getSuitableVideoResource();
            checkNetworkAndPlay(true);
        }
    }

    /**
     * 调整大小
     */
    public void setVideoSize(int width, int height) {
        // Does nothing until a core exists. The video view is centred in its parent with exactly
        // the given width and height.
        if (playerCore != null) {
            if (videoView == null) {
                videoView = playerCore.getVideoView();
            }
            if (videoView != null) {
                // The MATCH_PARENT width given here is replaced by the width argument two lines
                // below.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = width;
                layoutParams.height = height;
                videoView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Passes the size to the video view's own fixed-size setting and leaves its layout params
     * alone.
     */
    public void setFixedSize(int width, int height) {
        if (playerCore != null) {
            if (videoView == null) {
                videoView = playerCore.getVideoView();
            }
            if (videoView != null) {
                videoView.setVideoFixedSize(width, height);
            }
        }
    }

    public MediaPlayerCore getMediaPlayerCore() {
        return playerCore;
    }

    public void setMediaPlayerCallback(PlayerCallback callback) {
        this.playerCallback = callback;
    }

    /**
     * Overridable layout; bindViews needs frame_play_btn in it, since it sets a listener on that
     * view without a null check.
     */
    protected int getLayoutId() {
        return R.layout.layout_resize_video_view;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        bindViews();
        createPlayer();
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Builds the core and registers this view as its listener for centre play, zoom, back, click
     * and more, so every control lands in onClick.
     */
    private void createPlayer() {
        if (playerContainer == null) {
            return;
        }
        playerCore = new MediaPlayerCore(getContext());
        playerCore.setVolumeMute(false);
        playerCore.setClickable(false);
        playerCore.setOnCenterPlayBtnListener(this);
        playerCore.setOnZoomListener(this);
        playerCore.setOnBackListener(this);
        playerCore.setOnClickListener(this);
        playerCore.setOnMoreClickListener(this);
        // Removes any earlier child so the container holds a single player.
        playerContainer.removeAllViews();
        playerContainer.addView(playerCore, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playerCore.createPlayerAndSeek(0, 3);
        playerCore.setSufaceType(1);
        playerCore.setBottomProgressBarBottomMargin(BackgroundHelper.dpToPx(getContext(), 3.0f));
        playerCore.setVideoAreaSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerCore.setMediaPlayerCallback(createPlayerCallback());
        // During construction videoResource is still null, so the path stays null. When playVideo
        // rebuilds the core, it takes the current resource's URL.
        if (videoResource != null) {
            videoUrl = videoResource.videoUrl;
        }
        playerCore.setVPath(videoUrl);
    }

    private void bindViews() {
        playerContainer = (FrameLayout) findViewById(R.id.fl_video_player);
        playButton = findViewById(R.id.frame_play_btn);
        playButton.setOnClickListener(this);
    }

    /**
     * There are three outcomes: the no-wifi tip, playback (with a data-use toast on mobile), or
     * the play button shown for a manual start. The show statistic is logged in every case.
     */
    public void checkNetworkAndPlay(boolean reset) {
        if (VideoNetworkSettings.shouldShowNoWifiTip()) {
            showNoWifiView();
        } else if (NetworkUtils2.isWifiConnected() || VideoNetworkSettings.isMobilePlayAllowed()) {
            if (VideoNetworkSettings.isMobileNetwork()) {
                ToastUtil.showToast("当前在非wifi环境下，播放视频将消耗流量");
            }
            playVideo(reset);
        } else {
            if (playButton != null) {
                playButton.setVisibility(VISIBLE);
            }
        }
        BizLogBuilder.ofStat("video_control_show").putMap(getStatMap()).commit();
    }

    /**
     * Nothing happens while offline except a toast. reportPlayBegin is logged before the resource
     * check, so a call without a resource still logs a begin event.
     */
    private void playVideo(boolean startNew) {
        if (!NetworkUtils2.isConnected(getContext())) {
            ToastUtil.showToast("");
            return;
        }
        reportPlayBegin();

        if (null == this.videoResource) {
            return;
        }
        if (playButton != null && playButton.getVisibility() == VISIBLE) {
            playButton.setVisibility(GONE);
        }
        // Rebuilds the core after releasePlayer or an error has destroyed it.
        if (playerCore == null) {
            createPlayer();
        }
        if (null == playerCore) {
            return;
        }
        videoUrl = this.videoResource.videoUrl;
        playerCore.setVPath(videoUrl);
        // Pauses first so the current stream stops before any reset.
        if (playerCore.isPlayingVideo()) {
            playerCore.pausePlayback();
        }
        // startNew restarts the URL at position 0 and clears the stats; false keeps the position
        // and counters.
        if (startNew) {

            playerCore.resetPlayer(videoUrl, 0);
            resetStats();
        }
        // State 0 goes through stopPlayback, which clears the stats and asks the core to start;
        // state 4 resumes through startPlayback; any other state leaves the core as it is.
        int currState = playerCore.getCurrState();
        switch (currState) {
            case 0:
                stopPlayback();
                break;
            case 4:
                startPlayback();
                break;
        }
    }

    /**
     * Clears the stats and then calls requestStart on the core; it does not stop anything.
     */
    public void stopPlayback() {
        if (playerCore == null) {
            return;
        }
        resetStats();
        playerCore.requestStart();
    }

    /**
     * Acts only in state 4; it restarts the timer that reportPlayStart measures buffering from.
     */
    public void startPlayback() {
        if (null != playerCore && 4 == playerCore.getCurrState()) {
            startTime = System.currentTimeMillis();
            playerCore.handleResume();
        }
    }

    public void pausePlayback() {
        if (playerCore == null) {
            return;
        }
        playerCore.pausePlayback();
    }

    /**
     * Calls replay only when the core is in state 5.
     */
    public void resumePlayback() {
        if (null != playerCore && 5 == playerCore.getCurrState()) {
            playerCore.replay();
        }
    }

    /**
     * Does nothing without a core; otherwise it destroys the core and clears the stats.
     */
    public void releasePlayer() {
        if (playerCore == null) {
            return;
        }
        releaseCore();
        resetStats();
    }

    /**
     * 视频是否在播放中
     */
    public boolean isPlaying() {
        return null != playerCore && playerCore.isPlayingVideo();
    }

    /**
     * The callback is detached after destroy so later core events no longer reach this view. After
     * that, getters fall back to defaults such as -1 or 0.
     */
    private void releaseCore() {
        if (playerCore != null) {
            playerCore.handleDestroy();
            playerCore.setMediaPlayerCallback(null);

            playerCore = null;
        }
    }

    /**
     * startTime is set to now rather than 0, so watch and buffer times count from the last reset.
     */
    private void resetStats() {
        startTime = System.currentTimeMillis();
        lastPlayTime = 0;
        prepared = false;
        seekState = 0;
        normalPlayDuration = 0;
        normalPlayCount = 0;
        seekPlayDuration = 0;
        seekPlayCount = 0;
        // -1 marks that no drag position is pending.
        seekPosition = -1;
    }

    public String getVideoUrl() {
        return null != playerCore ? playerCore.getVPath() : null;
    }

    public boolean isPlaybackCompleted() {
        return 5 == getCurrState();
    }

    /**
     * Returns -1 without a core, so isPlaybackCompleted is false then.
     */
    private int getCurrState() {
        return null != playerCore ? playerCore.getCurrState() : -1;
    }

    /**
     * Each override forwards the event to playerCallback when one is set, besides updating the
     * stats fields.
     */
    private PlayerCallback createPlayerCallback() {
        return new PlayerCallbackAdapter() {
            @Override
            public void onNetworkChanged() {
                NgLog.d("");
                if (maskEnabled && -1 == seekPosition) {
                    playerCore.setMaskVisible(true);
                }

                if (null != playerCallback) {
                    playerCallback.onNetworkChanged();
                }
                // 统计播放情况
                lastPlayTime = System.currentTimeMillis();
                if (playerCore != null) {
                    long currentPos = playerCore.getCurrentPosition();
                    // Example: with seekPosition 20000 and position 22000, the first test fails
                    // but 22000 <= 25000 holds, so the play counts as seek play. With seekPosition
                    // -1, it always counts as normal play.
                    if (-1 != seekPosition && (seekPosition - 5000 >= currentPos || currentPos <= seekPosition + 5000)) {
                        seekPlayCount++;
                        seekState = 1;//seek播放
                    } else {
                        normalPlayCount++;
                        seekState = 0;
                    }
                }
            }

            @Override
            public void onVideoReset() {
                NgLog.d("");
                playerCore.setMaskVisible(false);
                if (null != playerCallback) {
                    playerCallback.onVideoReset();
                }

                // Example: with lastPlayTime 1000 ms ago and seekState 1, 1000 is added to
                // seekPlayDuration. The pending drag position is then cleared.
                if (lastPlayTime > 0) {
                    long duration = System.currentTimeMillis() - lastPlayTime;
                    if (0 == seekState) {
                        normalPlayDuration += duration;
                    } else {
                        seekPlayDuration += duration;
                    }
                }
                seekPosition = -1;
            }

            @Override
            public void onVolumeChanged(int mute) {
                if (NgLog.isDebugEnabled()) {
                    NgLog.d(mute + "");
                }
                if (null != playerCallback) {
                    playerCallback.onVolumeChanged(mute);
                }
            }

            @Override
            public void onPlayerStateChanged(int state, boolean isStartTrackingTouch, boolean force) {
                NgLog.d(state + "" + isStartTrackingTouch + "" + force);
                // The incoming state value is stored as the drag position that onNetworkChanged
                // compares against. reportDrag runs only when an external callback is set.
                seekPosition = state;
                if (null != playerCallback) {
                    playerCallback.onPlayerStateChanged(state, isStartTrackingTouch, force);
                    reportDrag();
                }
            }

            @Override
            public void onStart() {
                NgLog.d("");
                super.onStart();
                // Buffer time is now minus startTime, which resetStats or startPlayback set last.
                // Assumes playButton is bound.
                long endTime = System.currentTimeMillis();
                int duration = playerCore.getDuration();
                reportPlayStart(duration, endTime);
                playButton.setVisibility(GONE);
                if (null != playerCallback) {
                    playerCallback.onStart();
                }
            }

            @Override
            public synchronized void onVideoStarted(VideoPlayer ivp) {
                NgLog.d("");
                if (null != playerCallback) {
                    playerCallback.onVideoStarted(ivp);
                    // The end report is sent here only when an external callback is set.
                    reportPlayEnd();
                }
            }

            @Override
            public void onVideoCompleted(VideoPlayer ivp) {
                NgLog.d("");
                prepared = true;
                long endTime = System.currentTimeMillis();
                // Time from the last startTime to this event, logged as buffer_duration together
                // with the core's duration and network type.
                long loadingDuration = endTime - startTime;
                BizLogBuilder.ofStat("video_control_prepared")
                        .put("", getPlayerType())
                        .put("buffer_duration", loadingDuration)
                        .put("duration", playerCore.getDuration())
                        .put("net_type", NetworkUtils2.getNetworkType(getContext()))
                        .putMap(getStatMap())
                        .commit();
                if (null != playerCallback) {
                    playerCallback.onVideoCompleted(ivp);
                }
            }

            @Override
            public boolean onVideoEvent(VideoPlayer mediaPlayer, int what, int extra) {
                NgLog.d("" + what + "" + extra);
                ToastUtil.showToast(R.string.player_play_error);
                // Reported before resetStats so the counts and durations collected so far are
                // still present.
                reportError(what, extra);
                releaseCore();
                resetStats();
                if (playButton != null) {
                    playButton.setVisibility(VISIBLE);
                }
                if (null != playerCallback) {
                    playerCallback.onVideoEvent(mediaPlayer, what, extra);
                }
                return false;
            }

            @Override
            public void onFullscreenChanged(boolean muted) {
                NgLog.d("" + muted);
                if (null != playerCallback) {
                    playerCallback.onFullscreenChanged(muted);
                }
                reportMute(muted);
            }

            @Override
            public void onBufferingUpdate(int percent) {
                NgLog.d("" + percent);
                if (null != playerCallback) {
                    playerCallback.onBufferingUpdate(percent);
                }
            }

            @Override
            public void onResume2() {
                super.onResume2();
            }

            @Override
            public void onStop() {
                super.onStop();
            }
        };
    }

    /**
     * Every click is ignored while there is no core.
     */
    @Override
    public void onClick(View view) {
        if (playerCore == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.frame_play_btn) {
            playVideo(false);
            // Logged after playVideo, so a pause event is sent only if the core is not playing at
            // that point.
            reportPauseState(playerCore.isPlayingVideo());
        } else if (id == R.id.play_btn) {
            reportPauseState(playerCore.isPlayingVideo());
        } else if (id == R.id.back_btn) {
            onBackClicked();
            reportFullScreen(false);
        } else if (id == R.id.scale_button) {
            // screenType 0 or 2: a taller-than-wide video passes false and any other video passes
            // true, so a square 720x720 video passes true. screenType 1 goes back.
            switch (playerCore.screenType) {
                case 0:
                case 2:
                    int videoHeight = playerCore.getVideoHeight();
                    int videoWidth = playerCore.getVideoWidth();
                    if (videoHeight > videoWidth) {
                        onScreenModeChanged(false);
                    } else {
                        onScreenModeChanged(true);
                    }
                    reportFullScreen(true);
                    break;
                case 1:
                    onBackClicked();
                    reportFullScreen(false);
                    break;
            }
        } else if (id == R.id.more) {
            // Landscape video, or no core, opens share type 3; any other video opens type 1.
            showShareDialog(isLandscapeVideo() ? 3 : 1);
            BizLogBuilder.ofStat("block_click").put("column_name", "").put("column_element_name", (1 == getScreenType()) ? "" : "").commit();
        }
    }

    public int getScreenType() {
        return null != playerCore ? playerCore.screenType : 0;
    }

    public void setMaskSwitch(boolean maskEnabled){
        this.maskEnabled = maskEnabled;
    }

    public boolean isFullScreen() {
        return 1 == getScreenType();
    }

    public boolean isLandscapeVideo() {
        // True when there is no core; equal width and height count as not landscape.
        return null == playerCore || playerCore.getVideoWidth() > playerCore.getVideoHeight();
    }

    /**
     * Empty hooks for subclasses to change the screen mode or handle back.
     */
    protected void onScreenModeChanged (boolean isFullScreen){}

    protected void onBackClicked(){}

    /**
     * Needs content and a current activity; otherwise nothing is shown. The ShareView callbacks
     * only log share statistics.
     */
    protected void showShareDialog(int type) {
        if (contentDetail == null) {
            return;
        }

        ContentDetail contentDetail = this.contentDetail;

        Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (activity != null) {
            final ContentActionHelper contentActionHelper = new ContentActionHelper(
                    activity, contentDetail, type, this, new ShareView() {
                @Override
                public void dismiss() {
                    BizLogBuilder.ofStat("share_show").putMap(getStatMap()).put("", "").commit();
                }

                @Override
                public void showToast(String platform) {
                    BizLogBuilder.ofStat("btn_share").put("column_element_name", platform)
                            .put("column_name", "")
                            .putMap(getStatMap())
                            .put("", "")
                            .commit();
                }

                @Override
                public void showResult(String platform, Boolean result) {
                    BizLogBuilder.ofStat("btn_share_success").put("column_element_name", platform)
                            .put("column_name", "")
                            .putMap(getStatMap())
                            .put("sucess", (result ? 1 : 0))
                            .put("", "")
                            .commitAd();
                }
            });
            contentActionHelper.showDialog();
        }
    }

    /**
     * Skips when the tip is already visible. Otherwise it adds a new tip to the core and hides the
     * play button. Confirming stores mobile play setting 1, removes the tip and restarts playback
     * from zero. Needs a core.
     */
    private void showNoWifiView() {
        if (null != noWifiView && VISIBLE == noWifiView.getVisibility()) {
            return;
        }
        noWifiView = new PlayerNoWifiView(getContext());
        playerCore.addView(noWifiView);
        if (playButton != null) {
            playButton.setVisibility(GONE);
        }
        noWifiView.setComfirmListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playerCore.removeView(noWifiView);
                VideoNetworkSettings.setMobilePlaySetting(1);
                playVideo(true);
                BizLogBuilder.ofStat("block_click").put("column_name", "").put("column_element_name", "").putMap(getStatMap()).commit();
            }
        });
        BizLogBuilder.ofStat("block_show").put("column_name", "").putMap(getStatMap()).commit();
    }

    private void reportPlayBegin() {
        BizLogBuilder.ofStat("video_play_begin_tech").put("", getPlayerType()).putMap(getStatMap()).commit();
    }

    private void reportPauseState(boolean isPlayingVideo) {
        if (!isPlayingVideo) {
            BizLogBuilder.ofStat("video_control_pause").put("", getPlayerType()).putMap(getStatMap()).commit();
        }
    }

    private void reportPlayStart(int duration, long endTime) {
        long loadingDuration = endTime - startTime;
        BizLogBuilder.ofStat("video_control_play")
                .put("", getPlayerType())
                .put("buffer_duration", (loadingDuration))
                .put("duration", duration)
                .putMap(getStatMap())
                .commit();
    }

    private void reportError(int what, int extra) {
        BizLogBuilder.ofStat("video_control_error")
                .put("", normalPlayCount)
                .put("fail_reason", what)
                .put("other", extra)
                .put("", getPlayerType())
                .put("buffer_duration", normalPlayDuration + seekPlayDuration)
                .putMap(getStatMap())
                .commit();
    }

    /**
     * Watch time is now minus startTime. Reports under 100 ms, or without content, are dropped;
     * for example, startTime 3000 ms ago gives watch_duration 3000. contentId must be non-null for
     * the equals call.
     */
    public void reportPlayEnd() {
        if (null == playerCore) {
            return;
        }
        long watchDuration = 0;
        if (startTime > 0) {
            watchDuration = System.currentTimeMillis() - startTime;
        }
        if (watchDuration > 100 && null != contentDetail) {
            int duration = playerCore.getDuration();
            BizLogBuilder.ofStat("video_control_end")
                    .put("watch_duration", watchDuration)
                    .put("duration", duration)
                    .put("", normalPlayCount)
                    .put("buffer_duration", (normalPlayDuration + seekPlayDuration))
                    .put("other", playerCore.getCurrState())
                    .put("", contentDetail.contentId.equals(lastContentId) ? "1" : "0")
                    .putMap(getStatMap())
                    .commit();
            // Updated only after a report is sent, so the repeat flag compares against the last
            // reported content.
            lastContentId = contentDetail.contentId;
        }
    }

    private void reportMute(boolean muted) {
        BizLogBuilder.ofStat("video_control_mute").put("column_element_name", (1 == getScreenType()) ? "" : "")
                .put("mute", muted)
                .putMap(getStatMap())
                .commit();
    }

    /**
     * Dropped when there is no core; the element name depends on whether screenType is 1.
     */
    public void reportDrag() {
        if (null == playerCore) {
            return;
        }
        BizLogBuilder.ofStat("video_control_drag").put("column_element_name", (1 == getScreenType()) ? "" : "")
                .putMap(getStatMap())
                .commit();
    }

    private void reportNoWifiSwitch(String event) {
        BizLogBuilder.ofStat("video_play_nowifi_switch").put("", event).putMap(getStatMap()).commit();
    }

    protected void reportFullScreen(boolean full) {
        BizLogBuilder.ofStat("video_control_full")
                .put("column_element_name", full ? "" : "")
                .putMap(getStatMap())
                .commit();
    }

    public int getPlayerType() {
        return playerCore != null ? playerCore.getPlayerType() : -1;
    }

    /**
     * Builds a new map on each call. It is empty without content, and game_id is added only when
     * non-zero.
     */
    protected HashMap<Object, Object> getStatMap() {
        HashMap<Object, Object> params = new HashMap<>();
        if (null != contentDetail) {
            params.put("content_id", contentDetail.contentId);
            params.put("forum_id", contentDetail.getBoardId());
            params.put("topic_id", contentDetail.getFirstTopicId());
            params.put("recid", contentDetail.getRecId());
            params.put("", this.from);
            params.put("net_type", NetworkUtils2.getNetworkType(getContext()));
            if (0 != contentDetail.getGameId()) {
                params.put("game_id", contentDetail.getGameId());
            }
        }
        return params;
    }

    public void setFrom(String from) {
        this.from = from;
    }

}
