/*
 * Plays a startup guide video once and then closes itself. initViews calls playVideo, which reads
 * the app-active bean from SplashHelper, picks the high or normal URL by screen width, wires the
 * player callback and starts a 5-second load timeout. onPrepared cancels that timeout and reveals
 * the video and skip controls. Completion, error, timeout, skip and missing data all end in
 * closeGuide, which marks the guide shown, pops the fragment and sends the close-launcher message.
 * The muted flag is shared by the mute button, applyMute and updateMuteIcon, and countDownStarted
 * tells onResume whether the timeout still needs restarting.
 */
package cn.brivovia.gamemanager.modules.startup.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.business.common.navigation2.HostActivityProvider;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.videoplayer.PlayMode;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoPlayerCallback;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoPlayerManager;
import cn.brivovia.gamemanager.modules.startup.StartupResources;
import cn.brivovia.gamemanager.modules.startup.biz.APPActiveBean;
import cn.brivovia.gamemanager.modules.startup.biz.SplashHelper;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.KeyboardUtil;

public class VideoGuideFragment extends BaseBizRootViewFragment implements HostActivityProvider {

    /**
     * Load timeout. If the runnable that onPrepared posts has not cancelled the timer within 5000
     * ms of startCountDown, onFinish closes the guide and logs video_show_outtime. Because that
     * runnable waits 300 ms, prepare must arrive within about 4700 ms.
     */
    private static final int COUNTDOWN_MS = 5000;
    /**
     * Reported as k2 in the stats. playVideo picks QUALITY_HIGH only when the screen is wider than
     * 720 px.
     */
    private static final int QUALITY_NORMAL = 1;
    private static final int QUALITY_HIGH = 2;
    private ImageView splashImage;
    private FrameLayout videoContainer;

    private CountDownTimer countDownTimer;
    private String videoUrl;
    private VideoPlayerManager videoPlayer;
    private ImageView muteButton;
    /**
     * Set in initViews just before playVideo. Every stat's k1 is the milliseconds elapsed since
     * this moment.
     */
    private long startTime;

    /**
     * 默认4秒后显示跳过按钮
     */
    private int skipDelayMs = 4000;
    /**
     * Set by startCountDown and cleared once playback is prepared. Read by onResume.
     */
    private boolean countDownStarted = false;

    /**
     * 默认静音
     */
    private boolean muted = true;
    /**
     * Stays QUALITY_NORMAL if playVideo returns early because the bean is null.
     */
    private int quality = QUALITY_NORMAL;

