/*
 * Callbacks for a received message and for each later change to its status.
 */
package cn.brivovia.im.push.listener;

import cn.brivovia.im.push.model.message.MessageInfo;

/**
 * 消息监听器，按业务类型注册：新消息与消息状态变化。
 */
public interface MessageListener {

    void onNewMessage(MessageInfo messageInfo);

    void onMessageStatusChanged(MessageInfo messageInfo);
}
