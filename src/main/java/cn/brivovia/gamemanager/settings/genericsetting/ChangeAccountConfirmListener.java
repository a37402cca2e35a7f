/*
 * Confirms an account switch: when the message box reports a result, switchAccount starts with the
 * stat source and an AccountChangeCallback, which closes the activity if the switch succeeds.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

final class ChangeAccountConfirmListener implements MessageBoxDialog.ResultListener {
    final SettingsFragment fragment;

    ChangeAccountConfirmListener(SettingsFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void onConfirm() {

    }

    @Override
    public final void onResult(boolean isOK) {
        AccountManagerProvider.getInstance().switchAccount(StatSource.create("sz"), new AccountChangeCallback(this.fragment));

    }
}
