/*
 * Shows a video cover with a play button and hands playback to the shared VideoPlayerManager
 * inside this holder's video container. Taps on the cover or the button start playback. An
 * auto-play notification posts VideoAutoPlayRunnable 100 ms later when the item has a url.
 * onRecycle registers for that notification and posts VideoLayoutRunnable, which sets a 16:9
 * height and loads the cover. onDetach2 stops this item's playback if it is the current one and
 * unregisters.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.game.gamedetail.evaluation.model.pojo.GameEvaluationVideoData;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.videoplayer.VideoPlayerManager;

import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.alralix.export.NGImageView;

import java.util.HashMap;

import elritia.wk.R;

public class EvaluationVideoViewHolder extends ItemViewHolder implements View.OnClickListener, NotifyListener {

    FrameLayout mainLayout;

    NGImageView coverImage;

    private FrameLayout videoContainer;

    private View playButton;

    private HashMap<String, String> extras;

    public EvaluationVideoViewHolder(View itemView) {
        super(itemView);
        this.mainLayout = (FrameLayout) findView(R.id.video_main_ly);
        this.coverImage = (NGImageView) findView(R.id.video_image);
        this.playButton = findView(R.id.video_btn);
        this.videoContainer = (FrameLayout) findView(R.id.video_view);
    }

    @Override
    public final void bindData(Object data) {
        // Data is only stored here; the cover image is loaded by VideoLayoutRunnable, not in this
        // method.
        super.bindData((GameEvaluationVideoData) data);
        this.mainLayout.setVisibility(View.VISIBLE);
        this.playButton.setOnClickListener(this);
        this.coverImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both ids lead to a manual start, passing false for auto-play.
        switch (v.getId()) {
            case R.id.video_image:
            case R.id.video_btn:
                startPlay(false);
                break;
        }
    }

    /**
     * Returns without action when the holder has no data. onDetach2 passes the same url and
     * adapter position to stopPlayIfCurrent.
     */
    void startPlay(boolean isAutoPlay) {
        GameEvaluationVideoData data = (GameEvaluationVideoData) getData();
        if (data != null) {
            //获取对象
            VideoPlayerManager videoPlayerManager =
                    VideoPlayerManager.getInstance(itemView.getContext());
            videoPlayerManager.startPlay(videoContainer, data.text, data.url, data.format,
                    null, getAdapterPosition(), isAutoPlay, extras);
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        // Registers for the auto-play notification here; onDetach2 undoes the registration.
        GenericFramework.getInstance().getEnvironment().registerNotification(BUNDLE_NOTIFY_KEY_POST_DETAIL_VIDEO_AUTO_PLAY, this);
        if (mainLayout != null) {
            // Posted rather than run at once, so the runnable reads the layout's width after
            // pending layout work.
            mainLayout.post(new VideoLayoutRunnable(this));
        }
    }

    @Override
    public final void onDetach2() {
        super.onDetach2();
        // peekInstance may return null, and in that case nothing is stopped.
        VideoPlayerManager videoPlayerManager = VideoPlayerManager.peekInstance();
        GameEvaluationVideoData data = (GameEvaluationVideoData) getData();
        if (null != videoPlayerManager &&  data != null) {
            videoPlayerManager.stopPlayIfCurrent(data.url, getAdapterPosition(), "normal");
        }
        GenericFramework.getInstance().getEnvironment().unregisterNotification(BUNDLE_NOTIFY_KEY_POST_DETAIL_VIDEO_AUTO_PLAY, this);
    }

    @Override
    public void onNotify(BizMessage message) {
        // Reacts only to its own message id with a non-null bundle and never reads the bundle's
        // contents. getData is cast without a null check, so this assumes the holder is bound.
        if (BUNDLE_NOTIFY_KEY_POST_DETAIL_VIDEO_AUTO_PLAY.equals(message.id) && message.bundle != null) {
            // 如果视频有效
            if (!TextUtils.isEmpty(((GameEvaluationVideoData) getData()).url) && mainLayout != null) {
                mainLayout.postDelayed(new VideoAutoPlayRunnable(this), 100);
            }
        }
    }

    /**
     * Message id used for registration, for unregistration and for the check in onNotify.
     */
    private static final String BUNDLE_NOTIFY_KEY_POST_DETAIL_VIDEO_AUTO_PLAY = "post_detail_video_auto_play";
}
