/*
 * Runnable that reports the fixed code -9999 with an empty message to its update callback. run
 * does not use the stored loader.
 */
package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.model.UserProfileRepository;

public final class ErrorResultTask implements Runnable {

    final ProfileFetcher loader;

    final UserProfileRepository.UpdateCallback callback;

    public ErrorResultTask(ProfileFetcher loader, UserProfileRepository.UpdateCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onResult(-9999, "");
    }

}
