/*
 * A topic row that shows a shared link card under the body, with a cover image, an optional play
 * icon, a title and a content line. The card is bound only when shareInfo is present. The image,
 * the card frame and the text block all send clicks to the shared click listener.
 */
package cn.brivovia.guild.biz.home.widget.topic;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.generic.ExpandableTextLayout;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;

public class ShareTopicItem extends BaseTopicItem {
    public ShareTopicItem() {
    }

    @Override
    public int getLayoutId() {
        return GuildResources.layout.guild_home_topic_item_view_share;
    }

    @Override
    public ViewHolder createHolder(View convertView) {
        return new ShareTopicViewHolder(convertView);
    }

    @Override
    public void bindHolder(ViewHolder holder, TopicInfo info) {
        super.bindHolder(holder, info);
        ShareTopicViewHolder vh = (ShareTopicViewHolder) holder;
        // The body text is bound even when there is no share card.
        setContent(vh.content, info);
        // With no shareInfo, the card views are not touched in this bind.
        if (info.shareInfo != null) {
            setShareImage(vh.shareImage, vh.playIcon, info.shareInfo.shareImageUrl, info.shareInfo.shareType);
            setShareText(vh.shareLayout, vh.shareContentLayout, vh.shareTitle, vh.shareContent
                    , info.shareInfo.shareTitle, info.shareInfo.shareContent, info.shareInfo.shareUrl);
        }
    }

    /**
     * The cover loads from the given URL, and clicks on it go to the shared listener.
     */
    protected void setShareImage(NGImageView shareImage, ImageView playIcon, String url, int shareType) {
        int defImgId = TextUtils.isEmpty(url)? GuildResources.drawable.ic_default_attachment : GuildResources.drawable.default_img_130;
        shareImage.setImageURL(url);
        shareImage.setOnClickListener(clickListener);
        // Only a shareType of 1 shows the play icon over the cover.
        if (shareType != 1) {
            playIcon.setVisibility(View.GONE);
        } else {
            playIcon.setVisibility(View.VISIBLE);
        }

    }

    protected void setShareText(RelativeLayout shareLayout, LinearLayout shareContentLayout
            , TextView shareTitle, TextView shareContent
            , String title, String content, String url) {
        // Without a title, the content line shows the content, or the URL when the content is
        // empty too. With a title, both lines show, and the content line may be empty.
        if (TextUtils.isEmpty(title)) {
            shareTitle.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(content)) {
                shareContent.setText(content);
            } else {
                shareContent.setText(url);
            }
        } else {
            shareTitle.setVisibility(View.VISIBLE);
            shareTitle.setText(title);
            shareContent.setText(content);
        }

        // The outer card and the inner text block each get the listener, so clicks on either one
        // reach it.
        shareLayout.setOnClickListener(clickListener);
        shareContentLayout.setOnClickListener(clickListener);
    }

    static class ShareTopicViewHolder extends BaseTopicViewHolder {
        protected ExpandableTextLayout content;
        protected RelativeLayout shareLayout;
        protected NGImageView shareImage;
        protected ImageView playIcon;
        protected LinearLayout shareContentLayout;
        protected TextView shareTitle;
        protected TextView shareContent;

        public ShareTopicViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        BaseTopicViewHolder initSubViews(View convertView) {
            // These ids must exist in the share layout with matching types, or the casts fail
            // here.
            content = (ExpandableTextLayout) convertView.findViewById(GuildResources.id.tv_topic_item_content);
            shareLayout = (RelativeLayout) convertView.findViewById(GuildResources.id.rl_share);
            shareImage = (NGImageView) convertView.findViewById(GuildResources.id.iv_topic_item_share_icon);
            playIcon = (ImageView) convertView.findViewById(GuildResources.id.iv_topic_item_share_play_icon);
            shareContentLayout = (LinearLayout) convertView.findViewById(GuildResources.id.ll_topic_item_share_content);
            shareTitle = (TextView) convertView.findViewById(GuildResources.id.tv_topic_item_share_title);
            shareContent = (TextView) convertView.findViewById(GuildResources.id.tv_topic_item_share_content);
            return this;
        }
    }
}
