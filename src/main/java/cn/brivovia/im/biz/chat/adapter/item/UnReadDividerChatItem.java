package cn.brivovia.im.biz.chat.adapter.item;

import android.widget.TextView;

import cn.brivovia.im.base.chat.pojo.ChatMessage;

/**
 * The divider above the first unread message (content type 8, its label as content).
 */
public class UnReadDividerChatItem extends SystemTextChatItem {

    @Override
    protected CharSequence getText(TextView view, ChatMessage message) {
        return message.getContent();
    }
}
