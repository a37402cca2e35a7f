package cn.brivovia.im.biz.chat.adapter.item;

import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.serializer.OwnerTextSerializer.OwnerTextContent;

/**
 * A tip in the chat (content type 5): its owner sees one text, everyone else the other.
 */
public class NotificationChatItem extends SystemTextChatItem {

    @Override
    protected CharSequence getText(TextView view, ChatMessage message) {
        Object info = message.getMessageContentInfo();
        if (info instanceof OwnerTextContent) {
            OwnerTextContent content = (OwnerTextContent) info;
            return content.ownerId == AccountFacade.getService().getUcid() ? content.toOwner : content.toOther;
        }
        return message.getContent();
    }
}
