/*
 * Chooses how content-type-3 messages are drawn: a message whose content carries an emoticon in
 * ext is shown as an emoticon, any other as a plain image, each with a sent and a received
 * renderer. getViewTypes claims type 3, getItemViewClasses lists the four renderers that type can
 * map to, and getItemViewClass makes the per-message choice.
 */
package cn.brivovia.im.biz.chat.adapter.item.mapper;

import android.support.annotation.NonNull;

import cn.brivovia.im.base.chat.adapter.ChatItemProvider;
import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.serializer.EmoticonSerializer;
import cn.brivovia.im.biz.chat.adapter.item.ReceivedEmoticonMsgChatItem;
import cn.brivovia.im.biz.chat.adapter.item.ReceivedImageMsgChatItem;
import cn.brivovia.im.biz.chat.adapter.item.SentEmoticonMsgChatItem;
import cn.brivovia.im.biz.chat.adapter.item.SentImageMsgChatItem;

/**
 * 图片表情
 */
public class ImageEmoticonItemMapper extends ChatItemProvider {

    @Override
    public Class<? extends ChatItemRenderer>[] getItemViewClasses() {
        return new Class[]{
                // type = 3
                SentImageMsgChatItem.class,
                // type = 3
                SentEmoticonMsgChatItem.class,

                // type = 3
                ReceivedImageMsgChatItem.class,
                // type = 3
                ReceivedEmoticonMsgChatItem.class,
        };
    }

    @Override
    public int[] getViewTypes() {
        return new int[]{
                3,
        };
    }

    @Override
    protected Class<? extends ChatItemRenderer> getItemViewClass(@NonNull ChatMessage message) {
        Class<? extends ChatItemRenderer> itemRenderer;
        // The content info is cast to EmoticonContent, so messages routed here must carry that
        // kind of content; a null info is handled below.
        EmoticonSerializer.EmoticonContent info = (EmoticonSerializer.EmoticonContent) message.getMessageContentInfo();

        // an emoticon attached in ext marks the image as an emoticon message
        if (message.isOwner()) {
            // A missing info, ext or emoticon falls back to the image renderer; for example a
            // received message whose ext has no emoticon gets ReceivedImageMsgChatItem.
            if (info != null && info.ext != null && info.ext.emoticon != null) {
                itemRenderer = SentEmoticonMsgChatItem.class;
            } else {
                itemRenderer = SentImageMsgChatItem.class;
            }
        } else {
            if (info != null && info.ext != null && info.ext.emoticon != null) {
                itemRenderer = ReceivedEmoticonMsgChatItem.class;
            } else {
                itemRenderer = ReceivedImageMsgChatItem.class;
            }
        }
        return itemRenderer;
    }
}
