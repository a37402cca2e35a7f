/*
 * Hosts one video page in a video flow. setupContent stores the content and its flow position, and
 * refreshDetail shows the cover and the info panel. A MediaPlayerCore is then created lazily, or
 * eagerly only at position 0, and attached into the player container. onForeground runs
 * tryPlayVideo, which checks connectivity and mobile-data settings before playOrResume dispatches
 * on the player's current state; onBackground pauses unless keepPlayingInBackground is set, and
 * reports watch time. A per-player callback drives the loading view, timing fields and cover, an
 * orientation callback switches full screen through the helper bound to the player, and statistics
 * events carry the content id, board id and recommendation id.
 */
package cn.brivovia.moment.videoflow.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoNetworkSettings;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.VideoPlayer;
import cn.brivovia.gamemanager.business.common.videoplayer.core.PlayerCallback;
import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.gamemanager.business.common.videoplayer.core.PlayerCallbackAdapter;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.PlayerManager;
import cn.brivovia.gamemanager.business.common.videoplayer.orientation.OrientationManager;
import cn.brivovia.gamemanager.business.common.videoplayer.util.NetworkUtils2;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.video.R;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatEvent;
import cn.brivovia.library.stat.log.StatLog;
import cn.brivovia.library.uikit.animation.EaseOutCurve;
import cn.brivovia.library.uikit.animation.UnitBezier;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.ToastUtils;
import cn.brivovia.moment.view.BaseMomentFragment;

import java.util.HashMap;

/**
 * Fragment for video detail page. Owns the MediaPlayerCore lifecycle.
 */
public class VideoDetailFragment extends BaseMomentFragment {

    private static final String TAG = "VideoDetailFragment";

    private static final String FEED_TYPE_KEY = "video_feed_type";
    /**
     * Bundle keys under which setupContent stores the parcelable content detail and its flow
     * position; the flow type and ids use literal keys.
     */
    private static final String VIDEO_FLOW_KEY = "video_flow";
    private static final String POSITION_KEY = "video_position";

    private ContentDetail contentDetail;
    private String commentId;
    private Activity activity;
    /**
     * Flow type from setupContent; selects the session stats from VideoFlowSessionManager and is
     * forwarded to the info view.
     */
    private int flowType;
    private VideoDetailInfoView infoView;
    private View topShadowView;
    private View bottomShadowView;
    private VideoLoadingView loadingView;

    /**
     * Created by initVideoPlayer and nulled by releaseMediaPlayer; most playback methods check it
     * first, so null means no player is attached.
     */
    private MediaPlayerCore mediaPlayer;
    /**
     * Full-screen helper bound to the current player, created and dropped together with
     * mediaPlayer; its state 1 gates exiting full screen, and any other value gates entering it.
     */
    private VideoFlowPositionHelper scaleHelper;
    private String videoPath;
    private FrameLayout playerContainer;
    private View coverLayout;
    private NGImageView coverImage;
    private View framePlayButton;

    /**
     * Counters fetched by flow type from the VideoFlowSessionManager singleton in setupContent, so
     * recordPlayClick and reportPlayBegin depend on setupContent having run.
     */
    private VideoFlowSessionManager.SessionStats playStats;
    /**
     * Wall-clock start of the current load or resume in milliseconds; drives buffer durations, the
     * one-second loading delay and the watch duration in reportPlayEnd, where 0 means no watch
     * time.
     */
    private long playStartTime;
    private OrientationManager playStateHelper;

    /**
     * Stays -1 until setupContent; position 0 makes refreshDetail build the player eagerly.
     */
    private int feedPosition = -1;
    /**
     * Set in onVideoPrepared and cleared by resetPlaybackState; onNetworkChanged opens a watch
     * segment only while it is true.
     */
    private boolean prepared = false;
    /**
     * When true, playOrResume may run outside the foreground and onBackground skips the pause;
     * onForeground clears it.
     */
    private boolean keepPlayingInBackground = false;
    private int adPosition;
    private int adMaterial;
    private String sourceTag;

    /**
     * Cover image options with a black placeholder and a black error image.
     */
    ImageLoader.LoadOptions imageOptions = new ImageLoader.LoadOptions()
            .setPlaceholderResId(R.color.black)
            .setErrorImage(R.color.black);

