/*
 * Adapts an update result to a WorkFlow completion hook: when the flow finishes, onFinish passes
 * the saved state's code and message to the caller's UpdateCallback.
 */
package cn.brivovia.accountsdk.core.model;

import cn.brivovia.accountsdk.base.work.WorkFlow;

final class CallbackTask implements WorkFlow.DoneCallback {
    final UserProfileRepository owner;
    final UserProfileRepository.UpdateCallback callback;
    final UserProfileRepository.UpdateState info;

    CallbackTask(UserProfileRepository repository, UserProfileRepository.UpdateCallback callback, UserProfileRepository.UpdateState ui) {
        this.owner = repository;
        this.callback = callback;
        this.info = ui;
    }

    @Override // cn.brivovia.accountsdk.base.work.WorkFlow.DoneCallback
    public final void onFinish() {
        this.callback.onResult(this.info.code, this.info.message);
    }
}
