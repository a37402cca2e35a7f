/*
 * Runnable that opens the soft keyboard on the phone login view's code input when it runs.
 */
package cn.brivovia.accountsdk.app.fragment.view;

final class SmsFocusTask implements Runnable {
    final PhoneLoginView view;

    SmsFocusTask(PhoneLoginView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.codeInput.showSoftKeyboard();
    }
}
