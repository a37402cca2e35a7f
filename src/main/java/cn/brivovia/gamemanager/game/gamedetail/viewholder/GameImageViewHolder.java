/*
 * Holds the views of one game image row: a frame, an animated image view and a video cover that is
 * inflated lazily from a ViewStub. setVideoCoverVisible inflates the cover on first use.
 * setClickListener stores its listener so that a cover inflated later gets it too.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import cn.brivovia.library.imageloader.NGGifAnimatedImageView;

import elritia.wk.R;

public class GameImageViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout imageContainer;
    public NGGifAnimatedImageView gifImage;
    private ViewStub videoCoverStub;
    private View videoCover;
    /**
     * Kept for a cover that is not inflated yet; null until setClickListener is called.
     */
    private View.OnClickListener clickListener;

    public GameImageViewHolder(View view) {
        super(view);
        imageContainer = (FrameLayout) view.findViewById(R.id.flytGameImage);
        gifImage = (NGGifAnimatedImageView) view.findViewById(R.id.ivGameImage);
        videoCoverStub = (ViewStub) view.findViewById(R.id.vsVideoCover);
        view.setOnClickListener(new GameImageClickListener(this));
    }

    public final void setVideoCoverVisible(boolean z) {
        if (z) {
            // A stub still attached to a parent has not been inflated. Inflating replaces it in
            // the layout, so this branch runs once per holder.
            if (videoCoverStub.getParent() != null) {
                videoCover = videoCoverStub.inflate();
                if (clickListener != null) {
                    videoCover.setOnClickListener(clickListener);
                }
            } else {
                // After inflation, ViewStub.setVisibility forwards to the inflated cover.
                videoCoverStub.setVisibility(View.VISIBLE);
            }
        } else {
            // Before inflation, GONE only hides the stub and does not inflate it.
            videoCoverStub.setVisibility(View.GONE);
        }
    }

    public final void setClickListener(View.OnClickListener listener) {
        // The listener goes on the stub view and on the inflated cover once it exists; it is also
        // kept so a later inflation picks it up.
        clickListener = listener;
        if (videoCover != null) {
            videoCover.setOnClickListener(listener);
        }
        if (videoCoverStub != null) {
            videoCoverStub.setOnClickListener(listener);
        }
        gifImage.setOnClickListener(listener);
    }
}
