/*
 * Acts on the logout result: onLogin hides the exit button and the account area, then closes the
 * activity, while onLogout shows a short failure toast.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import android.view.View;
import android.widget.Toast;

import cn.brivovia.accountadapter.AccountSessionListener;
import elritia.wk.R;

final class LogoutResultCallback implements AccountSessionListener {
    final SettingsFragment fragment;

    LogoutResultCallback(SettingsFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void onLogin() {
        // 登出成功
        this.fragment.findRootViewById(R.id.btn_exit_login)
                .setVisibility(View.GONE);
        this.fragment.findRootViewById(R.id.account_container).setVisibility(
                View.GONE);
        // The activity is null once the fragment is detached, so finishing is skipped in that
        // case.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
    }

    @Override
    public final void onLogout() {
        // 登出失败
        Toast.makeText(this.fragment.getContext(), "退出登录失败", Toast.LENGTH_SHORT).show();
    }
}
