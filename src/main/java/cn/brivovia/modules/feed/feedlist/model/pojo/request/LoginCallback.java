/*
 * Resumes or fails a FeedListRequest after the login that request started. Success re-enters
 * requestWithBundleCallback with the stored listener, which now passes the login check and sends
 * the request. Failure and cancel report the same fixed error to that listener.
 */
package cn.brivovia.modules.feed.feedlist.model.pojo.request;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountCallback;

final class LoginCallback implements AccountCallback {
    final FeedListRequest owner;

    LoginCallback(FeedListRequest request) {
        this.owner = request;
    }

    @Override // cn.brivovia.accountadapter.AccountCallback
    public final void onSuccess() {
        // Without a stored listener nothing is retried, since there is no one to receive the
        // result.
        if (this.owner.requestCallback != null) {
            this.owner.requestWithBundleCallback(this.owner.requestCallback);
        }
    }

    @Override // cn.brivovia.accountadapter.AccountCallback
    public final void onFailure(String str) {
        if (this.owner.requestCallback != null) {
            // Reports an empty Bundle, a fixed connection code, -1 as extra and an empty message.
            // onCancel sends the identical error, so callers cannot tell the two apart.
            this.owner.requestCallback.onRequestError(this.owner.getRequest(), new Bundle(), 5000020, -1, "");
        }
    }

    @Override // cn.brivovia.accountadapter.AccountCallback
    public final void onCancel() {
        if (this.owner.requestCallback != null) {
            this.owner.requestCallback.onRequestError(this.owner.getRequest(), new Bundle(), 5000020, -1, "");
        }
    }
}
