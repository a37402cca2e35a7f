package cn.brivovia.im.biz.chat.adapter.item;

import android.text.Html;
import android.widget.TextView;

import cn.brivovia.im.base.chat.pojo.ChatMessage;

/**
 * A group announcement shown in the chat (content type 7).
 */
public class AnnouncementChatItem extends SystemTextChatItem {

    @Override
    protected CharSequence getText(TextView view, ChatMessage message) {
        return message.getContent() == null ? "" : Html.fromHtml(message.getContent());
    }
}
