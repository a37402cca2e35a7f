package cn.brivovia.gamemanager.home.main.home;

import cn.brivovia.accountadapter.AccountCallback;

/**
 * After a re-login, starts the same payment again with the parameters of the original request.
 */
final class LoginCallback implements AccountCallback {
    final PayCheckTask task;

    LoginCallback(PayCheckTask task) {
        this.task = task;
    }

    /**
     * Cancel and failure do nothing, so the pay callback gets no answer on those paths.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFailure(String reason) {
    }

    @Override
    public final void onSuccess() {
        DownloadButtonClickHelper.payOrder(this.task.helper.val$orderId, this.task.helper.val$gameId,
                this.task.helper.val$productName, this.task.helper.val$sceneId,
                this.task.helper.val$buyDetail, this.task.helper.val$payAmount,
                this.task.helper.val$attachInfo, this.task.helper.val$notifyUri,
                this.task.helper.val$isPreferential, this.task.helper.val$callback);
    }
}
