/*
 * Row holder for one video item in the demo list. It shows the title, attaches PlayClickListener
 * to the play button and DetailClickListener to the title, and keeps the player shared by all
 * rows. removeVideoView takes the player's core view out of whatever container holds it and resets
 * that row's button and container. When the row detaches, the holder asks VideoPlayerManager, if
 * present, to stop playback for this item's URL and position.
 */
package cn.brivovia.videoplayer.demo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.videoplayer.VideoPlayer;
import cn.brivovia.videoplayer.VideoPlayerManager;
import cn.brivovia.videoplayer.core.MediaPlayerCore;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class PlayerViewHolder extends ItemViewHolder<VideoItem> {

    private static final String TAG = "NGVideoPlayer" + PlayerViewHolder.class.getSimpleName();
    /**
     * Parent's context, used by PlayClickListener to get the VideoPlayerManager.
     */
    Context context;
    /**
     * Container passed to startPlay when the play button is clicked.
     */
    FrameLayout videoContainer;
    private ImageView coverImage;

    private ImageView playButton;
    /**
     * Bound item. It stays null until setData2 receives non-null data, and both click listeners
     * read it when clicked.
     */
    public VideoItem item;
    private TextView titleView;
    /**
     * Player shared with all rows, supplied by PlayerViewHolderFactory.
     */
    private VideoPlayer player;

    @Override
    public final void setData2(VideoItem data) {
        super.setData2(data);
        Log.e(TAG, "setData " + getLayoutPosition());
        // Null data leaves the previous item, title and listeners in place.
        if (data != null) {
            item = data;
            titleView.setText(item.title);
            // New listener objects are made on every bind. They read item when clicked, so a
            // recycled holder acts on its latest data.
            playButton.setOnClickListener(new PlayClickListener(this));
            titleView.setOnClickListener(new DetailClickListener(this));
        }
    }

    public PlayerViewHolder(ViewGroup parent, VideoPlayer player) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.player_demo_item, parent, false));
        this.context = parent.getContext();
        this.player = player;
        coverImage = itemView.findViewById(R.id.video_image);
        playButton = itemView.findViewById(R.id.video_btn);
        videoContainer = itemView.findViewById(R.id.video_view);
        titleView = itemView.findViewById(R.id.item_name);
    }

    /**
     * 把当前的播放器移除掉，然后把各个view的隐藏状态恢复正常显示状态（播放视频时候要隐藏的view）
     */
    public final void removeVideoView() {
        Log.e(TAG, "removeVideoView");
        MediaPlayerCore mediaPlayerCore = null;
        Object tag = null;
        ViewGroup playfr = null;
        // Without a player nothing is paused or removed, and the check below returns early.
        if (this.player != null) {
            this.player.onPause();
            mediaPlayerCore = this.player.player;
            if (mediaPlayerCore != null) {
                tag = mediaPlayerCore.getTag();
                // The core's parent is the container it was added to. After removal, that
                // container's parent is searched below for the button and video ids.
                ViewGroup vp = (ViewGroup) mediaPlayerCore.getParent();
                if (vp != null) {
                    vp.removeView(mediaPlayerCore);
                    playfr = (ViewGroup) vp.getParent();
                }
            }
        }
        // If the core had no Integer tag or no grandparent, the views are left as they are, though
        // the core may already have been detached above.
        if (tag == null || !(tag instanceof Integer) || playfr == null) {
            return;
        }
        int position = (Integer) tag;
        // Views are looked up under the core's former grandparent, not this holder's itemView.
        // This restores the row that actually hosted the player, which can be a different row.
        View v = playfr.findViewById(R.id.video_btn);
        if (v != null && v instanceof ImageView) {
            ((ImageView) v).setVisibility(View.VISIBLE);
        }

        // The container is emptied and made INVISIBLE rather than GONE, so it still takes up its
        // space in the layout.
        View videoview = playfr.findViewById(R.id.video_view);
        if (videoview != null && videoview instanceof FrameLayout) {
            ((FrameLayout) videoview).removeAllViews();
            videoview.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        Log.e(TAG, "onAttachedToWindow" + getLayoutPosition());
    }


    @Override
    public final void onDetach2() {
        super.onDetach2();
        Log.e(TAG, "onDetachedFromWindow" + getLayoutPosition());
        // The stop is skipped when peekInstance returns null. Otherwise stopPlayIfCurrent gets
        // this item's URL, the row's layout position and the string "normal".
        VideoPlayerManager videoManager = VideoPlayerManager.peekInstance();
        if (videoManager != null) {
            videoManager.stopPlayIfCurrent(item.url,getLayoutPosition(), "normal");
        }
    }
}
