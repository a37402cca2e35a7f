/*
 * Exposes the time, name and id that identify a conversation.
 */
package cn.brivovia.im.core.callback;

/**
 * desc: IM客户端消息会话关键字接口
 */
public interface ConversationKeys {
    long getConversationTime();

    String getConversationName();

    String getConversationId();
}
