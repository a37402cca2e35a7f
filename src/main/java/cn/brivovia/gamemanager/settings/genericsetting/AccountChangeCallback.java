/*
 * Receives the result of an account switch started from the settings screen; only success has an
 * effect, closing the host activity, while cancel and failure leave the screen as it is.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import cn.brivovia.accountadapter.AccountCallback;

final class AccountChangeCallback implements AccountCallback {
    final SettingsFragment fragment;

    AccountChangeCallback(SettingsFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onFailure(String desc) {

    }

    @Override
    public final void onSuccess() {
/*退出activity*/
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
    }
}
