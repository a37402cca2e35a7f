package cn.brivovia.im.core.callback;

import cn.brivovia.im.push.model.message.MessageInfo;

/**
 * Decides, before a message is stored and sent, whether it may go out.
 */
public interface MessageInterceptor {

    /**
     * @return true to let the message through; false fails the send
     */
    boolean intercept(MessageInfo message);
}
