/*
 * Binds a favorite row for a shared item: after the shared header it fills a preview from the
 * favorite's shareInfo with an image, an optional play icon, a title and a description. When
 * shareInfo is null only the header is bound, and the share views are left as they are. Taps on
 * the preview image, the share container and the text block all go to the one click listener from
 * FeedFavoriteItem.
 */
package cn.brivovia.sns.favorite.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.util.ImageUrlUtil;
import cn.brivovia.library.uilib.adapter.list.ItemFactory;
import cn.brivovia.sns.favorite.model.pojo.FeedFavoriteInfo;

import elritia.wk.R;

/**
 * 分享内容收藏列表项
 */
public final class ShareFeedItem extends FeedFavoriteItem {

    @Override
    public final ItemFactory.ItemHolder createHolder(View itemView, FeedFavoriteInfo type) {
        return new ShareFeedViewHolder(itemView, (FeedFavoriteInfo) type);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.favorite_feed_item_view_share;
    }

    @Override
    public final void bindView(final ItemFactory.ItemHolder viewHolder, FeedFavoriteInfo data) {
        super.bindView(viewHolder, data);
        ShareFeedViewHolder holder = (ShareFeedViewHolder) viewHolder;
        if (data.shareInfo != null) {
            NGImageView shareIcon = holder.shareIcon;
            ImageView sharePlayIcon = holder.sharePlayIcon;
            String imageUrl = data.shareInfo.getShareImageUrl();
            int shareType = data.shareInfo.getShareType();
            // The same drawable fills all three fade-in option slots: ic_default_attachment when
            // there is no image URL, and default_img_130 otherwise.
            int defaultImageId = TextUtils.isEmpty(imageUrl) ? R.drawable.ic_default_attachment : R.drawable.default_img_130;
            shareIcon.setImageURL(ImageUrlUtil.format(imageUrl), ImageOptions.createFadeInOptions(defaultImageId, defaultImageId, defaultImageId));
            shareIcon.setOnClickListener(clickListener);

            // Only share type 1 shows the play icon; every other type hides it.
            switch (shareType) {
                case 1:
                    sharePlayIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    sharePlayIcon.setVisibility(View.GONE);
                    break;
            }

            RelativeLayout shareContainer = holder.shareContainer;
            LinearLayout shareContent = holder.shareContent;
            TextView shareTitle = holder.shareTitle;
            TextView shareDescription = holder.shareDescription;

            String title = data.shareInfo.getShareTitle();
            String description = data.shareInfo.getShareContent();
            String url = data.shareInfo.getShareUrl();
            // With no title, the title view is hidden and the description view shows the
            // description, or the share URL when the description is empty too. With a title, both
            // views are shown and the description is set even if it is empty. For example, an
            // empty title, an empty description and a set URL give a single line holding the URL.
            if (TextUtils.isEmpty(title)) {
                shareTitle.setVisibility(View.GONE);
                if (TextUtils.isEmpty(description)) {
                    shareDescription.setText(url);
                } else {
                    shareDescription.setText(description);
                }
            } else {
                shareTitle.setVisibility(View.VISIBLE);
                shareTitle.setText(title);
                shareDescription.setText(description);
            }
            shareContainer.setOnClickListener(clickListener);
            shareContent.setOnClickListener(clickListener);
        }
    }

    static final class ShareFeedViewHolder extends FeedViewHolder {

        protected RelativeLayout shareContainer;
        protected NGImageView shareIcon;
        protected ImageView sharePlayIcon;
        protected LinearLayout shareContent;
        protected TextView shareTitle;
        protected TextView shareDescription;

        public ShareFeedViewHolder(View itemView, FeedFavoriteInfo data) {
            super(itemView, data);
        }

        @Override
        final FeedViewHolder initViews(View itemView) {
            shareContainer = (RelativeLayout) itemView.findViewById(R.id.rl_share);
            shareIcon = (NGImageView) itemView.findViewById(R.id.iv_topic_item_share_icon);
            sharePlayIcon = (ImageView) itemView.findViewById(R.id.iv_topic_item_share_play_icon);
            shareContent = (LinearLayout) itemView.findViewById(R.id.ll_topic_item_share_content);
            shareTitle = (TextView) itemView.findViewById(R.id.tv_topic_item_share_title);
            shareDescription = (TextView) itemView.findViewById(R.id.tv_topic_item_share_content);
            return this;
        }
    }
}
