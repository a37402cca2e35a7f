package cn.brivovia.accountsdk.app.callback;

/**
 * Provides several alert and toast methods which is needed by accountsdk
 */
public interface MessageCallback {
    /**
     * The SDK sends its user-facing toasts, dialogs and errors through these methods.
     */
    void showToast(String message);

    void showToast(String message, boolean longer);

    void showDialog(String message, boolean cancelable, boolean error);

    void showError(String message);

    void showError(String message, boolean cancelable);
}
