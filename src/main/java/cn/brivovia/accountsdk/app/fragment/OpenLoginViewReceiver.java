/*
 * Acts only on the open_login_view action. It turns the loginName and accountType extras into a
 * LoginMode and an argument bundle, then asks the main login fragment to open that view.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 接收其他组件发起的显示登录页面的广播
 *
 */
final class OpenLoginViewReceiver extends BroadcastReceiver {

    final MainLoginFragment fragment;

    OpenLoginViewReceiver(MainLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.brivovia.accounts.open_login_view".equals(intent.getAction())) {
            String loginName = intent.getStringExtra("loginName");
            String source = intent.getStringExtra("accountType");
            LoginMode mode = LoginMode.fromValue(source);
            Bundle args = new Bundle();
            // The login name goes under "mobile" for PHONE, which is also the mode for a missing
            // or unknown accountType, and under "login_name" for every other mode.
            if (mode == LoginMode.PHONE) {
                args.putString("mobile", loginName);
            } else {
                args.putString("login_name", loginName);
            }
            fragment.openLoginView(mode, args);
        }
    }
}