    /**
     * Maps device rotation to full-screen changes. Each handler acts only in the foreground with a
     * player and helper present, and checks the helper state so that a repeated rotation does not
     * re-enter or re-exit full screen; reverse portrait is ignored.
     */
    private OrientationManager.OrientationCallback playbackListener = new OrientationManager.OrientationCallback() {
        @Override
        public void onPortrait() {
            if (isForeground() && mediaPlayer != null && scaleHelper != null
                    && scaleHelper.state == 1) {
                scaleHelper.exitFullScreen();
                // The mode string distinguishes callers: rotation passes "3" on exit and "1" on
                // entry, clicks pass "0" or "1", and the public exitFullScreen passes "2".
                reportScaleChange(false, "3");
            }
        }

        @Override
        public void onLandscape() {
            if (isForeground() && mediaPlayer != null && scaleHelper != null
                    && scaleHelper.state != 1) {
                scaleHelper.enterFullScreen();
                reportScaleChange(true, "1");
            }
        }

        @Override
        public void onReverseLandscape() {
            if (isForeground() && mediaPlayer != null && scaleHelper != null
                    && scaleHelper.state != 1) {
                scaleHelper.enterFullScreen();
                reportScaleChange(true, "1");
            }
        }

        @Override
        public void onReversePortrait() {
        }
    };

    private boolean clickReported = false;
    private boolean showControls = true;
    private boolean firstShow = true;
    /**
     * Id of the previously viewed content from setupContent; onForeground sends the browsing event
     * only when the current id differs from it.
     */
    private String lastContentId;
    private String pendingContentId = "";

    /**
     * Creates an empty fragment; the content arrives later through setupContent.
     */
    public static VideoDetailFragment newInstance() {
        VideoDetailFragment fragment = new VideoDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binds a content item to this page, and may rebind a reused fragment to a different item.
     * Arguments are merged into any existing bundle, so earlier keys survive. If a player exists
     * and the detail object differs, the player is released and the cover restored before the new
     * fields are stored. refreshDetail redraws only when the view already exists; otherwise
     * initViews does it later. lastId and tag are kept only in fields, not in the bundle.
     */
    public void setupContent(String contentId, int flowType, ContentDetail contentDetail, int position, String comment_id,
                             String lastId, String tag, int ad_position, int ad_material) {
        Bundle bundleArguments = getBundleArguments();
        if (bundleArguments == null) {
            bundleArguments = new Bundle();
        }

        bundleArguments.putString("content_id", contentId);
        bundleArguments.putInt("key", flowType);
        bundleArguments.putParcelable(VIDEO_FLOW_KEY, contentDetail);
        bundleArguments.putInt(POSITION_KEY, position);
        bundleArguments.putString("comment_id", comment_id);

        bundleArguments.putInt("ad_position", ad_position);
        bundleArguments.putInt("ad_material", ad_material);

        setBundleArguments(bundleArguments);

        this.flowType = flowType;
        // Reference comparison: passing the same ContentDetail instance again keeps the current
        // player and its playback.
        if (mediaPlayer != null && this.contentDetail != contentDetail) {
            resetPlayer();
        }
        this.contentDetail = contentDetail;
        this.commentId = comment_id;
        this.feedPosition = position;
        this.lastContentId = lastId;
        this.playStats = VideoFlowSessionManager.getInstance().getSession(this.flowType);
        this.sourceTag = tag;
        this.adPosition = ad_position;
        this.adMaterial = ad_material;
        refreshDetail();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_video_detail, container, false);
    }

