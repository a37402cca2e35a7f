/*
 * Runnable that hands its captured profile, which may be null, to the callback wrapped by its
 * ProfileDispatcher. ProfileDispatcher posts it for UI-thread execution.
 */
package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.model.UserProfile;

final class ProfileDispatchTask implements Runnable {

    final ProfileDispatcher dispatcher;

    final UserProfile profile;

    ProfileDispatchTask(ProfileDispatcher dispatcher, UserProfile profile) {
        this.dispatcher = dispatcher;
        this.profile = profile;
    }

    @Override
    public final void run() {
        this.dispatcher.callback.onProfile(profile);
    }
}
