/*
 * Wraps a ProfileCallback. Each non-null profile is queued for a background save through
 * SaveProfileTask, then forwarded to the wrapped callback unless the logging view model is paused.
 * The save is queued before forwarding, but it runs on another thread and may finish later.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.base.executor.TaskScheduler;
import cn.brivovia.accountsdk.base.executor.ThreadType;
import cn.brivovia.accountsdk.core.ProfileCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.UserProfile;

public final class LoginProfileCallback implements ProfileCallback {

    final LoggingViewModel viewModel;
    final LoginInfo info;
    final ProfileCallback callback;

    public LoginProfileCallback(LoggingViewModel viewModel, LoginInfo info, ProfileCallback callback) {
        this.viewModel = viewModel;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public final void onProfile(UserProfile profile) {
        // A null profile is not saved but can still be forwarded.
        if (profile != null) {
            TaskScheduler.execute(ThreadType.BACKGROUND, new SaveProfileTask(viewModel, info, profile));
        }
        // The paused flag is read when the profile arrives. A paused view model drops the
        // delivery, but a queued save still runs.
        if (!viewModel.paused && callback != null) {
            callback.onProfile(profile);
        }
    }
}
