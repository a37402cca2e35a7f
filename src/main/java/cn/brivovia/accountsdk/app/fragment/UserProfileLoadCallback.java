/*
 * Profile callback that always hides the fragment's loading state first, then fills the view with
 * the profile, or leaves the view unchanged when the profile is null.
 */
package cn.brivovia.accountsdk.app.fragment;

import cn.brivovia.accountsdk.core.ProfileCallback;
import cn.brivovia.accountsdk.core.model.UserProfile;

final class UserProfileLoadCallback implements ProfileCallback {
    final UserProfileFragment fragment;

    UserProfileLoadCallback(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProfile(UserProfile userProfile) {
        fragment.hideLoading();
        if (userProfile == null) {
            return;
        }
        fragment.fillView(userProfile);
    }
}
