/*
 * Listens for a login result and shows a login-failed toast whenever the bundle does not report
 * success.
 */
package cn.brivovia.library.network.net.request.listener;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.util.ToastUtil;

import elritia.wk.R;

class LoginFailedToastListener extends IResultListener {
    final AccountProblemListener problemListener;

    LoginFailedToastListener(AccountProblemListener listener) {
        super();
        problemListener = listener;
    }

    @Override
    public void onResult(Bundle bundle) {
        // Bundle.getBoolean returns false for a missing key, so a bundle without "result" also
        // shows the toast.
        if (!bundle.getBoolean("result")) {
            ToastUtil.showToast(R.string.account_login_failed);
        }
    }
}
