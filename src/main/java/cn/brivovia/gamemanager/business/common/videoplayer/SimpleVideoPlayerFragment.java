/*
 * Plays one video from the videoUrl argument on a loop with its controller hidden, and lets the
 * user switch between the page's own container and full screen. Full screen moves the player view
 * out of videoContainer into the activity window's decor view and forces landscape; leaving it
 * moves the view back and forces portrait. The screenMode field records where the view is, and
 * goBack and onDestroy consult it. When a result listener is present, onPlayerStart shows the
 * right toolbar button, which returns result=true when tapped.
 */
package cn.brivovia.gamemanager.business.common.videoplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.gamemanager.business.common.videoplayer.core.PlayerCallback;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.PlayerManager;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.VideoPlayer;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ToastUtil;

/**
 * 播放本地视频
 * <p>需要的参数：videoUrl -> 视频的路径
 * <p><br> 播放视频，功能：<br>
 * 1、自动播放。
 * 2、全屏播放。
 */
public class SimpleVideoPlayerFragment extends BaseBizRootViewFragment implements PlayerCallback {

    // 1：全屏，2：小屏
    private int screenMode = 2;
    private FrameLayout videoContainer;
    /**
     * Created in initViews, but attached to a container only when a video path was given.
     */
    private MediaPlayerCore playerCore;
    private ToolBar toolBar;

