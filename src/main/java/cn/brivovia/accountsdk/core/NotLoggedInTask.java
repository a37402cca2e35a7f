/*
 * Runnable that reports code -2 with the message "not login" to its update callback. run does not
 * use the stored loader.
 */
package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.model.UserProfileRepository;

public final class NotLoggedInTask implements Runnable {

    final ProfileFetcher loader;
    final UserProfileRepository.UpdateCallback callback;

    public NotLoggedInTask(ProfileFetcher loader, UserProfileRepository.UpdateCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onResult(-2, "not login");
    }

}
