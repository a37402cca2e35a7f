package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.env.TaskRunner;

/**
 * ProfileCallback wrapper that delivers each profile via TaskRunner.runOnUiThread. It wraps the
 * profile in a ProfileDispatchTask, so the wrapped callback is not invoked on the calling thread
 * directly.
 */
final class ProfileDispatcher implements ProfileCallback {


    final ProfileFetcher loader;
    final ProfileCallback callback;

    ProfileDispatcher(ProfileFetcher loader, ProfileCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void onProfile(UserProfile profile) {
        TaskRunner.runOnUiThread(new ProfileDispatchTask(this, profile));
    }
}
