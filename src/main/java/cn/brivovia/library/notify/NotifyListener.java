package cn.brivovia.library.notify;

/**
 * 消息监听
 */
public interface NotifyListener {
    /**
     * Called on background or action-button clicks.
     */
    public void onAction();

    /**
     * Called on cancel, dismiss and timeout.
     */
    public void onCancel();
}
