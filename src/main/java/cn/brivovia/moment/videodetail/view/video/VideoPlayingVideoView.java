/*
 * Adds two full-size overlay panels on top of the resizable video view: a video-info panel, used
 * only for template or quick-shear content, and an end-of-play recommendation panel. initView
 * installs a player callback that handles each event internally first and then forwards it to an
 * optional external adapter. On onVideoStarted the callback hides the info panel and shows the
 * recommendation, and buffering updates toggle the info panel. Full screen moves this view out of
 * its parent into the activity decor view, saving the parent and both layout params in fields;
 * onBackClicked reverses this and relies on those saved values. The recommendation panel's buttons
 * switch video through a global notification, replay, share or go back.
 */
package cn.brivovia.moment.videodetail.view.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.videoplayer.core.PlayerCallbackAdapter;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.VideoPlayer;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.TopActivityUtils;

/**
 * <pre>
 * 用于 播放界面的 视频播放
 *
 * 封装{@link ResizeVideoView} 用于 扩展布局（视频信息、播放结束后的推荐）
 * </pre>
 */
public class VideoPlayingVideoView extends ResizeVideoView implements View.OnClickListener {

    /**
     * Created lazily by showVideoInfo; until then it stays null and setData skips refreshing it.
     */
    private VideoInfoView videoInfoView;//视频播放时隐藏
    /**
     * Created once by showRecNextView and reused; createPlayer hides it whenever new data is set.
     */
    private RecNextVideoInfoView recNextVideoInfoView;//描述推荐信息

    // 提供下一个要推荐播放的内容
    private VideoPlayingListener videoPlayingListener;

    // 播放器相关回调
    private PlayerCallbackAdapter simpleMediaPlayerCallback;

    /**
     * Next item to recommend, fetched again on each showRecNextView when a listener is set; the
     * overlay callbacks and refreshScreenState read it.
     */
    private ContentDetail contentDetail2;

    // 进入全屏前的父容器与布局参数
    private FrameLayout parentLayout;
    /**
     * Saved by onScreenModeChanged and re-applied when onBackClicked puts this view back into
     * parentLayout.
     */
    private ViewGroup.LayoutParams layoutParamsBeforeFullScreen;
    /**
     * Inner video view params, restored in a posted task on exit because reparenting alone does
     * not put them back.
     */
    private ViewGroup.LayoutParams videoViewParamsBeforeFullScreen;

    /**
     * Every constructor ends in initView, so the wrapping player callback is installed however the
     * view is inflated.
     */
    public VideoPlayingVideoView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VideoPlayingVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoPlayingVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Order matters: the old recommendation is hidden first, super then configures playback, and
     * only an info panel that already exists is refreshed.
     */
    @Override
    public void setData(ContentDetail contentDetail) {

        // 将界面恢复到原始状态
        createPlayer();
        // 配置播放参数
        super.setData(contentDetail);

        // 设置 标题以及其他
        if (videoInfoView != null) {
            videoInfoView.setData(contentDetail);
        }
    }


    /**
     * Consulted on each onVideoStarted; when no listener is set, contentDetail2 keeps its earlier
     * value.
     */
    public void setVideoPlayingListener(VideoPlayingListener videoPlayingListener) {
        this.videoPlayingListener = videoPlayingListener;
    }


    /**
     * Looked up at event time, so it may be set after construction; it only receives events after
     * the internal handling.
     */
    public void setSimpleMediaPlayerCallback(PlayerCallbackAdapter simpleMediaPlayerCallback) {
        this.simpleMediaPlayerCallback = simpleMediaPlayerCallback;
    }

    private void initView() {

        // 设置 播放器的回调
        setMediaPlayerCallback(new PlayerCallbackAdapter() {

            // Passes the current screen type so the panel is laid out for full screen (1) or
            // normal mode.
            @Override
            public synchronized void onVideoStarted(VideoPlayer mediaPlayer) {
                // 添加 推荐信息
                showRecNextView(getScreenType());

                if (simpleMediaPlayerCallback != null) {
                    simpleMediaPlayerCallback.onVideoStarted(mediaPlayer);
                }
            }

            @Override
            public void onBufferingUpdate(int i) {

                // Info visibility follows the buffering value before the external callback sees
                // it.
                updateVideoInfoVisibility(i);

                if (simpleMediaPlayerCallback != null) {
                    simpleMediaPlayerCallback.onBufferingUpdate(i);
                }
            }

            @Override
            public void onStart() {
                if (simpleMediaPlayerCallback != null) {
                    simpleMediaPlayerCallback.onStart();
                }
            }
        });
    }

    /**
     * <pre>
     *     状态为 VISIBLE 时隐藏视频信息，为 GONE 时显示视频信息
     * </pre>
     *
     * @param i 状态
     */
    protected void updateVideoInfoVisibility(int i) {

        // View.VISIBLE is 0, so 0 hides the info panel and View.GONE (8) shows it; any other
        // value, such as INVISIBLE (4), leaves it unchanged.
        if (0 == i) {
            showVideoInfo(View.GONE);
        } else if (View.GONE == i) {
            showVideoInfo(View.VISIBLE);
        }

    }

