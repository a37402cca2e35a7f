/*
 * Runnable that reports a null profile to its ProfileCallback when run. run ignores the stored
 * loader.
 */
package cn.brivovia.accountsdk.core;

public final class EmptyProfileTask implements Runnable {

    final ProfileFetcher loader;

    final ProfileCallback callback;

    public EmptyProfileTask(ProfileFetcher loader, ProfileCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onProfile(null);
    }

}
