/*
 * Single-method callback that receives a user profile. Callers in this package may pass null.
 */
package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.model.UserProfile;

public interface ProfileCallback {
    void onProfile(UserProfile profile);
}
