/*
 * Renders a received picture in the received row. The picture's URL comes from an EmoticonContent,
 * the same parsed type the emoticon row uses, and the view carries the content, index and message
 * as tags for the listener.
 */
package cn.brivovia.im.biz.chat.adapter.item;

import android.view.View;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.theme.ContentLayoutInfo;
import cn.brivovia.im.base.chat.serializer.EmoticonSerializer.EmoticonContent;
import cn.brivovia.library.imageloader.NGImageView;

/**
 * Renders a received picture; a tap opens it, a long press opens the message menu.
 */
public class ReceivedImageMsgChatItem extends ReceivedMsgChatItem {

    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        return new ContentLayoutInfo[]{
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_sent_image_content, "cn.brivovia.im.THEME_DEFAULT")
        };
    }

    @Override
    public ChatViewHolder createHolder(View root, ChatMessage message) {
        return new ImageViewHolder(root, message);
    }

    @Override
    public void bindViewHolder(ChatViewHolder viewHolder, ChatMessage message) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        bindMessage(holder, message);
        EmoticonContent content = (EmoticonContent) message.getMessageContentInfo();
        // A missing parsed content becomes an empty EmoticonContent, so the tags and the URL load
        // below work on any message.
        if (content == null) {
            content = new EmoticonContent("", null);
        }
        holder.imageView.setTag(content);
        holder.imageView.setTag(ImResourceIds.id.im_chat_message_index, message.getIndex());
        // Unlike the emoticon row, this row also stores the message itself, under the long-click
        // key.
        holder.imageView.setTag(ImResourceIds.id.im_chat_image_item_long_click_tag, message);
        holder.imageView.setOnClickListener(this);
        // The inherited long-press handler returns true only when a listener is set, so without a
        // listener the press is not consumed.
        holder.imageView.setOnLongClickListener(this);
        holder.imageView.setImageURL(content.url);
    }

    static class ImageViewHolder extends ReceivedMsgHolder {
        NGImageView imageView;

        ImageViewHolder(View itemView, ChatMessage message) {
            super(itemView, message);
        }

        @Override
        void bindContent(View itemView, ChatMessage message) {
            imageView = (NGImageView) itemView.findViewById(ImResourceIds.id.iv_content_image);
        }
    }
}
