/*
 * Builds a local tip message for a one-to-one chat with someone the user does not follow, on at
 * most the first three such entries per account. onEnterChat asks the relationship service
 * synchronously whether the target is followed, then reads and increments an entry counter in the
 * account preferences. On the first three entries it returns a single ChatMessage made by
 * buildFirstChatTip; in every other case it returns an empty list.
 */
package cn.brivovia.im.biz.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.serializer.OwnerTextSerializer;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首次与未关注的人单聊时的提示
 */
public class FirstChatTipsHelper {

    /**
     * Compared with the stored entry count; the key is not per target, so three entries into chats
     * with any unfollowed users use up all the tips.
     */
    private static final int MAX_EMPTY_CHAT_TIPS = 3;

    /**
     * 进入与未关注的人单聊的次数，最多提示三次
     */
    private static final String KEY_ENTER_EMPTY_COUNT = "enter_empty_non_follow_chat_count";

    /**
     * Returns the built tip message on the first three entries, otherwise an empty list.
     */
    public List<ChatMessage> onEnterChat(Context context, long owner, MessageBizConst.MessageType messageType, long targetId) {
        // Collections.emptyList() is immutable, so callers must not add to the list returned in
        // the no-tip case.
        List<ChatMessage> tips = Collections.emptyList();
        if (messageType == MessageBizConst.MessageType.SingleChat) {
            if (isNonFollow(targetId)) {
                SharedPreferences prefs = ImPreferences.getAccountPreferences(context);
                if (prefs != null) {
                    int enterCount = prefs.getInt(KEY_ENTER_EMPTY_COUNT, 0);
                    if (enterCount < MAX_EMPTY_CHAT_TIPS) {
                        tips = buildFirstChatTip(context, owner, messageType, targetId);
                    }
                    // Incremented on every entry into an unfollowed single chat, including entries
                    // after the limit, but only when account preferences are available.
                    prefs.edit().putInt(KEY_ENTER_EMPTY_COUNT, enterCount + 1).commit();
                }
            }
        }

        return tips;
    }

    private List<ChatMessage> buildFirstChatTip(Context context, long owner, MessageBizConst.MessageType messageType, long targetId) {
        // The message is built locally: content type 5 and state 1280 are set as given, and the
        // text is wrapped as owner-text JSON with the current user as owner.
        MessageInfo messageInfo = new ChatMessage();
        messageInfo.setTargetId(targetId);
        messageInfo.setBizType(messageType.value);
        String ownerTextJson = new OwnerTextSerializer().toOwnerTextJson(new OwnerTextSerializer.OwnerTextContent(owner,
                context.getString(ImResourceIds.string.msg_tips_first_chat_with_non_follow), null)).toString();
        messageInfo.setContent(ownerTextJson);
        messageInfo.setContentType(5);
        messageInfo.setMessageState(1280);
        messageInfo.setTimestamp(System.currentTimeMillis());

        List<ChatMessage> chatMessageList = new ArrayList<>();
        chatMessageList.add(new ChatMessage(messageInfo));
        return chatMessageList;
    }


    public boolean isNonFollow(long targetUcid) {
        Bundle bundle = new Bundle();
        bundle.putLong("targetUcid", targetUcid);
        // Blocks until the relationship service answers; if "result" is missing, the target counts
        // as not followed.
        Bundle followResult = Framework.getInstance().getEnvironment().sendMessageSync("sns_relationship_check_follow", bundle);
        return !followResult.getBoolean("result", false);
    }
}
