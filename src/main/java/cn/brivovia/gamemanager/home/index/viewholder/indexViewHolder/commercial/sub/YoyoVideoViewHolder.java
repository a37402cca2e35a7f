/*
 * Sub-item holder for one video card. The constructor finds the views, sets the background image
 * corners and builds the image display options reused by every bind. setData2 recomputes the first
 * flag, switches between the info layout and the more mask for the last item, loads the preview
 * image and fills the title, description and like count. Clicks go to VideoClickListener, and
 * trackExposure and onRecycle record different show events.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.YoyoVideo;
import cn.brivovia.library.imageloader.ImageSize;
import cn.brivovia.library.imageloader.NGGifAnimatedImageView;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.base.ViewUtils;

import java.util.HashMap;

import elritia.wk.R;

/**
 * 游游视频
 */
public class YoyoVideoViewHolder extends SubItemViewHolder {
    private NGGifAnimatedImageView backgroundImage;
    private TextView titleView;
    private TextView descView;
    private TextView likeCountView;
    private View infoLayout;
    private DisplayOptions imageOptions;
    private View moreMask;

    /**
     * Computed as adapter position <= 0, so a negative position counts as first, the same as 0.
     */
    private boolean isFirstItem = false;

    public YoyoVideoViewHolder(View itemView) {
        super(itemView);
        infoLayout = findView(R.id.fl_info);
        moreMask = findView(R.id.ll_more_mask);
        // The adapter position is usually not yet known in the constructor, so this tends to mark
        // every new holder as first; the flag is recomputed on every bind.
        if (getAdapterPosition() <= 0) {
            isFirstItem = true;
        }

        backgroundImage = (NGGifAnimatedImageView) findView(R.id.iv_bg);
        backgroundImage.setCorners(1);
        backgroundImage.setCornerIndex(2);
        titleView = (TextView) findView(R.id.tv_title);
        descView = (TextView) findView(R.id.tv_desc);
        likeCountView = (TextView) findView(R.id.tv_like_count);

        // 5dp rounded to pixels and passed as the first two ImageSize arguments. At density 3 this
        // is 15px.
        int width = ViewUtils.dipToPxRounded(itemView.getContext(), 5f);
        DisplayOptions options = new DisplayOptions();
        options.cacheOnDisk = true;
        options.cacheInMemory = true;
        options.failedResId = R.drawable.corner_bg_f5f5f5_5;
        options.loadingResId = R.drawable.corner_bg_f5f5f5_5;
        options.emptyResId = R.drawable.corner_bg_f5f5f5_5;
        options.displayer = new ImageSize(width, width, 0, 0);
        imageOptions = options;
    }

    @Override
    public void setData2(Object data) {
        YoyoVideo yoyoVideo = (YoyoVideo) data;

        super.setData2(yoyoVideo);

        // The first flag is recomputed for the position this holder is bound to.
        isFirstItem = getAdapterPosition() <= 0;
        // Both branches set both views because holders are reused; otherwise a card that was last
        // keeps its hidden info layout after rebinding.
        if (yoyoVideo.isLastOne) {
            infoLayout.setVisibility(View.GONE);
            moreMask.setVisibility(View.VISIBLE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            moreMask.setVisibility(View.GONE);
        }
        backgroundImage.setGif(isFirstItem);
        backgroundImage.setImageURL(yoyoVideo.previewUrl, imageOptions, true);
        backgroundImage.setVisibility(View.VISIBLE);
        titleView.setText(yoyoVideo.topicTitle);
        ((ViewGroup) titleView.getParent()).setBackgroundResource(yoyoVideo.topicBgResId);
        // feedDesc is used when non-empty; otherwise topicDesc is shown, even if it is empty too.
        if (!TextUtils.isEmpty(yoyoVideo.feedDesc)) {
            descView.setText(yoyoVideo.feedDesc);
        } else {
            descView.setText(yoyoVideo.topicDesc);
        }
        likeCountView.setText(String.valueOf(yoyoVideo.likeCount));

        this.itemView.setOnClickListener(new VideoClickListener(this, yoyoVideo));
    }

    @Override
    public void trackExposure() {
        if (getData() != null) {
            StatManager.getInstance().recordWithThree("xsp_tg_show", "sy_yyxsp", String.valueOf(getAdapterPosition()), String.valueOf(((YoyoVideo) getData()).feedId));
        }
    }

    @Override
    public void onRecycle() {
        // Records block_show with a map of the adapter position, a fixed NONE and the topic id,
        // the same keys VideoClickListener sends. The last item adds a second event.
        super.onRecycle();
        if (getData() != null) {
            HashMap<String, String> data = new HashMap<>();
            data.put("k1", String.valueOf(getAdapterPosition()));
            data.put("k2", "NONE");
            data.put("k3", String.valueOf(((YoyoVideo) getData()).topIcId));
            StatManager.getInstance().recordWithMap("block_show", "sy_yyxspzb", String.valueOf(((YoyoVideo) getData()).feedId), "", data);
            if (((YoyoVideo) getData()).isLastOne) {
                StatManager.getInstance().recordArgs("block_show", "sy_yyxspzb_ybgd");
            }
        }
    }
}
