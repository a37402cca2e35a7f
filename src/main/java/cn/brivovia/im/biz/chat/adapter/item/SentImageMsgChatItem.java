/*
 * Renders a sent image message in the default theme. It fills the shared sent parts, sets
 * long-click handling by sending state, and sizes a bubble mask from the payload. The image loads
 * from the payload url, and the payload and message index are tagged on the view for the click
 * listener.
 */
package cn.brivovia.im.biz.chat.adapter.item;

import android.view.View;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.theme.ContentLayoutInfo;
import cn.brivovia.im.base.chat.serializer.EmoticonSerializer.EmoticonContent;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.generic.BubbleImageView;

public class SentImageMsgChatItem extends SentMsgChatItem implements View.OnLongClickListener {

    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        return new ContentLayoutInfo[]{
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_sent_image_content, "cn.brivovia.im.THEME_DEFAULT")
        };
    }

    @Override
    public ChatViewHolder createHolder(View convertView, ChatMessage msgItem) {
        return new ImageViewHolder2(convertView, msgItem);
    }

    @Override
    public void bindViewHolder(ChatViewHolder holder, ChatMessage msgItem) {
        ImageViewHolder2 viewHolder = (ImageViewHolder2) holder;
        bindMessage(viewHolder, msgItem);

        EmoticonContent emoticonSerializer = (EmoticonContent) msgItem.getMessageContentInfo();
        // A missing payload becomes an empty content, so the tags and image load below always get
        // a non-null object.
        if (emoticonSerializer == null) {
            emoticonSerializer = new EmoticonContent("", null);
        }

        // 发送中的消息不响应长按
        if (msgItem.isSending()) {
            viewHolder.imageView.setTag(ImResourceIds.id.im_chat_image_item_long_click_tag, null);
            viewHolder.imageView.setOnLongClickListener(null);
        } else {
            viewHolder.imageView.setTag(ImResourceIds.id.im_chat_image_item_long_click_tag, msgItem);
            // Long taps are wired only after sending ends; while sending, the tag and listener are
            // cleared, so a recycled view keeps neither.
            viewHolder.imageView.setOnLongClickListener(this);
        }
        NGImageView imageView = viewHolder.imageView;
        if (imageView instanceof BubbleImageView) {
            BubbleImageView bubbleImageView = (BubbleImageView) imageView;
            // Both dimensions above -1 give a mask of that size plus the preparing-picture
            // background; for example 0 by 0 still passes. Otherwise the mask is set to 0 by 0
            // with no preload background.
            if(emoticonSerializer.width > -1 && emoticonSerializer.height > -1){
                bubbleImageView.setMaskSize(emoticonSerializer.width, emoticonSerializer.height);
                bubbleImageView.setPreloadBackground(ImResourceIds.drawable.bubble_out_prepare_picture);
            }else{
                bubbleImageView.setMaskSize(0,0);
            }
        }

        // The payload and index tags let the click listener find the tapped image's message.
        imageView.setTag(emoticonSerializer);
        imageView.setTag(ImResourceIds.id.im_chat_message_index, msgItem.getIndex());

        imageView.setOnClickListener(this);
        // The url is loaded after all tags and the mask are set.
        viewHolder.imageView.setImageURL(emoticonSerializer.url);
    }

    static class ImageViewHolder2 extends SentViewHolder {

        NGImageView imageView;

        ImageViewHolder2(View convertView, ChatMessage msgItem) {
            super(convertView, msgItem);
        }

        @Override
        void findViews(View convertView, ChatMessage msgItem) {
            // Looked up inside the layout_content container handed over by SentViewHolder.
            imageView = (NGImageView) convertView.findViewById(ImResourceIds.id.iv_content_image);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The long tap is consumed only when a listener exists, so it returns false when none is
        // set.
        if (listener != null) {
            listener.onItemLongClick(v);
            return true;
        } else {
            return false;
        }
    }

}
