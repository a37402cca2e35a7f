/*
 * Delivers a loaded profile; AccountClient passes null when no user is logged in.
 */
package cn.brivovia.accountsdk.core;

import android.support.annotation.Nullable;

import cn.brivovia.accountsdk.core.model.UserProfile;

public interface UserProfileCallback {

    void onProfileLoaded(@Nullable UserProfile userProfile);

}
