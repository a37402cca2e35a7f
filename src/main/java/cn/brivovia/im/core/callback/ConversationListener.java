package cn.brivovia.im.core.callback;

import cn.brivovia.im.core.model.conversation.ConversationInfo;

/**
 * desc: IM客户端消息会话接口
 */
public interface ConversationListener {
    /**
     * 添加会话通知回调接口
     *
     * @param conversation 添加的会话信息
     */
    void onConversationAdded(ConversationInfo conversation);

    /**
     * 删除会话通知回调接口
     *
     * @param conversation 删除的会话信息
     */
    void onConversationRemoved(ConversationInfo conversation);
}
