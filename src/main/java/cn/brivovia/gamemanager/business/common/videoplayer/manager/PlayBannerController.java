/*
 * Shows a loading overlay with an optional buffer percentage, and ignores the other controller
 * callbacks. Player-state and buffering callbacks only post messages to a weakly referencing
 * Handler. The handler then shows or hides the loading layout and the percent text. Handling a
 * show-percent message posts a further show-layout message, so each change lands in queue order on
 * the handler's thread. The percent text appears only when the player reports the Apollo cache
 * player type.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.PlayerManager;
import cn.brivovia.library.stat.log.StatLogger;

import java.lang.ref.WeakReference;

/**
 * 播放横幅controller
 */
public class PlayBannerController extends BaseController {

    /**
     * Message codes handled by WeakMessageHandler: 1 and 2 drive the percent text, 3 and 4 the
     * loading layout.
     */
    private static final int MSG_SHOW_PERCENT = 1;
    private static final int MSG_HIDE_PERCENT = 2;
    private static final int MSG_SHOW_LAYOUT = 3;
    private static final int MSG_HIDE_LAYOUT = 4;
    private View controllerView;
    private MediaPlayerControl2 playerInfo;
    private View loadingLayout;
    private TextView percentView;
    /**
     * Created with Handler's no-argument constructor, so its messages run on the Looper of the
     * thread that built this controller.
     */
    private WeakMessageHandler handler;

    /**
     * 构建PlayBannerController实例
     *
     * @param context 需在UI线程中使用
     */
    public PlayBannerController(Context context) {
        this.context = context;
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        handler = new WeakMessageHandler(this);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the layout
        try {
            // Inflated without a parent. If inflation throws or runs out of memory, the error is
            // logged, controllerView stays null, view binding is skipped and getView returns null.
            controllerView = inflater.inflate(AppResources.LayoutRes.play_banner_controller_view, null);
        } catch (Exception e) {
            StatLogger.NgLog.warn(e);
        } catch (OutOfMemoryError error) {
            StatLogger.NgLog.warn(error);
        }
        if (controllerView == null) {
            return;
        }
        bindViews(controllerView);

        // 初始隐藏loading
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    private void bindViews(View controllerView) {
        // Both views are looked up inside the inflated layout. The percent text starts GONE and is
        // shown only for the cache player.
        loadingLayout = controllerView.findViewById(AppResources.IdRes.loading_layout);
        percentView = (TextView) controllerView.findViewById(AppResources.IdRes.percent);
        percentView.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return controllerView;
    }

    @Override
    public void setPlayerControl(MediaPlayerControl2 playerControl) {
        playerInfo = playerControl;
    }

    @Override
    public void onBufferingStart() {
        handler.sendEmptyMessage(MSG_SHOW_PERCENT);
    }

    @Override
    public void onBufferingEnd() {
        handler.sendEmptyMessage(MSG_HIDE_PERCENT);
    }

    /**
     * Example: with the cache player, 42 shows "加载中...42%" and, if the loading layout is hidden,
     * queues a message to show it. Other player types leave both views untouched.
     */
    @Override
    public void updatePercent(int percent) {
        if (playerInfo == null || percentView == null) {
            return;
        }
        if (playerInfo.getPlayerType() == PlayerManager.PLAYER_TYPE_APOLLO_CACHE) {
            percentView.setVisibility(View.VISIBLE);
            percentView.setText("加载中..." + percent + "%");
            if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
                showLayout();
            }
        }
    }

    /**
     * Has no effect: this controller has no playback controls, only the loading layout and the
     * percent text.
     */
    @Override
    public void show() {

    }

    @Override
    public void setControlsVisibility(int visibility) throws Exception {

    }

    /**
     * Always VISIBLE, so VideoControllerManager.isShowing reports true and toggleVisibility asks
     * for GONE, which setControlsVisibility here ignores.
     */
    @Override
    public int getControlVisibility() {
        return View.VISIBLE;
    }

    /**
     * Visibility changes go through the handler instead of touching the view directly, so they are
     * queued after any earlier messages.
     */
    public void showLayout() {
        handler.sendEmptyMessage(MSG_SHOW_LAYOUT);
    }

    public void hideLayout() {
        handler.sendEmptyMessage(MSG_HIDE_LAYOUT);
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void initState() {
    }

    @Override
    public void playingState() {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void pauseState() {
    }

    /**
     * Preparing shows the loading layout; the prepared, resumed and stopped states hide it.
     */
    @Override
    public void prepareState() {
        showLayout();
    }

    @Override
    public void preparedState() {
        hideLayout();
    }

    @Override
    public void resumeState() {
        hideLayout();
    }

    @Override
    public void replayState() {

    }

    @Override
    public void showPlayButton() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onPlayerRelease() {
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void stopState() {
        hideLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected void onSizeChanged(int screenMode) {

    }

    @Override
    public void setTitle(String text) {

    }

    @Override
    public void setControlsEnabled(boolean enabled) {

    }

    @Override
    public void setDownloadVisible(boolean visible) {

    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public void updateView() {

    }

    @Override
    public void showForTimeout(int timeout) {

    }

    @Override
    public void setMaskVisible(boolean maskVisible) {

    }

    /**
     * Runs on the handler for a buffering-start message. Unlike updatePercent, it reads the
     * percentage from the player itself, and it queues showing the layout for any player type, not
     * only the cache player.
     */
    private void refreshBufferPercent() {
        if (playerInfo == null || percentView == null) {
            return;
        }
        if (playerInfo.getPlayerType() == PlayerManager.PLAYER_TYPE_APOLLO_CACHE) {
            int percent = playerInfo.getBufferPercentage();
            StatLogger.NgLog.info(" setProgress percent = " + percent);
            percentView.setVisibility(View.VISIBLE);
            percentView.setText("加载中..." + percent + "%");
        }
        showLayout();
    }

    /**
     * Runs on the handler for a buffering-end message: it hides the percent text and queues hiding
     * the layout.
     */
    private void hidePercentView() {
        if (percentView == null) {
            return;
        }
        percentView.setVisibility(View.GONE);
        hideLayout();
    }

    /**
     * Holds the controller weakly so pending messages do not keep it alive. A message that arrives
     * after the controller has been collected is dropped.
     */
    private static class WeakMessageHandler extends Handler {

        private WeakReference<PlayBannerController> controllerRef;

        public WeakMessageHandler(PlayBannerController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (controllerRef == null) {
                return;
            }
            PlayBannerController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_PERCENT:
                    controller.refreshBufferPercent();
                    break;
                case MSG_HIDE_PERCENT:
                    controller.hidePercentView();
                    break;
                case MSG_SHOW_LAYOUT:
                    // The layout is null when inflation or lookup failed, and in that case show
                    // and hide do nothing.
                    if (controller.loadingLayout == null) {
                        break;
                    }
                    controller.loadingLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_HIDE_LAYOUT:
                    if (controller.loadingLayout == null) {
                        break;
                    }
                    controller.loadingLayout.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    }
}
