/*
 * Delivers a loaded conversation list together with an array of ids; neither is null.
 */
package cn.brivovia.im.core.callback;

import android.support.annotation.NonNull;

import cn.brivovia.im.core.model.conversation.ConversationList;

/**
 * desc: IM客户端消息会话ID接口
 */
public interface ConversationIdsListener {
    void onConversationsLoaded(@NonNull int[] ids, @NonNull ConversationList conversationList);
}
