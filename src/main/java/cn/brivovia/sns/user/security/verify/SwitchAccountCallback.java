/*
 * Handles the switch-account dialog raised by PhoneVerifyPresenter. onResult logs the current
 * account out and closes the verify dialog. onConfirm clears both inputs, which disables submit
 * through the text watcher, and shows the form again.
 */
package cn.brivovia.sns.user.security.verify;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

final class SwitchAccountCallback implements MessageBoxDialog.ResultListener {

    final PhoneVerifyPresenter presenter;

    SwitchAccountCallback(PhoneVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(boolean state) {
        AccountManagerProvider.getInstance().logout();
        presenter.listener.close();
    }

    @Override
    public final void onConfirm() {
        presenter.phoneInput.setText("");
        presenter.codeInput.setText("");
        presenter.listener.showContent();
    }
}
