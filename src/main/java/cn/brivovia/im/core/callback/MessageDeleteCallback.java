package cn.brivovia.im.core.callback;

/**
 * Told when one message (by its index in the conversation) was deleted.
 */
public interface MessageDeleteCallback {
    void onMessageDeleted(int bizType, long targetId, int index);
}
