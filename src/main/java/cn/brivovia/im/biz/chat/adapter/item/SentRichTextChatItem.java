package cn.brivovia.im.biz.chat.adapter.item;

import android.text.Html;

import cn.brivovia.im.base.chat.pojo.ChatMessage;

/**
 * Renders a rich-text message (text with @-mentions) the user sent, its markup shown as text.
 */
public class SentRichTextChatItem extends SentTextMsgChatItem {

    @Override
    protected CharSequence getText(ChatMessage message) {
        return message.getContent() == null ? "" : Html.fromHtml(message.getContent());
    }
}
