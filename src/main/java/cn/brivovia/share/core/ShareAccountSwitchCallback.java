/*
 * Resumes a pending share once an account switch succeeds by sending the start-share message with
 * the listener's parameter; failure and cancellation do nothing.
 */
package cn.brivovia.share.core;

import cn.brivovia.accountadapter.AccountCallback;

final class ShareAccountSwitchCallback implements AccountCallback {
    final ShareSwitchAccountListener listener;

    ShareAccountSwitchCallback(ShareSwitchAccountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        ShareHelper.sendStartShareMessage(this.listener.parameter);
    }

    @Override
    public void onFailure(String errorMsg) {
    }

    @Override
    public void onCancel() {
    }
}
