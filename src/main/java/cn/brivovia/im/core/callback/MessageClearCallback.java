package cn.brivovia.im.core.callback;

/**
 * Told when the messages of one conversation were cleared.
 */
public interface MessageClearCallback {
    void onMessageCleared(int bizType, long targetId);
}
