/*
 * Click listener that passes a click on the login button to the main login fragment's
 * onLoginBtnClick.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.view.View;

final class LoginButtonClickListener implements View.OnClickListener {
    final MainLoginFragment fragment;

    LoginButtonClickListener(MainLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onLoginBtnClick();
    }
}