    /**
     * Hides the info panel, fetches the next item, creates the panel on first use, then either
     * fills it for screenType or hides it.
     */
    private void showRecNextView(int screenType) {

        showVideoInfo(View.GONE);

        if (videoPlayingListener != null) {
            contentDetail2 = videoPlayingListener.getContentDetail();

            // Returning here leaves any existing panel's visibility as it was.
            if (contentDetail2 == null) {
                // 没有可推荐的内容时，不显示
                return;
            }
        }

        // 1.创建 该View
        // 2. 设置正确的data
        if (recNextVideoInfoView == null) {

            // Created once and reused. The callbacks read the current getScreenType() when tapped,
            // so they follow any later screen change.
            recNextVideoInfoView = new RecNextVideoInfoView(getContext());

            recNextVideoInfoView.setControllerCallBack(new RecNextVideoInfoView.ControllerCallback() {

                @Override
                public void onPlay() {
                    if (contentDetail2 == null) {
                        return;
                    }

                    // Screen type 1 is the value set on entering full screen; leaving first puts
                    // the view back in its original parent before the switch notification goes
                    // out.
                    if (1 == getScreenType()) {
                        // 退出 全屏
                        onBackClicked();
                    }

                    BizLogBuilder.ofStat("content_click")
                            .put("column_name", "bfjs")
                            .put("column_element_name", 1 == getScreenType() ? "qp" : "pt")
                            .put("content_id", contentDetail2 == null ? "" : contentDetail2.contentId)
                            .commit();

                    // The switch is tagged with FROM_TYPE_4 and carries the recommended item in
                    // the bundle.
                    Framework.getInstance().getEnvironment()
                            .sendNotification(Notification2.make("notify_playing_video_change",
                                    new BundleBuilder()
                                            .put("from", ResizeVideoView.FROM_TYPE_4)
                                            .put("content_detail", contentDetail2)
                                            .create()));
                }

                @Override
                public void onBack() {
                    // In full screen, back only leaves full screen; otherwise it leaves the page
                    // through navigation.
                    if (1 == getScreenType()) {
                        onBackClicked();
                    } else {
                        Navigation.goBack();
                    }
                }

                @Override
                public void onReply() {
                    if (contentDetail2 == null) {
                        return;
                    }
                    // The panel is hidden before replay so it does not cover the restarted video.
                    recNextVideoInfoView.setVisibility(GONE);
                    // 重新播放
                    resumePlayback();

                    BizLogBuilder.ofStat("block_click")
                            .put("column_name", "bfjs")
                            .put("column_element_name", "cb")
                            .put("content_id", contentDetail2.contentId)
                            .commit();
                }

                @Override
                public void onShare() {
                    // Share mode 2 is chosen only for a landscape video in full screen; every
                    // other case uses 0.
                    if (1 == getScreenType() && isLandscapeVideo()) {
                        showShareDialog(2);
                    } else {
                        showShareDialog(0);
                    }

                    BizLogBuilder.ofStat("block_click")
                            .put("column_name", "bfjs")
                            .put("column_element_name", "fx")
                            .put("content_id", contentDetail2.contentId)
                            .commit();

                    BizLogBuilder.ofStat("share_click")
                            .put("column_name", "bfjs")
                            .putMap(getStatMap())
                            .put("k5", "sp")
                            .commit();
                }
            });
            // Full size and centered; setClickable makes the panel consume touches so they do not
            // reach the player beneath. It is added after earlier children, so it draws on top.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            recNextVideoInfoView.setClickable(true);
            addView(recNextVideoInfoView, params);
        }

        // This is null only when no listener is set and no item was fetched before.
        if (contentDetail2 != null) {

            recNextVideoInfoView.setData(contentDetail2, screenType, isLandscapeVideo());
            recNextVideoInfoView.setVisibility(VISIBLE);

            BizLogBuilder.ofStat("content_show")
                    .put("column_name", "bfjs")
                    .put("column_element_name", 1 == getScreenType() ? "qp" : "pt")
                    .put("content_id", contentDetail2.contentId)
                    .commit();

        } else {
            recNextVideoInfoView.setVisibility(GONE);
        }

    }

    /**
     * Only hides the recommendation panel if it is showing; the panel itself is kept for reuse.
     */
    private void createPlayer() {
        if (recNextVideoInfoView != null && recNextVideoInfoView.getVisibility() == View.VISIBLE) {
            recNextVideoInfoView.setVisibility(GONE);
        }
    }

