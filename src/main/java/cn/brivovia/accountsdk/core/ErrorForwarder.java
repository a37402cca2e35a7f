/*
 * Update-callback wrapper that takes each result and posts it through TaskRunner.runOnUiThread as
 * an ErrorDispatchTask. That task then invokes the wrapped callback with the same code and
 * message.
 */
package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.model.UserProfileRepository;
import cn.brivovia.accountsdk.core.env.TaskRunner;

public final class ErrorForwarder implements UserProfileRepository.UpdateCallback {

    final ProfileFetcher loader;

    final UserProfileRepository.UpdateCallback callback;

    public ErrorForwarder(ProfileFetcher loader, UserProfileRepository.UpdateCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void onResult(int code, String message) {
        TaskRunner.runOnUiThread(new ErrorDispatchTask(this, code, message));
    }

}
