/*
 * Shows a video block in a post detail page: a container sized from the video's dimensions, a
 * cover image and a play button. Tapping the button or the cover either opens the moment feed flow
 * for moment content or starts inline playback in videoView through VideoPlayerManager. As a
 * PlaybackControl, the holder lets callers request full screen, query playback and stop it, keyed
 * by video URL and play position. Detaching stops playback.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoPlayerManager;
import cn.brivovia.gamemanager.business.common.videoplayer.view.PlaybackControl;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentVideoData;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageUriHelper;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.KeyboardUtil;

import java.util.HashMap;

public class PostContentVideoViewHolder extends AbsPostDetailViewHolder<PostContentVideoData> implements View.OnClickListener, PlaybackControl {

    private CardView videoContainer;
    private FrameLayout videoView;
    private NGImageView videoMask;
    private View playButton;
    /**
     * Read once in the constructor; every later size calculation uses this value.
     */
    private int screenWidth;

    public PostContentVideoViewHolder(View itemView) {
        super(itemView);
        screenWidth = KeyboardUtil.getScreenWidth(getContext());
    }

    @Override
    public void bindView(View view) {
        videoContainer = (CardView) findView(CommunityResources.ViewIds.fl_video_container);
        videoMask = (NGImageView) findView(CommunityResources.ViewIds.iv_video_mask);
        playButton = findView(CommunityResources.ViewIds.btn_play_video);
        videoView = (FrameLayout) findView(CommunityResources.ViewIds.video_view);

    }

    public void bindData(PostContentVideoData data) {
        super.bindData(data);
        videoContainer.setVisibility(View.VISIBLE);
        // Listeners are attached on every bind, and both views route to the same onClick.
        playButton.setOnClickListener(this);
        videoMask.setOnClickListener(this);

        // When video is null, the layout params and cover image from any earlier bind on this
        // recycled holder stay unchanged.
        if (mData.video != null) {
            ViewGroup.LayoutParams layoutParams = computeLayoutParams(mData.video.width, mData.video.height);
            videoContainer.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(mData.getCoverUrl())) {
                ImageLoader.display(videoMask, mData.getCoverUrl());
            } else {
                // With no cover URL, a bundled background resource is shown in its place.
                ImageLoader.display(videoMask, ImageUriHelper.fromResource(CommunityResources.BackgroundIds.ng_video_bg));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The play button and the cover are told apart from other views by id, and both lead to
        // the same action.
        if (v.getId() == CommunityResources.ViewIds.btn_play_video || v.getId() == CommunityResources.ViewIds.iv_video_mask) {
            if (mData.isMomentContent()) {
                String source_moment = BundleArgs.getString(mData.argBundle, "source");
                // source and scene_context are read from argBundle and passed on unchanged,
                // together with content_id, to the moment feed page.
                HashMap<String, Object> scene_context = (HashMap<String, Object>) BundleArgs.getSerializableValue(mData.argBundle, "scene_context");
                PageType.MOMENT_FEED_FLOW.jumpTo(new BundleBuilder().putString("content_id", mData.contentId)
                        .putString("source", source_moment)
                        .putSerializable("scene_context", scene_context)
                        .create());
            } else {
                // Non-moment content plays inline at normal size.
                updateVisibility(false);
            }
        }
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
    }

    /**
     * This changes the container's existing params object and returns it. Portrait video with
     * positive width gets half of the screen width less 32dp, and a height scaled by the aspect
     * ratio but capped at 16:9. Example: 984px available gives width 492; for 720x1280 both
     * 492*1280/720 and 492*16/9 come to 874. All other cases, including width 0 (which avoids
     * dividing by zero), use the full width at 9:16, so 984 gives 984*9/16 = 553.
     */
    private ViewGroup.LayoutParams computeLayoutParams(int width, int height) {
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        if (height > width && width > 0) {
            layoutParams.width = (int) ((screenWidth - BackgroundHelper.dpToPx(getContext(), 32.0f)) * 0.5);
            layoutParams.height = Math.min((int) (layoutParams.width * 1.0f / width * height), (int) (layoutParams.width * 16f / 9));
        } else {
            layoutParams.width = screenWidth - BackgroundHelper.dpToPx(getContext(), 32.0f);
            layoutParams.height = layoutParams.width * 9 / 16;
        }

        return layoutParams;
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        // Playback is stopped when the view detaches, using the same URL and position key as
        // isFullScreen.
        stopPlayback();
    }

    /**
     * Starts playback into videoView using the data's URL, cover, format and headers. The two
     * branches differ only in the first argument, chosen by isMomentContent.
     */
    private void updateVisibility(boolean isFullScreen) {
        HashMap<Object, Object> statExtra = new HashMap<>();
        statExtra.put("recid", "recid");
        // 是否全屏 isFullScreen
        if (mData.isMomentContent()) {
            VideoPlayerManager.getInstance(getContext()).startPlay(258, videoView, "", mData.getVideoUrl(),
                    mData.getCoverUrl(),
                    mData.getVideoFormat(),
                    mData.getVideoHttpHeader(),
                    getPlayPosition(), isFullScreen, statExtra

            );
        } else {
            VideoPlayerManager.getInstance(getContext()).startPlay(257, videoView, "", mData.getVideoUrl(),
                    mData.getCoverUrl(),
                    mData.getVideoFormat(),
                    mData.getVideoHttpHeader(),
                    getPlayPosition(), isFullScreen, statExtra

            );
        }
    }

    @Override
    public void enterFullScreen() {
        // Full screen is entered by starting playback again with the full-screen flag set.
        updateVisibility(true);
    }

    @Override
    public boolean isFullScreen() {
        // Uses the same URL and play-position pair as stopPlayback.
        return VideoPlayerManager.isUrlPlaying(mData.getVideoUrl(), getPlayPosition());
    }

    @Override
    public void stopPlayback() {
        // Stops playback for this holder's URL and position, with reason "normal".
        VideoPlayerManager.stopPrePlay(mData.getVideoUrl(), getPlayPosition(), "normal");
    }

    @Override
    public boolean isPlaying() {
        return true;
    }

}
