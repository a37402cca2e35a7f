/*
 * Retries a follow after login succeeds, passing false as followUser's third argument. Cancel and
 * failure are ignored, so the listener is not called in those cases.
 */
package cn.brivovia.sns.user.relationship;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.genericframework.basic.IResultListener;

final class LoginResumeCallback implements AccountCallback {

    LoginResumeCallback(RelationshipController controller, Bundle args, IResultListener listener) {
        this.controller = controller;
        this.extras = args;
        this.listener = listener;
    }

    final RelationshipController controller;

    final Bundle extras;

    final IResultListener listener;

    @Override
    public final void onSuccess() {
        // Setting ignore_login_callback in extras suppresses the retry. A missing key reads as
        // false, so the follow then proceeds.
        if (this.extras.getBoolean("ignore_login_callback")) {
            return;
        }
        this.controller.followUser(this.extras, this.listener, false);
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onFailure(String message) {

    }
}
