/*
 * Shows the game's video as its cover image with a play button, and plays it inline through
 * VideoPlayerManager on a tap on either view, or on its own when bound while visible. onRecycle
 * settles the url: one already set by setVideoUrl is kept, otherwise the bound Video's url is
 * taken, and with no url the whole item is hidden. onVisibleToUser and onInvisibleToUser flip the
 * visibility flag and resume or pause the player, keyed by url and item position.
 */
package cn.brivovia.gamemanager.modules.game.detail.banner;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoPlayerManager;
import cn.brivovia.gamemanager.model.content.video.Video;
import cn.brivovia.gamemanager.modules.game.GameResources;

import com.norrirel.adapter.viewholder.BaseViewHolder;

import java.util.HashMap;

/**
 * The game video at the top of the game detail page (and first in the media strip): its cover with
 * a play button, played inline on a tap, or on its own while the page is visible to the user.
 * The url given by setVideoUrl (e.g. from the page arguments) wins over the video's own url.
 */
public class GameMediaVideoItemViewHolder extends BaseViewHolder<Video> implements View.OnClickListener {

    public static final int LAYOUT_RES_ID = GameResources.GameLayout.layout_game_evaluation_video;

    private final ImageView maskImage;
    private final View playButton;
    private final FrameLayout videoView;

    private String videoUrl;
    private String contentId;
    private boolean visibleToUser;

    public GameMediaVideoItemViewHolder(View itemView) {
        super(itemView);
        maskImage = findView(GameResources.GameId.iv_video_mask);
        playButton = findView(GameResources.GameId.btn_play_video);
        videoView = findView(GameResources.GameId.video_view);
        // Either view may be missing from the layout, so each listener is attached only when its
        // view was found.
        if (playButton != null) {
            playButton.setOnClickListener(this);
        }
        if (maskImage != null) {
            maskImage.setOnClickListener(this);
        }
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public void onRecycle(Video video) {
        super.onRecycle(video);
        // Once filled, videoUrl is not replaced on a later bind, so a rebind with another Video
        // keeps the first url.
        if (TextUtils.isEmpty(videoUrl) && video != null) {
            videoUrl = video.getVideoUrl();
        }
        boolean hasVideo = !TextUtils.isEmpty(videoUrl);
        itemView.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        if (!hasVideo) {
            return;
        }
        if (maskImage != null && video != null) {
            ImageLoader.display(maskImage, video.getCoverUrl());
        }
        // Playback starts during bind only if onVisibleToUser has been called and
        // onInvisibleToUser has not been called since.
        if (visibleToUser) {
            play(true);
        }
    }

    public void onVisibleToUser() {
        visibleToUser = true;
        if (!TextUtils.isEmpty(videoUrl)) {
            VideoPlayerManager.resumePlay(videoUrl, getItemPosition());
        }
    }

    public void onInvisibleToUser() {
        visibleToUser = false;
        if (!TextUtils.isEmpty(videoUrl)) {
            VideoPlayerManager.pausePlay(videoUrl, getItemPosition());
        }
    }

    @Override
    public void onClick(View v) {
        play(false);
    }

    private void play(boolean isAuto) {
        // Without a container or a url there is nothing to play, so a tap does nothing.
        if (videoView == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        Video video = getData();
        HashMap<Object, Object> extra = new HashMap<>();
        // content_id goes into the extras only when setContentId gave a non-empty value before
        // this call.
        if (!TextUtils.isEmpty(contentId)) {
            extra.put("content_id", contentId);
        }
        VideoPlayerManager.getInstance(getContext()).startPlay(257, videoView, "", videoUrl,
                video == null ? null : video.getCoverUrl(), "mp4", null, getItemPosition(), isAuto, extra);
    }
}
