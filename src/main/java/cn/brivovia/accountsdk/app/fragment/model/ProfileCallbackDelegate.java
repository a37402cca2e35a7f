/*
 * ProfileCallback wrapper used with UserProfileViewModel that forwards a profile to an optional
 * delegate. A null delegate makes onProfile a no-op, so callers may pass null.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.core.ProfileCallback;
import cn.brivovia.accountsdk.core.model.UserProfile;

final class ProfileCallbackDelegate implements ProfileCallback {

    final UserProfileViewModel viewModel;
    final ProfileCallback delegate;

    ProfileCallbackDelegate(UserProfileViewModel viewModel, ProfileCallback delegate) {
        this.viewModel = viewModel;
        this.delegate = delegate;
    }

    @Override
    public final void onProfile(UserProfile profile) {
        if (delegate != null) {
            delegate.onProfile(profile);
        }
    }

}
