/*
 * Listener for the account-mismatch dialog built in ShareHelper.share. onResult starts an account
 * switch whose success callback resumes the share with this parameter. onConfirm sends the
 * start-share message directly under the current account.
 */
package cn.brivovia.share.core;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

final class ShareSwitchAccountListener implements MessageBoxDialog.ResultListener {
    final ShareParameter parameter;

    ShareSwitchAccountListener(ShareParameter parameter) {
        this.parameter = parameter;
    }

    @Override
    public void onResult(boolean confirmed) {
        AccountManagerProvider.getInstance().switchAccount(StatSource.create("share"),
                new ShareAccountSwitchCallback(this));
    }

    @Override
    public void onConfirm() {
        ShareHelper.sendStartShareMessage(this.parameter);
    }
}