    @Override
    public String getModuleName() {
        return "common";
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.fragment_simple_video_player, container, false);
    }


    @Override
    public void initViews() {
        String videoUrl = null;
        Bundle extraData = getBundleArguments();
        if (extraData != null) {
            videoUrl = BundleArgs.getStringLegacy(extraData, "videoUrl");
        }

        toolBar = (ToolBar) rootView.findViewById(AppResources.IdRes.header_bar);
        toolBar.setBackVisible(true)
                .setRightBtnText("下一步")
                .setRightBtnVisibility(View.GONE)
                .setListener(new ToolBar.ToolBarListenerAdapter() {
                    @Override
                    public void onBackClick() {
                        Navigation.goBack();
                    }

                    // Stores result=true only if some page is waiting for this page's result, then
                    // closes the page either way.
                    @Override
                    public void onRightBtnClick() {
                        // 返回结果
                        if (getResultListener() != null) {
                            setResultBundle(new BundleBuilder().putBoolean("result", true).create());
                        }
                        // 关闭页面
                        onBackPressed();
                    }
                });

        toolBar.setTransparency(0.0f);

        videoContainer = (FrameLayout) rootView.findViewById(AppResources.IdRes.video_view);

        playerCore = new MediaPlayerCore(getContext());
        playerCore.setBackgroundColor(Color.BLACK);
        // 播放本地文件
        if (!TextUtils.isEmpty(videoUrl)) {
            // With an empty or missing path, the player is created but never attached or started,
            // so the page shows only the toolbar.
            videoContainer.addView(playerCore, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            playerCore.setVolumeMute(false); //是否声音静音
            playerCore.createPlayerAndSeek(0, 3);
            playerCore.setSufaceType(1);
            playerCore.setVideoAreaSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playerCore.setControllerVisible(false);
            // Looping is enabled for every non-system player type, and for the system player only
            // on API 21 (Lollipop) and later.
            if (playerCore.getPlayerType() != PlayerManager.PLAYER_TYPE_SYSTEM || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                playerCore.setLooping(true);
            }

            //设置播放器的监听
            playerCore.setOnClickListener(this);
            // The fragment itself receives the player's back, zoom and event callbacks, and its
            // clicks are routed through onClick below.
            playerCore.setOnBackListener(this);
            playerCore.setOnZoomListener(this);
            playerCore.setMediaPlayerCallback(this);
            playerCore.setVPath(videoUrl);
            playerCore.requestStart();
        }

    }

    /**
     * In full screen, back only returns the player to the small container and consumes the event;
     * otherwise normal back navigation applies.
     */
    @Override
    public boolean goBack() {
        if (screenMode == 1) {
            exitFullScreen(videoContainer);
            return true;
        } else {
            return super.goBack();
        }
    }

    /**
     * The button stays hidden unless a caller is waiting for this page's result.
     */
    public void onPlayerStart() {
        // 有结果监听时才显示“下一步”按钮
        if (getResultListener() != null) {
            toolBar.setRightBtnVisibility(View.VISIBLE);
        }
    }


    /**
     * 播放出错时回调
     *
     * @param player 当前播放器
     * @param code   错误码
     * @param extra  附加信息
     * @return 是否已处理
     */
    @Override
    public boolean onVideoEvent(VideoPlayer player, int code, int extra) {
        // Every player error is reported to the user as a damaged file and the controller is
        // deactivated; returning true marks the event as handled.
        NgLog.w("SimpleVideoPlayerFragment error=" + code + " extra=" + extra);
        ToastUtil.showToast(getContext(), "播放失败，可能文件已损坏！\n请重新选择视频文件！");
        playerCore.deactivateController();
        return true;
    }


    /**
     * Left empty, like the other bodiless callbacks below, because this page does not react to
     * these player events.
     */
    @Override
    public void onPlayerStateChanged(int player_state, boolean isCompletion, boolean isRelease) {
    }

    @Override
    public void onViewChanged(View view) {

    }

    @Override
    public void onVideoPrepared(VideoPlayer mp) {

    }

    @Override
    public void onVideoReset() {

    }

    @Override
    public void onVideoStarted(VideoPlayer player) {

    }

    @Override
    public void onVideoCompleted(VideoPlayer player) {

    }


    @Override
    public void onFullscreenChanged(boolean isFull) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onProgressUpdate(int playedTime, int totalTime) {

    }

    @Override
    public void onScreenModeChanged(int screenMode, int windowModel) {

    }

    @Override
    public void onBufferingUpdate(int iBufferValue) {

    }

    @Override
    public void onVolumeChanged(int currVolume) {

    }

    /**
     * These state queries always answer false, whatever the player is actually doing.
     */
    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void onNetworkChanged() {

    }

    /**
     * Ignored until initViews has created the player. The back and completion-back buttons always
     * try to leave full screen, which does nothing when the player is not in the decor view; the
     * scale button toggles according to screenMode.
     */
    @Override
    public void onClick(View v) {
        if (null == playerCore) {
            return;
        }
        int i = v.getId();
        if (i == AppResources.IdRes.back_btn) {
            exitFullScreen(videoContainer);

        } else if (i == AppResources.IdRes.scale_button) {
            switch (screenMode) {
                case 1:
                    exitFullScreen(videoContainer);

                    break;
                case 2:
                    enterFullScreen();

                    break;

                default:
                    break;
            }

        } else if (i == AppResources.IdRes.btn_completion_back) {
            exitFullScreen(videoContainer);

        }
    }


    /**
     * 全屏显示
     */
    public void enterFullScreen() {
        // Each early return leaves everything unchanged: no player, no usable current activity, a
        // decor view that is not a FrameLayout, or a player already in the decor view, so a
        // repeated call does nothing.
        if (null == playerCore) {
            return;
        }

        Activity context = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (context == null || context.getWindow() == null || context.isFinishing()) {
            return;
        }

        View decorView = context.getWindow().getDecorView();
        if (!(decorView instanceof FrameLayout)) {
            return;
        }
        if (playerCore.getParent() == decorView) {
            return;
        }

        // Records whether video was running before it is paused for the move; requestFinish is
        // called at the end only in that case.
        boolean isCanRestart = false;

        if (playerCore.isPlayingVideo()) {
            isCanRestart = true;
            playerCore.pausePlayback();
        }
        // Hides the status and navigation bars in sticky immersive mode and requests landscape
        // before the view is moved.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // 全屏所以横屏播放
        ViewGroup parent = (ViewGroup) playerCore.getParent();

        // Android throws IllegalStateException when a view that still has a parent is added to
        // another ViewGroup, so the player is detached first.
        if (parent != null) {
            parent.removeView(playerCore);
        }
        ((FrameLayout) decorView).addView(playerCore, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //当前状态设置为全屏，为下次横竖屏切换做铺垫
        screenMode = 1;
        // Setting screenMode to 1 is what makes goBack and onDestroy treat the page as full
        // screen.
        playerCore.setScreenType(screenMode);

        playerCore.setControllerVisible(false);
        if (isCanRestart) {
            playerCore.requestFinish();
        }
    }

    /**
     * 退出全屏显示
     *
     * @param container 小屏时的视频容器
     */
    public void exitFullScreen(final FrameLayout container) {
        if (null == playerCore) {
            return;
        }

        Activity context = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (context == null || context.getWindow() == null || context.isFinishing()) {
            return;
        }

        View decorView = context.getWindow().getDecorView();
        if (!(decorView instanceof FrameLayout)) {
            return;
        }
        // Proceeds only while the player is in the decor view, so a call in small-screen mode
        // changes nothing, screenMode included.
        if (playerCore.getParent() != decorView) {
            return;
        }
        boolean isCanResume = false;
        if (playerCore.isPlayingVideo()) {
            isCanResume = true;
            playerCore.pausePlayback();
        }

        ((FrameLayout) decorView).removeView(playerCore);

        // 切换为竖屏
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Clears the immersive flags that enterFullScreen set.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // 重新添加回小屏容器中
        container.addView(playerCore);
        // The MATCH_PARENT params are reapplied in a task posted to the container, so they are set
        // after the current work rather than during the move.
        container.post(new Runnable() {

            @Override
            public void run() {
                container.updateViewLayout(playerCore, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });

        // 当前状态设置为小屏，为下次横竖屏切换做铺垫
        screenMode = 2;
        playerCore.setScreenType(screenMode);
        playerCore.setControllerVisible(false);

        if (isCanResume) {
            playerCore.requestFinish();
        }
    }

    public void onPlayerStop() {

    }

    /**
     * Playback is paused whenever the page is paused; nothing in this class resumes it afterward.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (playerCore != null) {
            playerCore.pausePlayback();
        }
    }

    /**
     * The player is released first, and then full screen is left to restore portrait and visible
     * system bars. If the current activity is already finishing, exitFullScreen returns early and
     * neither is restored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerCore != null) {
            playerCore.handleDestroy();
        }
        if (screenMode == 1) {
            exitFullScreen(videoContainer);
        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onResume2() {

    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onRelease() {

    }

}
