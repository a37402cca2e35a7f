/*
 * Captures a fragment and a user profile so that onProfile can be called later, when this Runnable
 * runs.
 */
package cn.brivovia.accountsdk.app.fragment;

import cn.brivovia.accountsdk.core.model.UserProfile;

final class UserProfileRunnable implements Runnable
{
    final LoggingFragment fragment;
    /**
     * Set once at construction, so every run passes this same object.
     */
    final UserProfile profile;

    UserProfileRunnable(LoggingFragment fragment, UserProfile profile)
    {
        super();
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public final void run()
    {
        fragment.onProfile(profile);
    }
}
