/*
 * Turns the result of a profile request into a UserProfile, writes it to disk and to the
 * repository, and passes it to the caller's ProfileCallback. A failed request gives the callback
 * null and changes nothing stored.
 */
package cn.brivovia.accountsdk.core.model;

import cn.brivovia.accountsdk.core.ProfileCallback;
import cn.brivovia.accountsdk.core.api.ResultCallback;
import cn.brivovia.accountsdk.core.api.model.response.UserProfile2;

/**
 * {@link UserProfile} 信息更新的异步回调
 */
public final class ProfileUpdateListener implements ResultCallback {

    final UserProfileRepository profileModel;
    final ProfileCallback listener;

    public ProfileUpdateListener(UserProfileRepository profileModel, ProfileCallback listener) {
        this.profileModel = profileModel;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean success, int resultCode, String msg, Object data) {
        // The cast runs before the success check, so data must be a UserProfile2 or null even on
        // failure, or a ClassCastException is thrown.
        UserProfile2 profileResult = (UserProfile2) data;
        if(success) {
            UserProfile profile = new UserProfile();
            if (null != profileResult) {
                profile.avatarUri = profileResult.avatarUrl;
                profile.nickName = profileResult.nickName;
                profile.showName = profileResult.showName;
                profile.mobile = profileResult.mobile;
                profile.isDefaultNickName = profileResult.defaultNickName;
            } else {
                // A successful call without data still stores an empty profile, with
                // isDefaultNickName left at its default value.
                profile.avatarUri = null;
                profile.nickName = null;
                profile.showName = null;
                profile.mobile = null;
            }

            // 保存对应的信息到本地存储
            profileModel.saveProfile(profile);
            listener.onProfile(profile);

            // The in-memory copy is replaced only after the listener returns, so a listener
            // reading profileModel.profile still sees the previous value.
            profileModel.profile = profile;

        } else {
            listener.onProfile(null);
        }
    }

}
