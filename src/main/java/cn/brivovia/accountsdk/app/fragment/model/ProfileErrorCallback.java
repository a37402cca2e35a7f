/*
 * Forwards a profile update's result code and message to an optional wrapped UpdateCallback,
 * whatever the code.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.core.model.UserProfileRepository;

public final class ProfileErrorCallback implements UserProfileRepository.UpdateCallback {

    final UserProfileViewModel viewModel;
    final UserProfileRepository.UpdateCallback callback;

    public ProfileErrorCallback(UserProfileViewModel viewModel, UserProfileRepository.UpdateCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public final void onResult(int code, String msg) {
        // With no wrapped callback the result is ignored, and the view model is never read.
        if (callback != null) {
            callback.onResult(code, msg);
        }
    }
}
