package cn.brivovia.im.push.listener;

import cn.brivovia.im.push.model.message.MessageInfo;

/**
 * Told what became of one dispatched message: stored from the remote side, or kept local only.
 */
public interface MessageEventListener {

    /** A message from another user was stored. */
    void onRemoteMessage(MessageInfo msg);

    /** The message stayed local (not sent). */
    void onLocalMessage(MessageInfo msg);
}
