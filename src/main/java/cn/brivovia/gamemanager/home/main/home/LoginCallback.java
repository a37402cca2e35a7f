/*
 * Continues a pay request after PayCheckTask starts a login. On success it resends the pay request
 * with every parameter held by the task's helper. Cancel and failure do nothing, so the pay flow
 * stops there.
 */
package cn.brivovia.gamemanager.home.main.home;

import cn.brivovia.accountadapter.AccountCallback;

final class LoginCallback implements AccountCallback {
    final PayCheckTask task;

    LoginCallback(PayCheckTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFailure(String reason) {
    }

    @Override
    public final void onSuccess() {
        DownloadButtonClickHelper.sendPayRequest(this.task.helper.orderId, this.task.helper.gameId,
                this.task.helper.productName, this.task.helper.sceneId,
                this.task.helper.buyDetail, this.task.helper.payAmount,
                this.task.helper.attachInfo, this.task.helper.notifyUri,
                this.task.helper.isPreferential, this.task.helper.callback);
    }
}
