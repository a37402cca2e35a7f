/*
 * Retries a follow after login: a successful login calls addFollowUser with the saved bundle and
 * listener, passing false as the last argument, unless the bundle sets "ignore_login_callback";
 * login failure and cancel do nothing.
 */
package cn.brivovia.sns.user.relationship;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.genericframework.basic.IResultListener;

final class FollowLoginCallback implements AccountCallback {
    final RelationshipController controller;
    final Bundle bundle;
    final IResultListener listener;

    FollowLoginCallback(RelationshipController controller, Bundle bundle, IResultListener listener) {
        this.controller = controller;
        this.bundle = bundle;
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        if (!this.bundle.getBoolean("ignore_login_callback")) {
            this.controller.addFollowUser(this.bundle, this.listener, false);
        }
    }

    @Override
    public final void onFailure(String str) {
    }

    @Override
    public final void onCancel() {
    }
}
