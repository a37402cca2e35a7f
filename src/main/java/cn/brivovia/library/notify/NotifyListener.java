package cn.brivovia.library.notify;

/**
 * 消息监听
 */
public interface NotifyListener {
    /**
     * Called on background or action-button clicks.
     */
    public default void onAction() {
        onOpen();
    }

    /**
     * Called on cancel, dismiss and timeout.
     */
    public default void onCancel() {
        onDismiss();
    }

    /**
     * The names the listeners implement: onAction opens, onCancel dismisses.
     */
    public void onOpen();

    public void onDismiss();
}
