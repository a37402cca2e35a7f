/*
 * Shows an evaluation video as a cover image with a play button inside a card, and hands playback
 * to VideoPlayerManager, which plays into the videoView frame. Binding only stores the data and
 * wires up clicks. Sizing and cover loading wait for notifyAttached, which posts them so the card
 * has a measured width first. While attached, the holder listens for the
 * post_detail_video_auto_play notification and starts auto-play when it arrives. On detach, it
 * asks the player manager to stop play for this URL and position, then unregisters.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.viewholder;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoPlayerManager;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo.GameEvaluationVideoData;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.imageload.NGImageView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

import java.util.HashMap;

/**
 * 视频
 */

public class EvaluationVideoViewHolder extends BaseViewHolder implements View.OnClickListener, NotificationListener {

    public static final int layoutId = GameResources.GameLayout.layout_game_evaluation_video;

    private CardView videoContainer;

    private NGImageView maskImage;

    private View playButton;

    private FrameLayout videoView;

    private HashMap<String, String> extras;

    @Override
    public void setData2(Object o) {
        bindData((GameEvaluationVideoData) o);
    }

    public EvaluationVideoViewHolder(View itemView) {
        super(itemView);
        videoContainer = (CardView) findView(GameResources.GameId.fl_video_container);
        maskImage = (NGImageView) findView(GameResources.GameId.iv_video_mask);
        playButton = findView(GameResources.GameId.btn_play_video);
        videoView = (FrameLayout) findView(GameResources.GameId.video_view);
    }

    public void bindData(GameEvaluationVideoData data) {
        super.setData2(data);
        videoContainer.setVisibility(View.VISIBLE);
        // The holder itself handles clicks for both the play button and the cover, and onClick
        // tells them apart by view id.
        playButton.setOnClickListener(this);
        maskImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == GameResources.GameId.btn_play_video || v.getId() == GameResources.GameId.iv_video_mask) {
            // A tap always starts play with isAuto false.
            playVideo(false);
        }
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        // The listener is added here and removed in notifyDetached, so only attached holders react
        // to the auto-play notification.
        Framework.getInstance().getModuleHost().addNotificationListener("post_detail_video_auto_play", this);
        if (videoContainer != null) {
            videoContainer.post(new Runnable() {
                @Override
                public void run() {
                    //设置容器高度宽度为16:9
                    int w = videoContainer.getWidth();
                    ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
                    // Gives a 16:9 card; for example, a width of 1080 gives 1080*9/16 = 607 after
                    // integer division.
                    layoutParams.height = w * 9 / 16;
                    // A zero height, meaning the card has no width yet, leaves the existing layout
                    // params unchanged.
                    if (layoutParams.height > 0) {
                        videoContainer.setLayoutParams(layoutParams);
                    }
                    GameEvaluationVideoData gameEvaluationVideoData = (GameEvaluationVideoData) getData();
                    if (gameEvaluationVideoData != null && !TextUtils.isEmpty(gameEvaluationVideoData.imgUrl)) {
                        // The cover loads after attach and only when a cover URL exists, not in
                        // bindData.
                        ImageLoader.display(maskImage, gameEvaluationVideoData.imgUrl);
                    }
                }
            });
        }
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        preloadVideo();
        Framework.getInstance().getModuleHost().removeNotificationListener("post_detail_video_auto_play", this);
    }

    @Override
    public void onNotify(Notification2 s) {
        if ("post_detail_video_auto_play".equals(s.action) && s.data != null) {
            GameEvaluationVideoData data = (GameEvaluationVideoData) getData();
            // data is dereferenced without a null check, so the holder must already be bound when
            // this notification arrives.
            if (!TextUtils.isEmpty(data.url)) {
                if (videoContainer != null) {
                    // Play starts 100 ms later on the card's message queue, and only if the bound
                    // video has a URL.
                    videoContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playVideo(true);
                        }
                    }, 100);
                }
            }
        }
    }

    /**
     * isAuto is true on the notification path and false on a tap; the video's text, URL, cover,
     * "mp4" and the adapter position are passed on to the player manager.
     */
    private void playVideo(boolean isAuto) {
        GameEvaluationVideoData gameEvaluationVideoData = (GameEvaluationVideoData) getData();
        if (gameEvaluationVideoData != null) {
            VideoPlayerManager.getInstance(getContext()).startPlay(257, videoView,
                    gameEvaluationVideoData.text,
                    gameEvaluationVideoData.url, gameEvaluationVideoData.imgUrl,
                    "mp4", null, getPosition(), isAuto, null);
        }
    }

    private void preloadVideo() {
        // peekInstance can return null, in which case nothing is stopped.
        VideoPlayerManager videoPlayerManager = VideoPlayerManager.peekInstance();
        GameEvaluationVideoData gameEvaluationVideoData = (GameEvaluationVideoData) getData();
        if (videoPlayerManager != null && gameEvaluationVideoData != null) {
            // Play is stopped only when the manager's current tag matches this URL and position.
            videoPlayerManager.stopPlayIfTagMatches(gameEvaluationVideoData.url, getPosition(), "normal");
        }
    }
}
