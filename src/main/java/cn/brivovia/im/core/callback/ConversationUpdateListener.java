package cn.brivovia.im.core.callback;

import cn.brivovia.im.core.model.conversation.ConversationInfo;

/**
 * IM客户端消息会话更新接口
 */
public interface ConversationUpdateListener {
    /**
     * 会话数变化通知回调接口
     *
     * @param conversation 变化的会话信息
     * @param count        变化后的会话总数
     */
    void onConversationCountChanged(ConversationInfo conversation, int count);

    /**
     * 会话变化通知回调接口
     *
     * @param conversation 变化的会话信息
     */
    void onConversationChanged(ConversationInfo conversation);
}
