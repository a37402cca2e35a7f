/*
 * Profile callback that hides the fragment's loading state and reports a successful update for any
 * profile it receives, including null.
 */
package cn.brivovia.accountsdk.app.fragment;

import cn.brivovia.accountsdk.core.ProfileCallback;
import cn.brivovia.accountsdk.core.model.UserProfile;

final class UserProfileRefreshCallback implements ProfileCallback {

    final UserProfileFragment fragment;

    UserProfileRefreshCallback(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProfile(UserProfile userProfile) {
        fragment.hideLoading();
        fragment.onUpdateSuccess();
    }
}
