/*
 * Resumes a share after the login prompt raised by ShareHelper.share. A successful login sends the
 * start-share message, while failure and cancellation both broadcast code 5 with showGame true.
 */
package cn.brivovia.share.core;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.framework.BrivoViaClientApplication;

final class ShareLoginCallback implements AccountCallback {
    final ShareParameter parameter;

    ShareLoginCallback(ShareParameter parameter) {
        this.parameter = parameter;
    }

    @Override
    public void onSuccess() {
        ShareHelper.sendStartShareMessage(this.parameter);
    }

    @Override
    public void onFailure(String errorMsg) {
        Object value = this.parameter.get("gameId");
        // gameId must be an Integer or absent; when absent, game id 0 is broadcast.
        Integer gameIdValue = (Integer) value;
        ShareHelper.sendShareResultBroadcast(BrivoViaClientApplication.getUpgradedApplication(), 5, true,
                gameIdValue != null ? gameIdValue.intValue() : 0);
    }

    @Override
    public void onCancel() {
        Object value = this.parameter.get("gameId");
        Integer gameIdValue = (Integer) value;
        ShareHelper.sendShareResultBroadcast(BrivoViaClientApplication.getUpgradedApplication(), 5, true,
                gameIdValue != null ? gameIdValue.intValue() : 0);
    }
}
