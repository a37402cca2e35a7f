package cn.brivovia.im.push.listener;

import java.util.List;

import cn.brivovia.im.push.model.message.MessageInfo;

/**
 * Takes the messages the push layer received (after de-duplication) into the message store.
 */
public interface MessageDispatcher {

    void sendMessage(MessageInfo message, MessageEventListener listener);

    void sendMessages(List<MessageInfo> messages, MessageEventListener listener);

    void onMessageFailed(MessageInfo message, int errorCode, String errorMsg);

    void onMessageRevoked(MessageInfo message);
}