    /**
     * Runs once the root view exists: finds the child views, attaches the orientation callback,
     * then calls refreshDetail, which fills the views if setupContent already ran.
     */
    @Override
    public void initViews() {
        initChildViews();
        playStateHelper = new OrientationManager(getActivity());
        playStateHelper.setCallback(playbackListener);

        refreshDetail();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    private void refreshDetail() {
        // Safe to call before the view exists: setupContent and initViews both call this, and
        // whichever runs second (with both a root view and a video) performs the refresh.
        if (rootView == null || contentDetail == null || contentDetail.video == null) {
            return;
        }
        // onVideoCompleted fades the cover's alpha toward 0 and error paths hide the player, so
        // each refresh restores the opaque, visible cover.
        coverLayout.setVisibility(View.VISIBLE);
        coverLayout.setAlpha(1f);
        coverImage.setImageURL(contentDetail.video.cover, imageOptions);
        setLoadingVisibility(View.GONE);

        infoView.setData(flowType, contentDetail, commentId, sourceTag, adPosition, adMaterial);

        // Normally set in onActivityCreated; this fills it in when refreshDetail runs first.
        if (activity == null) {
            activity = getActivity();
        }
        // Only the item at position 0 gets its player built here; other positions build it lazily
        // in playOrResume. A repeated refresh does not rebuild an existing player.
        if (mediaPlayer == null && feedPosition == 0) {
            initVideoPlayer();
        }
    }

    /**
     * Looks up the child views in the inflated layout and registers this fragment as the frame
     * play button's listener. fadeInterpolator is created here, so the completion fade depends on
     * initViews having run.
     */
    private void initChildViews() {
        fadeInterpolator = new EaseOutCurve();
        playerContainer = (FrameLayout) this.rootView.findViewById(R.id.fl_video_player);
        coverImage = (NGImageView) findView(R.id.iv_video_cover);
        coverLayout = findView(R.id.flyt_video_cover);
        framePlayButton = findView(R.id.frame_play_btn);
        framePlayButton.setOnClickListener(this);
        loadingView = (VideoLoadingView) findView(R.id.lt_loading);
        topShadowView = findView(R.id.top_shadow_view);
        bottomShadowView = findView(R.id.bottom_shadow_view);
        infoView = (VideoDetailInfoView) findView(R.id.video_detail_infov2);
        infoView.setVisibility(View.VISIBLE);
        this.setObserveUserVisibleHint(true);
    }

    /**
     * Turns a View visibility into show or hide on the loading view; any value other than VISIBLE,
     * INVISIBLE included, hides it. Does nothing before initChildViews.
     */
    private void setLoadingVisibility(int visibility) {
        if (loadingView == null) {
            return;
        }
        if (visibility == View.VISIBLE) {
            loadingView.show();
        } else {
            loadingView.hide();
        }
    }

    /**
     * Playback entry point on foreground. It needs an activity, content and the foreground state,
     * then connectivity, and otherwise shows a toast and stops. It posts the author's ucid on the
     * message bus, then picks one of three routes: the mobile-data dialog, direct play (with a
     * toast on mobile data), or leaving the play button for the user. The show event is sent on
     * every route that passes the connectivity check.
     */
    private void tryPlayVideo() {
        if (activity == null || contentDetail == null || !isForeground()) {
            return;
        }
        Log.e(TAG + feedPosition, "playOrResumeVideoEntrance");
        if (!NetworkUtils2.isConnected(activity)) {
            ToastUtils.show(activity, "网络异常！");
            return;
        }
        if (contentDetail != null && contentDetail.user != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("ucid", contentDetail.user.ucid);
            FrameworkContext.getInstance().getMessageBus().sendMessage(
                    FrameworkMessage.create("notify_video_personal_refresh", bundle));
        }
        // Example: on mobile data with the tip not required and mobile play not allowed, neither
        // of the first two branches matches, so only the frame play button appears; off mobile
        // network, isMobileNetwork is false and playback starts without a toast.
        if (VideoNetworkSettings.shouldShowNoWifiTip()) {
            showMobileDataDialog();
        } else if (!VideoNetworkSettings.isMobileNetwork() || VideoNetworkSettings.isMobilePlayAllowed()) {
            if (VideoNetworkSettings.isMobileNetwork()) {
                ToastUtils.show(activity, "当前在非wifi环境下，播放视频将消耗流量");
            }
            playOrResume();
        } else {
            if (framePlayButton != null) {
                framePlayButton.setVisibility(View.VISIBLE);
            }
        }
        StatEvent.create("video_control_show").put("net_type", NetworkUtils2.getNetworkType(getContext()))
                .putAll(buildStatParams()).send();
    }

    /**
     * Asks whether to play over mobile data. Confirm stores setting 1 and starts playback; cancel
     * stores 0 and shows the frame play button so the user can start later. The dialog-shown event
     * is sent at once, before either choice is made.
     */
    private void showMobileDataDialog() {
        ConfirmDialog.Builder.create()
                .setMessage((CharSequence) "你当前在非wifi环境下，播放将产生流量，是否继续播放？")
                .setConfirmText("继续播放").setCancelText("取消")
                .showWithListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onConfirm() {
                        StatEvent.create("block_show").put("column_name", "fwftc").put("column_element_name", "qr")
                                .put("net_type", NetworkUtils2.getNetworkType(getContext())).putAll(buildStatParams()).send();
                        VideoNetworkSettings.setMobilePlaySetting(1);
                        playOrResume();
                        reportDialogAction("confirm");
                    }

                    @Override
                    public void onCancel() {
                        StatEvent.create("block_show").put("column_name", "fwftc").put("column_element_name", "qx")
                                .put("net_type", NetworkUtils2.getNetworkType(getContext())).putAll(buildStatParams()).send();
                        VideoNetworkSettings.setMobilePlaySetting(0);
                        if (framePlayButton != null) {
                            framePlayButton.setVisibility(View.VISIBLE);
                        }
                        reportDialogAction("cancel");
                    }
                });
        StatEvent.create("block_show").put("column_name", "fwftc").put("net_type", NetworkUtils2.getNetworkType(getContext())).putAll(buildStatParams()).send();
        onPlayerIdle();
    }

    private void onPlayerIdle() {
    }

    private void reportDialogAction(String physicalButton) {
    }

    /**
     * Starts or continues playback based on the player's state. It needs the foreground unless
     * keepPlayingInBackground is set, plus connectivity. It hides the frame play button and builds
     * the player on demand. State 0 goes to startPlayback, 4 to resumePlayback and 5 to
     * resumeFromPause; any other state does nothing.
     */
    private void playOrResume() {
        if (activity == null || contentDetail == null || (!isForeground() && !keepPlayingInBackground)) {
            return;
        }
        Log.e(TAG + feedPosition, "playOrResumeVideo");
        if (!NetworkUtils2.isConnected(activity)) {
            ToastUtils.show(activity, "网络异常！");
            return;
        }
        if (framePlayButton != null && framePlayButton.getVisibility() == View.VISIBLE) {
            framePlayButton.setVisibility(View.GONE);
        }
        if (mediaPlayer == null) {
            initVideoPlayer();
        }
        // initVideoPlayer leaves mediaPlayer null when the content or the player container is
        // missing, for example before initViews.
        if (mediaPlayer == null) {
            return;
        }
        switch (mediaPlayer.getCurrState()) {
            case 0:
                startPlayback();
                break;
            case 4:
                resumePlayback();
                break;
            case 5:
                resumeFromPause();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new MediaPlayerCore, wires this fragment as its click, center-play, zoom and back
     * listener, and routes double taps to the like action. Looping is enabled except for the
     * system player below Lollipop. The video path is resolved from the content, and a fresh
     * VideoFlowPositionHelper is bound to this player. Rotation tracking is paused first, and
     * onVideoPrepared resumes it.
     */
    private void initVideoPlayer() {
        Log.e(TAG + feedPosition, "initVideoPlayer");
        if (contentDetail == null || playerContainer == null) {
            return;
        }
        if (playStateHelper != null) {
            playStateHelper.onPause();
        }
        mediaPlayer = new MediaPlayerCore(activity);
        mediaPlayer.setVolumeMute(false);
        mediaPlayer.setClickable(false);
        mediaPlayer.setOnClickListener(this);
        mediaPlayer.setOnCenterPlayBtnListener(this);
        mediaPlayer.setOnZoomListener(this);
        mediaPlayer.setOnBackListener(this);
        mediaPlayer.setOnDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoView.triggerLike();
            }
        });
        // Clears any earlier player view so that only the new instance sits in the container.
        playerContainer.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerContainer.addView(mediaPlayer, layoutParams);
        mediaPlayer.createPlayerAndSeek(VideoFlowPositionHelper.SCREEN_FLOW, 3);
        mediaPlayer.setBottomProgressBarBottomMargin(BackgroundHelper.dpToPx(getContext(), 3.0f));
        mediaPlayer.setVideoAreaSize(-1, -1);
        if (mediaPlayer.getPlayerType() != PlayerManager.PLAYER_TYPE_SYSTEM || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaPlayer.setLooping(true);
        }
        mediaPlayer.setMediaPlayerCallback(createPlayerCallback());
        // When the content has no video, videoPath keeps its previous value.
        if (contentDetail != null && contentDetail.video != null) {
            videoPath = VideoFlowPositionHelper.resolvePath(contentDetail.video);
        }
        mediaPlayer.setVPath(videoPath);
        mediaPlayer.setNeedDanmakuSwitchWhenFullScreen(true);
        scaleHelper = new VideoFlowPositionHelper(activity, mediaPlayer);
        setLoadingVisibility(View.GONE);
    }

    /**
     * Fresh start from state 0: resets timing and counters (playStartTime becomes now), requests
     * the start and counts a play begin. Skipped when the page is not user-visible.
     */
    private void startPlayback() {
        if (mediaPlayer != null && contentDetail != null && this.getUserVisibleHint()) {
            resetPlaybackState();
            mediaPlayer.requestStart();
            reportPlayBegin();
        }
    }

    /**
     * Re-checks state 4 itself, so a direct call in another state does nothing; it restarts the
     * buffer timer before resuming.
     */
    private void resumePlayback() {
        if (mediaPlayer != null && mediaPlayer.getCurrState() == 4 && contentDetail != null && this.getUserVisibleHint()) {
            playStartTime = System.currentTimeMillis();
            mediaPlayer.handleResume();
        }
    }

    /**
     * Stops playback through handleStop but keeps the player object and its helper, unlike
     * releaseMediaPlayer.
     */
    private void pausePlayback() {
        if (mediaPlayer != null && contentDetail != null) {
            mediaPlayer.handleStop();
        }
    }

    /**
     * State 5 is restarted with requestStart rather than handleResume; the player's retry callback
     * also lands here.
     */
    private void resumeFromPause() {
        if (mediaPlayer != null && mediaPlayer.getCurrState() == 5 && this.getUserVisibleHint()) {
            mediaPlayer.requestStart();
        }
    }

    /**
     * Tears down the player and returns the page to its cover: rotation tracking paused, player
     * released, cover opaque and visible. resetPlaybackState then sets playStartTime to the
     * current time, so the zero written earlier does not survive.
     */
    private void resetPlayer() {
        if (mediaPlayer == null) {
            return;
        }
        if (playStateHelper != null) {
            playStateHelper.onPause();
        }
        releaseMediaPlayer();
        playStartTime = 0;
        if (coverLayout != null) {
            coverLayout.setAlpha(1f);
            coverLayout.setVisibility(View.VISIBLE);
        }
        resetPlaybackState();
    }

    /**
     * Destroys the player and clears its callback before dropping the reference; scaleHelper goes
     * too because it is bound to that player. The player view stays in the container until the
     * next initVideoPlayer removes it.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.handleDestroy();
            mediaPlayer.setMediaPlayerCallback(null);
            mediaPlayer = null;
            scaleHelper = null;
        }
    }

    /**
     * Runs when the page comes to the foreground. It records a click in the session stats,
     * broadcasts the favorite state, tries playback, tells the info view the page was entered,
     * hides the player controller and resumes rotation tracking. keepPlayingInBackground is
     * cleared afterwards, so the next background transition pauses.
     */
    @Override
    
    protected void onForeground() {
        super.onForeground();
        StatLog.log("VideoDetailFragment onForeground " + this);
        if (contentDetail != null) {
            recordPlayClick(getContentId());
            // The success flag is false on both branches; only the content's favorited state
            // varies.
            if (contentDetail.favorited) {
                notifyFavoriteStatus(true, false);
            } else {
                notifyFavoriteStatus(false, false);
            }
        }
        this.tryPlayVideo();
        if (this.infoView != null) {
            this.infoView.onEnterPage();
        }
        if (mediaPlayer != null) {
            mediaPlayer.setControllerVisbility(View.GONE);
        }
        if (playStateHelper != null) {
            playStateHelper.onResume();
        }
        keepPlayingInBackground = false;

        // contentDetail is guarded here, like the block above.
        if (contentDetail == null) {
            return;
        }
        StatEvent.create("video_control_enter").put("content_id", contentDetail.contentId)
                .put("forum_id", contentDetail.getBoardId())
                .put("recid", contentDetail.getRecId()).send();
        if (contentDetail.contentId != null && (!contentDetail.contentId.equals(this.lastContentId))) {
            //如果和之前的视频不相同才统计
            StatEvent.create("content_borwsing").put("content_id", contentDetail.contentId)
                    .put("forum_id", contentDetail.getBoardId()).send();
        }
    }

    /**
     * Broadcasts the favorite state on the message bus under the keys bool and success, adding the
     * content id when one is known.
     */
    private void notifyFavoriteStatus(boolean bool, boolean success) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bool", bool);
        bundle.putBoolean("success", success);
        if (contentDetail != null) {
            bundle.putString("content_id", contentDetail.contentId);
        }
        FrameworkContext.getInstance().getMessageBus().sendMessage(FrameworkMessage.create("notify_video_favorite_status", bundle));
    }

    /**
     * Runs when the page leaves the foreground: pauses rotation tracking, deactivates the
     * controller, pauses unless background play is allowed, cancels the pending five-second task,
     * hides the info view's activity and sends the end event.
     */
    @Override
    
    protected void onBackground() {
        super.onBackground();
        StatLog.log("VideoDetailFragment onBackground " + this);

        if (playStateHelper != null) {
            playStateHelper.onPause();
        }
        if (mediaPlayer != null) {
            // The controller is put to rest before any pause, whether or not
            // keepPlayingInBackground allows the video to continue.
            mediaPlayer.deactivateController();
        }
        if (!keepPlayingInBackground) {
            pausePlayback();
        }
        cancelHideControls();
        if (this.infoView != null) {
            this.infoView.hideActivity();
        }
        // Local copy of the player reference; reportPlayEnd reads the duration from it, while
        // getPlayerType reads the field.
        MediaPlayerCore player = mediaPlayer;
        if (player != null) {
            reportPlayEnd(player);
            player.setControllerVisbility(View.GONE);
        }
    }

    /**
     * Pauses, then releases the player and restores the cover, since the views that hold the
     * player are going away. The final resetPlaybackState repeats what resetPlayer does when a
     * player existed, and covers the case where resetPlayer returned early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG + feedPosition, "onDestroyView");
        pausePlayback();
        resetPlayer();
        resetPlaybackState();
    }



    @Override
    protected boolean observeForeground() {
        return true;
    }





    /**
     * Builds the callback for one player. It manages the loading indicator, accumulates watch
     * segments, reports preparation, completion and errors, and applies any pending seek once the
     * player is prepared.
     */
    private PlayerCallback createPlayerCallback() {
        return new PlayerCallbackAdapter() {
            @Override
            public void onNetworkChanged() {
                // Loading shows only after more than one second since playStartTime: a network
                // change 400 ms after start keeps it hidden, one at 1500 ms shows it.
                int visibility = System.currentTimeMillis() - playStartTime > 1000L ? View.VISIBLE : View.GONE;
                setLoadingVisibility(visibility);
                // A watch segment opens only after preparation; onVideoReset closes it.
                if (prepared) {
                    segmentStartTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onVideoReset() {
                setLoadingVisibility(View.GONE);
                // Closes an open segment: with segmentStartTime 10000 and a reset at 14500,
                // totalWatchTime grows by 4500 ms and watchSegmentCount by one.
                if (segmentStartTime != 0 && mediaPlayer != null) {
                    long duration = System.currentTimeMillis() - segmentStartTime;
                    watchSegmentCount++;
                    totalWatchTime = totalWatchTime + duration;
                    segmentStartTime = 0;

                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
                int visibility = System.currentTimeMillis() - playStartTime > 1000L ? View.VISIBLE : View.GONE;
                setLoadingVisibility(visibility);
                // At 98 percent or more the indicator is hidden, whatever the one-second rule
                // decided.
                if (percent >= 98) {
                    setLoadingVisibility(View.GONE);
                }
            }

            @Override
            public void onProgressUpdate(int progress, int duration) {
                // The callback's own duration argument is ignored; position and duration are read
                // from the player.
                VideoDetailFragment.this.onProgressUpdate(false, mediaPlayer.getCurrentPosition(), progress, mediaPlayer.getDuration());
            }

            @Override
            public void onVideoCompleted(VideoPlayer player) {
                long currentTimeMillis = System.currentTimeMillis();
                // The buffer duration sent here is the time from playStartTime to completion.
                reportPlay(mediaPlayer.getDuration(), currentTimeMillis);
                // Fades the cover from opaque to transparent over 300 ms on the ease-out curve;
                // skipped when the cover is already partly transparent.
                if (coverLayout != null && coverLayout.getAlpha() >= 1f) {
                    ValueAnimator animator = ValueAnimator.ofFloat(1f, 0);
                    animator.setInterpolator(new Interpolator() {
                        @Override
                        public float getInterpolation(float input) {
                            return fadeInterpolator.solve(input);
                        }
                    });
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (Float) animation.getAnimatedValue();
                            coverLayout.setAlpha(value);
                        }
                    });
                    animator.setDuration(300);
                    animator.start();
                }

                framePlayButton.setVisibility(View.GONE);
                // Starts the five-second timer that posts notify_play_5s; onBackground cancels it.
                scheduleHideControls();
            }

            @Override
            public synchronized void onRetry() {
                resumeFromPause();
            }

            // Marks the player prepared and, in the foreground only, reports the time since
            // playStartTime as buffer duration. It resumes the rotation tracking that
            // initVideoPlayer paused and applies any seek stored through setPendingSeek.
            @Override
            public void onVideoPrepared(VideoPlayer player) {
                prepared = true;
                long duration = (System.currentTimeMillis() - playStartTime);
                if (isForeground()) {
                    StatEvent.create("video_control_prepared").put("k1", getPlayerType()).put("buffer_duration", duration)
                            .put("duration", mediaPlayer.getDuration()).put("net_type", NetworkUtils2.getNetworkType(getContext()))
                            .putAll(buildStatParams()).send();
                }
                if (playStateHelper != null) {
                    playStateHelper.onResume();
                }
                // Only positive positions seek, and the value is cleared after use so a later
                // prepare does not seek again.
                if (pendingSeekPosition > 0) {
                    mediaPlayer.seekToPositionWithFlag(pendingSeekPosition, true);
                    pendingSeekPosition = 0;
                }
            }

            // Treats every event as a playback error. It shows a toast, reports what and extra,
            // releases the player and resets timing, then restores the cover and play button;
            // tapping the button builds a new player. Returns false.
            @Override
            public boolean onVideoEvent(VideoPlayer player, int what, int extra) {
                ToastUtils.showToastResource(R.string.player_play_error);
                reportPlayError(what, extra);
                releaseMediaPlayer();
                resetPlaybackState();
                if (coverLayout != null) {
                    coverLayout.setAlpha(1f);
                    coverLayout.setVisibility(View.VISIBLE);
                }
                if (framePlayButton != null) {
                    framePlayButton.setVisibility(View.VISIBLE);
                }
                return false;
            }
        };
    }

    private void onLoadingChanged(boolean loading) {
    }


    private long totalWatchTime;
    private long segmentStartTime;
    private long watchSegmentCount;
    /**
     * Posted by scheduleHideControls five seconds after completion; it only sends notify_play_5s
     * on the message bus.
     */
    Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            FrameworkContext.getInstance().getMessageBus().sendMessage(FrameworkMessage.create("notify_play_5s"));
        }
    };

    /**
     * Opens a new timing window: playStartTime becomes now, and the segment count, total watch
     * time, segment start and prepared flag are cleared.
     */
    private void resetPlaybackState() {
        playStartTime = System.currentTimeMillis();
        watchSegmentCount = 0;
        totalWatchTime = 0;
        segmentStartTime = 0;
        prepared = false;
        setLoadingVisibility(View.GONE);
    }

    /**
     * Needs rootView; posting twice queues the runnable twice, and cancelHideControls removes
     * every pending copy.
     */
    private void scheduleHideControls() {
        rootView.postDelayed(hideControlsTask, 5000);
    }

    private void cancelHideControls() {
        rootView.removeCallbacks(hideControlsTask);
    }

    /**
     * Handles the frame play button and the player controls registered in initVideoPlayer. Frame
     * play starts or resumes, then reports a pause if the player is not playing; the center play
     * button only reports. Back exits full screen. The scale button toggles on screenType: 1 exits
     * full screen, 2 enters it, and other values are ignored.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.frame_play_btn) {
            playOrResume();
            if (mediaPlayer != null) {
                reportPause(mediaPlayer.isPlayingVideo());
            }
        } else if (id == R.id.play_btn) {
            if (mediaPlayer != null) {
                reportPause(mediaPlayer.isPlayingVideo());
            }
        } else if (id == R.id.back_btn) {
            if (scaleHelper != null) {
                scaleHelper.exitFullScreen();
                reportScaleChange(false, "1");
            }
        } else if (id == R.id.scale_button) {
            if (mediaPlayer == null || scaleHelper == null) {
                return;
            }
            switch (mediaPlayer.screenType) {
                case 1:
                    scaleHelper.exitFullScreen();
                    reportScaleChange(false, "0");
                    break;
                case 2:
                    scaleHelper.enterFullScreen();
                    reportScaleChange(true, "0");
                    break;
            }
        }
    }

    private void onProgressUpdate(boolean playWhenReady, int currentTime, int progress, int duration) {
    }

    /**
     * Returns true only when it actually left full screen (helper state 1), so the caller can tell
     * whether anything changed.
     */
    public boolean exitFullScreen() {
        if (scaleHelper != null && scaleHelper.state == 1) {
            scaleHelper.exitFullScreen();
            reportScaleChange(false, "2");
            return true;
        }
        return false;
    }

    /**
     * Returns -1 when no player exists; the value is sent as k1 in statistics events.
     */
    public int getPlayerType() {
        return mediaPlayer != null ? mediaPlayer.getPlayerType() : -1;
    }

    /**
     * Returns 0 when the content or its user is missing.
     */
    public long getUserUcid() {
        return (contentDetail == null || contentDetail.user == null) ? 0 : contentDetail.user.ucid;
    }

    public String getContentId() {
        return contentDetail != null ? contentDetail.contentId : null;
    }

    public int getGameId() {
        return contentDetail == null ? 0 : contentDetail.getGameId();
    }

    /**
     * Common statistics parameters from the current content; contentDetail must be non-null when
     * this is called.
     */
    private HashMap<String, Object> buildStatParams() {
        HashMap<String, Object> statMap = new HashMap<>();
        statMap.put("content_id", contentDetail.contentId);
        statMap.put("forum_id", contentDetail.getBoardId());
        statMap.put("recid", contentDetail.getRecId());


        return statMap;
    }

    /**
     * Sends the pause event only when the player reports it is not playing.
     */
    private void reportPause(boolean playing) {
        if (!playing) {
            StatEvent.create("video_control_pause").put("k1", getPlayerType()).put("net_type", NetworkUtils2.getNetworkType(getContext()))
                    .putAll(buildStatParams()).send();
        }
    }

    private void reportScaleChange(boolean isFullScreen, String mode) {
    }

    private void reportPlayStop() {
    }

    private void reportVisibilityChange(boolean visible) {
    }

    /**
     * Updates the session counters and records this content id as the click source; playStats
     * comes from setupContent, so that must have run first.
     */
    private void recordPlayClick(String contentId) {
        clickReported = true;
        playStats.clickCount++;
        playStats.clickSource = contentId;
    }

    /**
     * Counts the play begin in the session stats and sends the technical begin event.
     */
    private void reportPlayBegin() {
        playStats.playBeginCount++;
        StatEvent.create("video_play_begin_tech").put("k1", getPlayerType()).put("net_type", NetworkUtils2.getNetworkType(getContext()))
                .putAll(buildStatParams()).send();
    }

    private void reportPlay(int duration, long currentTimeMillis) {
        long bufferDuration = currentTimeMillis - playStartTime;
        StatEvent.create("video_control_play").put("k1", getPlayerType()).put("buffer_duration", bufferDuration)
                .put("duration", duration).put("net_type", NetworkUtils2.getNetworkType(getContext()))
                .putAll(buildStatParams()).send();
    }


    private void reportPlayError(int errorType, int errorCode) {
        StatEvent.create("video_control_error")
                .put("net_type", NetworkUtils2.getNetworkType(getContext()))
                .put("k1", getPlayerType()).put("k2", errorType).put("k3", errorCode)
                .putAll(buildStatParams()).send();

    }

    /**
     * Watch duration is now minus playStartTime, or 0 when the start time is 0: a start at 20000
     * ms and a background at 50000 ms give 30000. The player type goes out as a string here,
     * unlike the integer k1 elsewhere.
     */
    private void reportPlayEnd(MediaPlayerCore mediaPlayer) {
        if (mediaPlayer == null) {
            return;
        }
        long startTime = playStartTime;

        String playerType = String.valueOf(getPlayerType());
        int duration = mediaPlayer.getDuration();

        long watchDuration = startTime > 0L ? System.currentTimeMillis() - startTime : 0;

        StatEvent.create("video_control_end").put("k1", playerType).put("watch_duration", watchDuration)
                .put("duration", duration).put("net_type", NetworkUtils2.getNetworkType(getContext()))
                .putAll(buildStatParams()).send();
    }

    private int pendingSeekPosition;

    /**
     * Stores a position to seek to when the player next reports prepared; values of 0 or less
     * cause no seek.
     */
    public void setPendingSeek(int position) {
        pendingSeekPosition = position;
    }

    private boolean spmReported = false;

    /**
     * Shows or hides the info content and both shadow overlays together, changing a shadow only
     * when its visibility differs. initViews must have run first.
     */
    public void setControlsVisibility(int visibility) {
        infoView.setContentViewVisbility(visibility);
        if (topShadowView.getVisibility() != visibility) {
            topShadowView.setVisibility(visibility);
        }
        if (bottomShadowView.getVisibility() != visibility) {
            bottomShadowView.setVisibility(visibility);
        }
    }

    /**
     * Triggers the like action in the info view, as a double tap on the player does; does nothing
     * before the views exist.
     */
    public void triggerLikeAnimation() {
        if (infoView != null) {
            infoView.triggerLike();
        }
    }

    /**
     * Ease-out curve created in initChildViews and sampled by the completion fade animation.
     */
    private UnitBezier fadeInterpolator;
}
