/*
 * Renders a link card in the sent-message row. The base class binds the row, then the card views,
 * found inside the content container while the holder is built, are filled from the parsed
 * CardContent. A tap goes to the click handler inherited from SentMsgChatItem, while a long press
 * is handled here and forwarded to the item listener.
 */
package cn.brivovia.im.biz.chat.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.theme.ContentLayoutInfo;
import cn.brivovia.im.base.chat.serializer.CardSerializer;
import cn.brivovia.library.imageloader.NGImageView;

/**
 * Renders a link card the user shared (title, summary, thumbnail); a tap opens the link.
 */
public class SentShareMsgChatItem extends SentMsgChatItem implements View.OnLongClickListener {

    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        return new ContentLayoutInfo[]{
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_received_share_content_default_view,
                        "cn.brivovia.im.THEME_DEFAULT")
        };
    }

    @Override
    public ChatViewHolder createHolder(View root, ChatMessage message) {
        return new ShareViewHolder(root, message);
    }

    @Override
    public void bindViewHolder(ChatViewHolder viewHolder, ChatMessage message) {
        ShareViewHolder holder = (ShareViewHolder) viewHolder;
        bindMessage(holder, message);
        Object info = message.getMessageContentInfo();
        // Anything other than a CardContent, including null, becomes an empty CardContent, so the
        // reads below need no null checks.
        CardSerializer.CardContent content = info instanceof CardSerializer.CardContent
                ? (CardSerializer.CardContent) info : new CardSerializer.CardContent();
        // Each bind sets every view, clearing whatever a reused holder showed before. An empty
        // title hides the title view.
        holder.titleView.setText(content.title);
        holder.titleView.setVisibility(TextUtils.isEmpty(content.title) ? View.GONE : View.VISIBLE);
        holder.summaryView.setText(content.summary);
        holder.thumbView.setImageURL(content.thumb, ImResourceIds.drawable.ic_default_attachment);
        // The URL goes under its own key and the message under the plain tag, so both travel with
        // the tapped container to the handlers.
        holder.shareContainer.setTag(ImResourceIds.id.im_chat_share_item_url_span, content.url);
        holder.shareContainer.setTag(message);
        holder.shareContainer.setOnClickListener(this);
        holder.shareContainer.setOnLongClickListener(this);
    }

    static class ShareViewHolder extends SentViewHolder {
        TextView titleView;
        TextView summaryView;
        NGImageView thumbView;
        View shareContainer;

        ShareViewHolder(View convertView, ChatMessage message) {
            super(convertView, message);
        }

        @Override
        void findViews(View root, ChatMessage message) {
            shareContainer = root.findViewById(ImResourceIds.id.share_container);
            titleView = (TextView) root.findViewById(ImResourceIds.id.share_title);
            summaryView = (TextView) root.findViewById(ImResourceIds.id.share_summary);
            thumbView = (NGImageView) root.findViewById(ImResourceIds.id.share_thumb);
        }
    }

    /**
     * Returns true only when a listener is set, which consumes the press so no click follows;
     * without a listener the press passes on.
     */
    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onItemLongClick(v);
            return true;
        }
        return false;
    }
}
