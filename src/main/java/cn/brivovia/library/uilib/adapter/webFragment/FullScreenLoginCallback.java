/*
 * Account callback that reloads the full-screen fragment, reached through its listener, when login
 * succeeds. Cancel and failure do nothing.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.accountadapter.AccountCallback;

final class FullScreenLoginCallback implements AccountCallback {
    final FullScreenLoginListener listener;

    FullScreenLoginCallback(FullScreenLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        // The fragment is reached through the listener that created this callback.
        listener.fragment.loadPage();
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onFailure(String message) {

    }
}
