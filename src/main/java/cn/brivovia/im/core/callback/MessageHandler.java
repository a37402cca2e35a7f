/*
 * Receives a message and a result object; the handler reports its decision by calling onAccept or
 * onReject on that result.
 */
package cn.brivovia.im.core.callback;

import cn.brivovia.im.push.model.message.MessageInfo;

/**
 * desc: 消息接口类
 */
public interface MessageHandler {
    void handleMessage(MessageInfo message, MessageHandlerResult result);

    public abstract class MessageHandlerResult {
        public MessageHandlerResult() {
        }

        public abstract void onAccept();

        public abstract void onReject();
    }
}
