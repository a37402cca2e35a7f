/*
 * Renders a public-account article inside the received-message row. The base class binds the
 * sender part first, then the article card is filled from whichever of the three article shapes
 * the parsed content carries. The card views are found while the holder is built. Each bind
 * rewrites all of them and hands click and long press to this renderer, whose ReceivedMsgChatItem
 * handlers pass the card view to the item listener.
 */
package cn.brivovia.im.biz.chat.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.theme.ContentLayoutInfo;
import cn.brivovia.im.base.chat.serializer.ArticleSerializer;
import cn.brivovia.library.imageloader.NGImageView;

/**
 * Renders an article of a public account as a card (title, summary, thumbnail); a tap opens its
 * link.
 */
public class PublicAccountChatDefaultItem extends ReceivedMsgChatItem {

    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        // One content layout, for the default theme only, placed into the layout_content slot of
        // the received row.
        return new ContentLayoutInfo[]{
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_received_share_content_default_view,
                        "cn.brivovia.im.THEME_DEFAULT")
        };
    }

    @Override
    public ChatViewHolder createHolder(View root, ChatMessage message) {
        return new ArticleViewHolder(root, message);
    }

    @Override
    public void bindViewHolder(ChatViewHolder viewHolder, ChatMessage message) {
        ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
        bindMessage(holder, message);
        // The cast assumes the parsed content is an ArticleContent or null; when it is null, all
        // four values stay null.
        ArticleSerializer.ArticleContent content = (ArticleSerializer.ArticleContent) message.getMessageContentInfo();
        String title = null;
        String summary = null;
        String thumb = null;
        String url = null;
        // Shapes are tried in order, so a content with both singleItem and multiItem shows the
        // singleItem. The multiItem shape supplies no summary, so the summary stays null for it.
        if (content != null && content.singleItem != null) {
            title = content.singleItem.title;
            summary = content.singleItem.summary;
            thumb = content.singleItem.thumb;
            url = content.singleItem.url;
        } else if (content != null && content.multiItem != null) {
            title = content.multiItem.title;
            thumb = content.multiItem.thumb;
            url = content.multiItem.url;
        } else if (content != null && content.item != null) {
            title = content.item.title;
            summary = content.item.summary;
            thumb = content.item.thumb;
            url = content.item.url;
        }
        // Every view is written even when its value is null, because a reused holder would
        // otherwise keep the previous article. An empty title hides its view.
        holder.titleView.setText(title);
        holder.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        holder.summaryView.setText(summary);
        holder.thumbView.setImageURL(thumb, ImResourceIds.drawable.ic_default_attachment);
        // The URL goes under its own tag key and the message under the plain tag, so the item
        // listener can read both from the clicked view.
        holder.shareContainer.setTag(ImResourceIds.id.im_chat_share_item_url_span, url);
        holder.shareContainer.setTag(message);
        holder.shareContainer.setOnClickListener(this);
        holder.shareContainer.setOnLongClickListener(this);
    }

    static class ArticleViewHolder extends ReceivedMsgHolder {
        TextView titleView;
        TextView summaryView;
        NGImageView thumbView;
        View shareContainer;

        ArticleViewHolder(View itemView, ChatMessage message) {
            super(itemView, message);
        }

        /**
         * root is the layout_content container. These fields have no initializers, so the values
         * set here while the super constructor runs are kept.
         */
        @Override
        void bindContent(View root, ChatMessage message) {
            shareContainer = root.findViewById(ImResourceIds.id.share_container);
            titleView = (TextView) root.findViewById(ImResourceIds.id.share_title);
            summaryView = (TextView) root.findViewById(ImResourceIds.id.share_summary);
            thumbView = (NGImageView) root.findViewById(ImResourceIds.id.share_thumb);
        }
    }
}
