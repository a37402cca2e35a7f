/*
 * Callbacks for a conversation run: start, a send failure for a target, updates to a conversation,
 * and end.
 */
package cn.brivovia.im.base.contract;

import cn.brivovia.im.core.model.conversation.ConversationInfo;

public interface ConversationListener {

    void onStart();

    void onSendFailed(int targetType, long targetId);

    void onConversationUpdated(ConversationInfo conversationInfo, int typeUpdate);

    void onEnd();
}
