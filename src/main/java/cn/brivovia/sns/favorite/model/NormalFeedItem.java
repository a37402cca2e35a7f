/*
 * Binds a plain feed favorite row: after the shared header it shows the attached photos in a
 * nine-grid and, for a video post, a sized play icon over the media. Rows with no photos hide the
 * media container, grid and icon. For a video post, taps on the container and the icon go to the
 * click listener inherited from FeedFavoriteItem. For any other post with photos, taps on single
 * images go to imageClickListener, which must be set before binding.
 */
package cn.brivovia.sns.favorite.model;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.brivovia.library.imageloader.util.ImageUrlUtil;
import cn.brivovia.library.uilib.adapter.list.ItemFactory;
import cn.brivovia.library.uilib.generic.ninegridlayout.ImageMeta;
import cn.brivovia.library.uilib.generic.ninegridlayout.NineGridlayout;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.sns.favorite.model.pojo.FeedFavoriteInfo;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 普通收藏列表项
 */
public final class NormalFeedItem extends FeedFavoriteItem {

    /**
     * 图片点击事件侦听器
     */
    public NineGridlayout.OnImageClickListener imageClickListener;

    @Override
    public final ItemFactory.ItemHolder createHolder(View itemView, FeedFavoriteInfo type) {
        return new NormalFeedViewHolder(itemView, (FeedFavoriteInfo) type);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.favorite_feed_item_view_normal;
    }

    @Override
    public final void bindView(final ItemFactory.ItemHolder viewHolder, FeedFavoriteInfo data) {
        super.bindView(viewHolder, data);
        NormalFeedViewHolder holder = (NormalFeedViewHolder) viewHolder;
        FrameLayout mediaContainer = holder.mediaContainer;
        NineGridlayout imageGrid = holder.imageGrid;
        ImageView videoPlayIcon = holder.videoPlayIcon;

        List<String> photo = data.photos;
        int publishType = data.publishType;
        // A null photo list and an empty one are treated alike.
        if (photo == null || photo.size() == 0) {
            mediaContainer.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
            videoPlayIcon.setVisibility(View.GONE);
        } else {
            mediaContainer.setVisibility(View.VISIBLE);
            // Each photo URL is passed through ImageUrlUtil.format and wrapped in an ImageMeta,
            // keeping the list order.
            List<ImageMeta> imageMetas = new ArrayList<ImageMeta>(photo.size());
            if (photo.size() == 1) {
                imageMetas.add(new ImageMeta(ImageUrlUtil.format(photo.get(0))));
            } else {
                for (String url : photo) {
                    imageMetas.add(new ImageMeta(ImageUrlUtil.format(url)));
                }
            }
            imageGrid.setImagesData(imageMetas);
            // 视频类型显示播放图标
            if (publishType == 2) {
                videoPlayIcon.setVisibility(View.VISIBLE);
                Context context = videoPlayIcon.getContext();
                // The icon side is two thirds of the screen width minus 110dp, capped at 160dp,
                // and the multiplication comes before the integer division. For example, a 1080px
                // screen at density 3 gives (1080 - 330) * 2 / 3 = 500, which is capped to 480.
                int size = (DensityUtil.getScreenWidth(context) - DensityUtil.dipToPx(context, 110.0F)) * 2 / 3;
                int maxSize = DensityUtil.dipToPx(context, 160.0F);
                if (size > maxSize) {
                    size = maxSize;
                }
                // The icon's layout params object is changed in place, with equal width and height
                // so the icon stays square.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoPlayIcon.getLayoutParams();
                params.width = size;
                params.height = size;
                mediaContainer.setOnClickListener(clickListener);
                videoPlayIcon.setOnClickListener(clickListener);
            } else {
                videoPlayIcon.setVisibility(View.GONE);
                imageGrid.setOnImageClickListener(imageClickListener);
            }
        }
    }

    static final class NormalFeedViewHolder extends FeedViewHolder {

        protected NineGridlayout imageGrid;
        protected FrameLayout mediaContainer;
        protected ImageView videoPlayIcon;

        public NormalFeedViewHolder(View itemView, FeedFavoriteInfo data) {
            super(itemView, data);
        }

        @Override
        final FeedViewHolder initViews(View itemView) {
            imageGrid = (NineGridlayout) itemView.findViewById(R.id.gv_topic_item_images);
            mediaContainer = (FrameLayout) itemView.findViewById(R.id.fl_topic_item_media);
            // The play icon is looked up inside the media container, so the container must be
            // found first.
            videoPlayIcon = (ImageView) mediaContainer.findViewById(R.id.iv_topic_item_video_play_icon);
            return this;
        }
    }
}
