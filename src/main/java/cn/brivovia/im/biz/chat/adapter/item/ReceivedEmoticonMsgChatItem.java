/*
 * Renders a received emoticon. The base class binds the sender, then the picture view gets the
 * parsed emoticon, the message index and both click handlers, and finally the image URL to load.
 */
package cn.brivovia.im.biz.chat.adapter.item;

import android.view.View;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.theme.ContentLayoutInfo;
import cn.brivovia.im.base.chat.serializer.EmoticonSerializer.EmoticonContent;
import cn.brivovia.library.imageloader.NGImageView;

/**
 * Renders a received emoticon (a picture with emoticon info); a tap opens its detail.
 */
public class ReceivedEmoticonMsgChatItem extends ReceivedMsgChatItem {

    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        return new ContentLayoutInfo[]{
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_sent_emoticon_content, "cn.brivovia.im.THEME_DEFAULT")
        };
    }

    @Override
    public ChatViewHolder createHolder(View root, ChatMessage message) {
        return new EmoticonViewHolder(root, message);
    }

    @Override
    public void bindViewHolder(ChatViewHolder viewHolder, ChatMessage message) {
        EmoticonViewHolder holder = (EmoticonViewHolder) viewHolder;
        bindMessage(holder, message);
        // A null parsed content is replaced by an empty EmoticonContent, so the tag and the url
        // read below never see null.
        EmoticonContent content = (EmoticonContent) message.getMessageContentInfo();
        if (content == null) {
            content = new EmoticonContent("", null);
        }
        // The content is the plain tag and the index sits under its own key; the item listener
        // gets both with the clicked view.
        holder.emoticonView.setTag(content);
        holder.emoticonView.setTag(ImResourceIds.id.im_chat_message_index, message.getIndex());
        holder.emoticonView.setOnClickListener(this);
        holder.emoticonView.setOnLongClickListener(this);
        holder.emoticonView.setImageURL(content.url);
    }

    static class EmoticonViewHolder extends ReceivedMsgHolder {
        NGImageView emoticonView;

        EmoticonViewHolder(View itemView, ChatMessage message) {
            super(itemView, message);
        }

        /**
         * itemView here is the layout_content container, not the whole row.
         */
        @Override
        void bindContent(View itemView, ChatMessage message) {
            emoticonView = (NGImageView) itemView.findViewById(ImResourceIds.id.iv_content_emoticon);
        }
    }
}
