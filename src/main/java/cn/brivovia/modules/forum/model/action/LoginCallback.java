/*
 * Bridges a login prompt back to the post check: a successful login runs the pending check, while
 * a failed or cancelled login tells the listener the check was cancelled, and the check is never
 * run.
 */
package cn.brivovia.modules.forum.model.action;

import cn.brivovia.accountadapter.AccountCallback;

final class LoginCallback implements AccountCallback {
    final Runnable runnable;
    final CheckPostManager.CheckPostListener listener;

    LoginCallback(Runnable runnable, CheckPostManager.CheckPostListener listener) {
        this.runnable = runnable;
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        this.runnable.run();
    }

    @Override
    public final void onFailure(String msg) {
        // The failure message is dropped, so the listener sees failure and cancel the same way.
        if (this.listener != null) {
            this.listener.onCheckCancelled();
        }
    }

    @Override
    public final void onCancel() {
        if (this.listener != null) {
            this.listener.onCheckCancelled();
        }
    }
}