    @Override
    public View createRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(StartupResources.layout.layout_video_guide, viewGroup, false);
    }

    @Override
    public void initViews() {
        splashImage = (ImageView) rootView.findViewById(StartupResources.id.splash_image);
        videoContainer = (FrameLayout) rootView.findViewById(StartupResources.id.video_view);
        muteButton = (ImageView) this.findRootView(StartupResources.id.tv_volume_mute);

        ((ViewGroup.MarginLayoutParams) muteButton.getLayoutParams()).topMargin = KeyboardUtil.getStatusBarHeight() + DensityUtils.dipToPx(getContext(), 20.0F);
        // Sets the icon for the initial muted state so it matches the muted field before the first
        // tap.
        updateMuteIcon(muted);
        // setupMuteButton inside playVideo shows the button again. It stays hidden only when
        // playVideo returns early for a missing bean or URL.
        muteButton.setVisibility(View.GONE);

        startTime = System.currentTimeMillis();

        // This may already have called closeGuide. The begin stat below is still logged either
        // way.
        playVideo();

        // Because this is measured after playVideo returns, k1 here is the time spent setting up
        // the player.
        BizLogBuilder.ofStat("video_show_begin")
                .put("ac_column", "xsyd")
                .put("column_element_name", "xssp")
                .put("k1", String.valueOf(System.currentTimeMillis() - startTime))
                .commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the load timeout while paused. CountDownTimer.cancel cannot be resumed, so
        // onResume starts the timer again if playback has not been prepared yet.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once onPrepared clears countDownStarted, resuming does not restart the timeout. A
        // restart runs the full 5000 ms again rather than the time that remained.
        if (countDownStarted && countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    /**
     * Called from onPrepared's delayed runnable, so the skip view appears skipDelayMs after the
     * video is ready. For example, with timeOutLoading 3 it appears after 3000 ms.
     */
    private void setupSkipButton() {
        final TextView skipView = (TextView) this.findRootView(StartupResources.id.tv_skip);
        skipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                skipView.setVisibility(View.VISIBLE);
            }
        }, skipDelayMs);

        skipView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // closeGuide only posts its work to the UI thread, so the stat below is
                        // still logged. Its k1 is measured at the moment of the click.
                        closeGuide();

                        BizLogBuilder.ofStat("btn_pass")
                                .put("ac_column", "xsyd")
                                .put("content_type", "video")
                                .put("column_element_name", "xssp")
                                .put("k1", String.valueOf(System.currentTimeMillis() - startTime))
                                .put("k2", String.valueOf(quality))
                                .commit();
                    }
                });
    }

    private void setupMuteButton() {

        muteButton.setVisibility(View.VISIBLE);

        muteButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the shared field. applyMute acts only once a media player
                        // exists, while the icon is always updated.
                        muted = !muted;
                        applyMute(muted);
                        updateMuteIcon(muted);
                    }
                });

    }

    private void applyMute(boolean muted) {

        // Before the player has a media player, nothing is applied. onPrepared calls applyMute
        // again so the current muted state takes effect then.
        if (null != videoPlayer
                && null != videoPlayer.getPlayer()
                && null != videoPlayer.getPlayer().getMediaPlayer()) {
            if (muted) {
                videoPlayer.getPlayer().getMediaPlayer().setVolume(0, 0);
            } else {
                videoPlayer.getPlayer().getMediaPlayer().setVolume(1, 1);
            }
        }
    }

    private void updateMuteIcon(boolean muted) {
        if (muted) {
            muteButton.setImageResource(StartupResources.drawable.ng_guidevideo_mute_icon);
        } else {
            muteButton.setImageResource(StartupResources.drawable.ng_guidevideo_sound_icon);
        }
    }

    /**
     * Set on the player in playVideo. Only onCompletion, onPrepared and onError act; the other
     * events are ignored.
     */
    private VideoPlayerCallback playerCallback = new VideoPlayerCallback() {
        @Override
        public void onFullScreenChanged(boolean b) {

        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onCompletion() {
            NgLog.debug("VideoGuideFragment OnCompletionListener:");
            closeGuide();
            BizLogBuilder.ofStat("video_show_success")
                    .put("ac_column", "xsyd")
                    .put("column_element_name", "xssp")
                    .put("k1", String.valueOf(System.currentTimeMillis() - startTime))
                    .put("k2", String.valueOf(quality))
                    .commit();
        }

        @Override
        public void onPrepared() {
            NgLog.debug("VideoGuideFragment  OnPreparedListener:");
            // Posts through splashImage's view with a 300 ms delay. The load timeout keeps running
            // during that delay.
            splashImage.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (null != countDownTimer) {
                                countDownTimer.cancel();
                            }
                            // Clearing the flag stops onResume from restarting a timeout that no
                            // longer applies.
                            countDownStarted = false;
                            videoContainer.setVisibility(View.VISIBLE);
                            setupSkipButton();
                            muteButton.setVisibility(View.VISIBLE);
                            updateMuteIcon(muted);
                            // Re-applies the mute state now that the media player exists, since an
                            // earlier applyMute may have found none.
                            applyMute(muted);
                            BizLogBuilder.ofStat("block_show")
                                    .put("ac_column", "xsyd")
                                    .put("content_type", "video")
                                    .put("column_element_name", "xssp")
                                    .put("k1", String.valueOf(System.currentTimeMillis() - startTime))
                                    .put("k2", String.valueOf(quality))
                                    .commit();
                        }
                    },
                    300);
        }

        @Override
        public void onPlayPause() {

        }

        @Override
        public void onPlayResume() {

        }

        @Override
        public void onPlayStop() {

        }

        @Override
        public void onBufferingStart() {

        }

        @Override
        public void onMuteChanged(boolean b) {

        }

        @Override
        public void onBufferingEnd() {

        }

        @Override
        public void onError(int i, int i1) {
            // The error codes are ignored. Any error closes the guide and logs video_show_failed.
            NgLog.debug("VideoGuideFragment onErrorListener:");
            closeGuide();
            BizLogBuilder.ofStat("video_show_failed")
                    .put("ac_column", "xsyd")
                    .put("column_element_name", "xssp")
                    .put("k1", String.valueOf(System.currentTimeMillis() - startTime))
                    .put("k2", String.valueOf(quality))
                    .commit();
        }
    };

    /**
     * 视频加载超时则关闭引导页
     */
    private void startCountDown() {
        // Reuses an existing timer so repeated calls never stack several timers.
        if (null == countDownTimer) {
            // The 1000 ms tick interval has no effect because onTick is empty; only onFinish
            // matters.
            countDownTimer = new CountDownTimer(COUNTDOWN_MS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    closeGuide();

                    BizLogBuilder.ofStat("video_show_outtime")
                            .put("ac_column", "xsyd")
                            .put("column_element_name", "xssp")
                            .put("k1", String.valueOf(System.currentTimeMillis() - startTime))
                            .put("k2", String.valueOf(quality))
                            .commit();
                }
            };
        }

        countDownTimer.start();
        countDownStarted = true;
    }

    /**
     * Hands the close steps to TaskRunner.runOnUiThread, so popping and messaging happen on the UI
     * thread whatever thread calls this.
     */
    private void closeGuide() {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                BizLogBuilder.ofStat("video_show_close")
                        .put("ac_column", "xsyd")
                        .put("column_element_name", "xssp")
                        .put("k1", String.valueOf(System.currentTimeMillis() - startTime))
                        .commit();
                // Runs before popping, so the guide counts as shown even when it closed on error
                // or timeout.
                SplashHelper.markVideoGuideShown();
                popFragment();
                sendMessage("cn.brivovia.gamemanager.startup.msg_on_close_launcher_page");
            }
        };
        TaskRunner.runOnUiThread(run);
    }

    private void playVideo() {

        final APPActiveBean mAppActiveBean = SplashHelper.getAppActiveBean();

        // Without the bean, the guide closes at once and no player or timer is created.
        if (null == mAppActiveBean) {
            closeGuide();
            return;
        } else {
            splashImage.setImageResource(StartupResources.drawable.ng_brand_video_guide);
        }

        int width = BackgroundHelper.getScreenWidth(getContext());
        // A width of 1080 px selects highVideoUrl. A width of exactly 720 px selects
        // normalVideoUrl, because the comparison is strictly greater.
        if (width > 720) {
            quality = QUALITY_HIGH;
            videoUrl = mAppActiveBean.newGuideVideo.video.highVideoUrl;
        } else {
            quality = QUALITY_NORMAL;
            videoUrl = mAppActiveBean.newGuideVideo.video.normalVideoUrl;
        }

        // An empty URL for the chosen quality closes the guide; the other quality's URL is not
        // tried.
        if (TextUtils.isEmpty(videoUrl)) {
            closeGuide();
            return;
        }
        videoPlayer = VideoPlayerManager.getInstance(getActivity());
        // timeOutLoading is in seconds and only changes the skip delay, not COUNTDOWN_MS. Zero or
        // a negative value keeps the 4000 ms default.
        if (mAppActiveBean.newGuideVideo.timeOutLoading > 0) {
            skipDelayMs = mAppActiveBean.newGuideVideo.timeOutLoading * 1000;
        }
        videoPlayer.getPlayer().setCacheType(2);
        videoPlayer.onNetworkChanged(true);
        videoPlayer.getPlayer().setCallback(playerCallback);
        videoPlayer.setPlayEnabled(muted);
        setupMuteButton();
        // The timer starts before startPlay, so a prepare that never arrives is still caught.
        startCountDown();
        videoPlayer.startPlay(258, videoContainer, "示例应用", videoUrl, null, "", null, 0, true,
                null);

    }

    @Override
    public Class getHostActivity() {
        return MainActivity.class;
    }

    @Override
    public String getPageName() {
        return "xssp";
    }

    @Override
    public String getModuleName() {
        return "xsyd";
    }

    @Override
    public boolean goBack() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling videoPlayer after release makes any later applyMute skip the volume call.
        if (null != videoPlayer) {
            PlayMode.setMode(-1);
            videoPlayer.release();
            videoPlayer = null;
        }
        // Cancelling here keeps onFinish from calling closeGuide after the fragment is gone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
