/*
 * Builds a synthetic chat item that carries the unread-divider label as its content instead of a
 * real message.
 */
package cn.brivovia.im.biz.chat.adapter.item.util;

import android.content.Context;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;

/**
 * 未读消息提醒记录条工具
 */
public class NonReadDividerFactory {
    public static ChatMessage createUnreadDivider(Context context) {

        ChatMessage item = new ChatMessage();
        // The index, owner flag, content type 8 and state 1024 are fixed markers. Code elsewhere
        // that recognises this item relies on these exact values, so they must stay in step with
        // it.
        item.setIndex(Integer.MAX_VALUE);
        item.setContent(context.getString(ImResourceIds.string.im_chat_non_read_message_divider_label));
        item.setOwner(true);
        item.setContentType(8);
        item.setMessageState(1024);
        return item;
    }

}
