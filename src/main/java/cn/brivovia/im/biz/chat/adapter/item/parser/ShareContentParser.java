/*
 * Hands back the message's already decoded content info as a CardContent, parsing nothing itself.
 */
package cn.brivovia.im.biz.chat.adapter.item.parser;

import cn.brivovia.im.base.chat.serializer.CardSerializer;
import cn.brivovia.im.base.chat.pojo.ChatMessage;

/**
 * 名片
 */
public class ShareContentParser {
    private ChatMessage message;

    public ShareContentParser(ChatMessage message) {
        this.message = message;
    }

    public CardSerializer.CardContent getContentInfo() {
        // A null message yields a fresh empty CardContent; otherwise the cast result is returned
        // as is.
        CardSerializer.CardContent content = new CardSerializer.CardContent();
        if (message != null) {
            content = (CardSerializer.CardContent) message.getMessageContentInfo();
        }
        return content;
    }
}
