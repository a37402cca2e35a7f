/*
 * After a login succeeds, it hands the stored extras and listener to the controller's static
 * access$4600. Cancel and failure do nothing, so the listener gets no result in those cases.
 */
package cn.brivovia.sns.user.relationship;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.genericframework.basic.IResultListener;

final class LoginFollowCallback implements AccountCallback {

    LoginFollowCallback(RelationshipController controller, Bundle args, IResultListener listener) {
        this.controller = controller;
        this.extras = args;
        this.listener = listener;
    }

    final RelationshipController controller;

    final Bundle extras;

    final IResultListener listener;

    @Override
    public final void onSuccess() {
        // Both the controller and the stored arguments are passed explicitly because the method is
        // static.
        RelationshipController.access$4600(this.controller, this.extras, this.listener);
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onFailure(String message) {

    }
}
