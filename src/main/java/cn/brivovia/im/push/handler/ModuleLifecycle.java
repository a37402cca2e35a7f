package cn.brivovia.im.push.handler;

import cn.brivovia.im.push.model.message.MessageInfo;

/**
 * Told by the send handler what became of a message sent to the server.
 */
public interface ModuleLifecycle {

    /** The server took the message (it is no longer pending). */
    void notifyDeleted(MessageInfo msg);

    void sendFailed(MessageInfo msg, int errorCode, String errorMsg);

    void notifyTimeout(MessageInfo msg);
}
