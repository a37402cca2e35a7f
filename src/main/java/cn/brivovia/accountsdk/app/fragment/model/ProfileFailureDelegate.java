/*
 * UpdateCallback wrapper that passes the result code and message on to an optional delegate. It
 * does nothing when the delegate is null, so callers may pass a null callback.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.core.model.UserProfileRepository.UpdateCallback;

final class ProfileFailureDelegate implements UpdateCallback {

    final UserProfileViewModel viewModel;
    final UpdateCallback delegate;

    ProfileFailureDelegate(UserProfileViewModel viewModel, UpdateCallback delegate) {
        this.viewModel = viewModel;
        this.delegate = delegate;
    }

    @Override
    public final void onResult(int code, String message) {
        if (delegate != null) {
            delegate.onResult(code, message);
        }
    }

}
