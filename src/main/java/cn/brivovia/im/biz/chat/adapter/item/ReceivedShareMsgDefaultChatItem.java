/*
 * Renders a received generic share link inside the shared received-message frame, with one content
 * layout per theme. The holder's bindContent looks up the share views and keeps the content root.
 * Binding reads a CardContent from the message, using an empty one when none is present, and shows
 * title, summary and thumbnail. The share container carries the card URL under a keyed tag and the
 * message as the plain tag. Its click and long click go to handlers this class inherits.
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

public class ReceivedShareMsgDefaultChatItem extends ReceivedMsgChatItem implements View.OnLongClickListener {
    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        return new ContentLayoutInfo[]{
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_received_share_content_default_view,
                        "cn.brivovia.im.THEME_DEFAULT"),
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_received_share_content_float_default_view,
                        "cn.brivovia.im.THEME_FLOAT_WINDOW")
        };
    }

    @Override
    public ChatViewHolder createHolder(View root, ChatMessage message) {
        return new DefaultShareViewHolder(root, message);
    }

    @Override
    public void bindViewHolder(ChatViewHolder viewHolder, ChatMessage message) {
        DefaultShareViewHolder holder = (DefaultShareViewHolder) viewHolder;
        bindMessage(holder, message);
        // The cast expects the content info to be a CardContent; any other type throws
        // ClassCastException, while null is replaced below.
        CardSerializer.CardContent contentInfo = (CardSerializer.CardContent) message.getMessageContentInfo();

        if (contentInfo == null) {
            contentInfo = new CardSerializer.CardContent();
        }
        // The content root is made visible on every bind, whatever state a recycled view left it
        // in.
        holder.rootView.setVisibility(View.VISIBLE);
        holder.titleView.setText(contentInfo.title);
        // A null or empty title is hidden instead of shown blank.
        holder.titleView.setVisibility(TextUtils.isEmpty(contentInfo.title) ? View.GONE : View.VISIBLE);
        holder.summaryView.setText(contentInfo.summary);
        // A null thumbnail URL leaves ic_default_attachment as the fallback image.
        holder.thumbView.setImageURL(contentInfo.thumb, ImResourceIds.drawable.ic_default_attachment);
        holder.shareContainer.setTag(ImResourceIds.id.im_chat_share_item_url_span, contentInfo.url);

        holder.shareContainer.setTag(message);
        // Both click handlers are inherited from ReceivedMsgChatItem, since this class defines
        // neither.
        holder.shareContainer.setOnClickListener(this);
        holder.shareContainer.setOnLongClickListener(this);
    }


    static class DefaultShareViewHolder extends ReceivedMsgHolder {
        TextView titleView;
        TextView summaryView;
        NGImageView thumbView;
        View shareContainer;
        View rootView;

        DefaultShareViewHolder(View itemView, ChatMessage message) {
            super(itemView, message);
        }

        @Override
        void bindContent(View itemView, ChatMessage message) {
            bindViews(itemView);
        }

        void bindViews(View root) {
            // rootView is the content root passed to bindContent, kept so the bind can toggle its
            // visibility.
            rootView = root;
            shareContainer = root.findViewById(ImResourceIds.id.share_container);
            titleView = root.findViewById(ImResourceIds.id.share_title);
            summaryView = root.findViewById(ImResourceIds.id.share_summary);
            thumbView = root.findViewById(ImResourceIds.id.share_thumb);
        }
    }
}
