package cn.brivovia.im.core.callback;

import cn.brivovia.im.push.model.message.MessageInfo;

/**
 * Told of a message as it is handed to sending.
 */
public interface MessageSendListener {
    void onMessage(MessageInfo message);
}
