/*
 * Runnable that delivers a BaseDialogFragment's pending callback result when run.
 */
package cn.brivovia.accountsdk.app.uikit.fragment;

final class DialogDismissTask implements Runnable {
    final BaseDialogFragment fragment;

    DialogDismissTask(BaseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.callback != null) {
            fragment.callback.deliver();
        }
        // Cleared after delivery, so running this task again delivers nothing.
        fragment.callback = null;
    }
}
