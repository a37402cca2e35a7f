/*
 * Confirms logging out: when the message box reports a result, logout starts with the stat source
 * and a LogoutResultCallback, which either hides the account views and closes the screen or shows
 * a failure toast.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSourceInfo;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

final class ExitLoginConfirmListener implements MessageBoxDialog.ResultListener {
    final SettingsFragment fragment;

    ExitLoginConfirmListener(SettingsFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void onConfirm() {

    }

    @Override
    public final void onResult(boolean isOK) {
        AccountManagerProvider.getInstance().logout(StatSourceInfo.create("sz"), new LogoutResultCallback(this.fragment));

    }
}
