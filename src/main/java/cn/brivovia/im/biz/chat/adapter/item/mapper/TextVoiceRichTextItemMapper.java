/*
 * Maps content types 1, 2 and 4 to renderers, with a separate renderer for each type depending on
 * whether the local user sent the message. getViewTypes claims those three types,
 * getItemViewClasses lists all six renderers, and getItemViewClass first branches on isOwner and
 * then switches on the content type.
 */
package cn.brivovia.im.biz.chat.adapter.item.mapper;

import android.support.annotation.NonNull;

import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.adapter.ChatItemProvider;
import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.biz.chat.adapter.item.ReceivedRichTextChatItem;
import cn.brivovia.im.biz.chat.adapter.item.ReceivedTextMsgChatItem;
import cn.brivovia.im.biz.chat.adapter.item.ReceivedVoiceMsgChatItem;
import cn.brivovia.im.biz.chat.adapter.item.SentRichTextChatItem;
import cn.brivovia.im.biz.chat.adapter.item.SentTextMsgChatItem;
import cn.brivovia.im.biz.chat.adapter.item.SentVoiceMsgChatItem;

/**
 * 文字语音富文本
 */
public class TextVoiceRichTextItemMapper extends ChatItemProvider {

    @Override
    public Class<? extends ChatItemRenderer>[] getItemViewClasses() {
        // Sent renderers come first, then received ones, each group in type order 1, 2, 4.
        return new Class[]{
                // type = 1
                SentTextMsgChatItem.class,
                // type = 2
                SentVoiceMsgChatItem.class,
                // type = 4
                SentRichTextChatItem.class,

                // type = 1
                ReceivedTextMsgChatItem.class,
                // type = 2
                ReceivedVoiceMsgChatItem.class,
                // type = 4
                ReceivedRichTextChatItem.class,

        };
    }

    @Override
    public int[] getViewTypes() {
        return new int[]{
                1,
                2,
                4,
        };
    }

    @Override
    protected Class<? extends ChatItemRenderer> getItemViewClass(@NonNull ChatMessage message) {
        Class<? extends ChatItemRenderer> render = null;
        // Both branches switch over the same three types; for example a received type-2 message
        // gets ReceivedVoiceMsgChatItem and a sent one SentVoiceMsgChatItem.
        if (message.isOwner()) {
            switch (message.getContentType()) {
                case 1:
                    render = SentTextMsgChatItem.class;
                    break;
                case 2:
                    render = SentVoiceMsgChatItem.class;
                    break;
                case 4:
                    render = SentRichTextChatItem.class;
                    break;
                default:
            }
        } else {
            switch (message.getContentType()) {
                case 1:
                    render = ReceivedTextMsgChatItem.class;
                    break;
                case 2:
                    render = ReceivedVoiceMsgChatItem.class;
                    break;
                case 4:
                    render = ReceivedRichTextChatItem.class;
                    break;
                default:
            }
        }
        // Any other content type matches no case in either branch, so null is returned.
        return render;
    }
}