    private void showVideoInfo(int visibility) {

        // Uses the inherited contentDetail; for other content the info panel is neither created
        // nor toggled.
        if (!VideoInfoView.isTemplateOrQuickShear(contentDetail)) {
            return;
        }

        if (videoInfoView == null) {
            videoInfoView = new VideoInfoView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            videoInfoView.setClickable(false);
            addView(videoInfoView, params);
        }

        // Showing reloads the data each time, so the panel reflects the latest contentDetail.
        if (View.GONE == visibility) {
            videoInfoView.setVisibility(GONE);
        } else {
            videoInfoView.setData(contentDetail);
            videoInfoView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Click handling is left entirely to the base view.
        super.onClick(v);
    }

    /**
     * 进入全屏播放
     */
    @Override
    public void onScreenModeChanged(boolean isPlayFullCompletion) {
        // Each guard returns without touching state, so a failed entry leaves the saved fields as
        // they were.
        if (playerCore == null) {
            return;
        }
        Activity currentActivity = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (currentActivity == null || currentActivity.getWindow() == null || currentActivity.isFinishing()) {
            return;
        }
        View rootView = currentActivity.getWindow().getDecorView();
        if (!(rootView instanceof FrameLayout)) {
            return;
        }
        // Without this check a second call would overwrite the saved parent and params with the
        // decor view's.
        if (getParent() == rootView) {// 已经进入全屏播放，不再处理
            return;
        }
        parentLayout = (FrameLayout) getParent();
        videoViewParamsBeforeFullScreen = playerCore.getVideoView().getLayoutParams();//VideoView布局保存
        layoutParamsBeforeFullScreen = getLayoutParams();
        // 播放过程当中进入全屏播放
        boolean isPlaying = playerCore.isPlaying();
        // Playback is paused across the reparenting and restarted with requestStart only if it was
        // playing.
        if (isPlaying) {
            playerCore.pausePlayback();// 暂停进入全屏播放
        }
        TopActivityUtils.enterFullScreen(currentActivity);
        // 设置 横屏
        if (isPlayFullCompletion) {
            // Landscape is forced only when the flag is true; otherwise the orientation request is
            // left unchanged.
            currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // 从之前的容器移除后放到全屏
        if (parentLayout != null) {
            parentLayout.removeView(VideoPlayingVideoView.this);
        }
        ((FrameLayout) rootView).addView(VideoPlayingVideoView.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//添加到全屏容器
        // Screen type 1 is what the overlay callbacks and onVideoStarted later read to detect full
        // screen.
        playerCore.setScreenType(1);

        playerCore.setControllerVisible(false);

        if (isPlaying) {
            playerCore.requestStart();
        }
    }

    /**
     * 播放返回事件
     * 用于退出全屏
     */
    @Override
    public void onBackClicked() {
        // Mirrors onScreenModeChanged: it acts only while this view sits in the decor view and a
        // parent was saved.
        if (playerCore == null) {
            return;
        }
        Activity currentActivity = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (currentActivity == null || currentActivity.getWindow() == null || currentActivity.isFinishing()) {
            return;
        }
        View rootView = currentActivity.getWindow().getDecorView();
        if (!(rootView instanceof FrameLayout)) {
            return;
        }
        if (getParent() != rootView) {// 没有进入全屏播放，不用处理返回
            return;
        }
        if (parentLayout == null) {
            return;
        }

        boolean isPlaying = playerCore.isPlaying();
        if (isPlaying) {
            playerCore.pausePlayback();
        }

        // 设置竖屏模式
        ((FrameLayout) rootView).removeView(VideoPlayingVideoView.this);
        // Portrait is requested on every exit, even when entry did not force landscape.
        currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        TopActivityUtils.exitFullScreen(currentActivity);
        playerCore.setScreenType(2);
        playerCore.setControllerVisible(false);
        // Restores the view's own params here; the inner video view's params are applied in the
        // posted task below.
        parentLayout.addView(VideoPlayingVideoView.this, layoutParamsBeforeFullScreen);
        // Deferred to the parent's message queue after the re-add; a failure is logged instead of
        // thrown.
        parentLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    playerCore.getVideoView().setLayoutParams(videoViewParamsBeforeFullScreen);
                } catch (Exception e) {
                    NgLog.warn(e);
                }
            }
        });

        // Same pause-and-resume pattern as on entry.
        if (isPlaying) {
            playerCore.requestStart();
        }
        // 恢复窗口
        refreshScreenState(false);
    }


    /**
     * Lays the end-of-play overlay out again for the screen mode just entered (full screen or not).
     */
    private void refreshScreenState(boolean fullScreen) {
        // false maps to screen type 2, matching setScreenType(2) on exit; this applies only while
        // the panel is visible with an item.
        if (recNextVideoInfoView != null && contentDetail2 != null && recNextVideoInfoView.getVisibility() == VISIBLE) {
            recNextVideoInfoView.setData(contentDetail2, fullScreen ? 1 : 2, isLandscapeVideo());
        }
    }

    /**
     * Supplies the next item to recommend; returning null means the panel is not shown.
     */
    public interface VideoPlayingListener {
        ContentDetail getContentDetail();
    }

}
