/*
 * Recolours the account and password underlines and enables or disables the login button after
 * every edit. PasswordLoginView registers this single instance on both input fields, so each call
 * re-reads both fields from the owner instead of using the Editable passed in. Emptying the
 * account field also drops any mask that start put on it.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.brivovia.accountsdk.app.AccountResources;

final class LoginButtonWatcher implements TextWatcher {

    final PasswordLoginView owner;

    LoginButtonWatcher(PasswordLoginView owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // 获取到当前的账号信息
        String account = owner.accountInput.getText().toString().trim();
        // 如果账号为空
        if (TextUtils.isEmpty(account)) {
            // 如果登录名已经被转化为密文形式，则直接转换为明文形式
            if (owner.accountInput.getTransformationMethod() != null) {
                // Clearing the mask once the field is empty means a masked prefilled name does not
                // also mask whatever the user types next.
                owner.accountInput.setTransformationMethod(null);
            }
            // 设置用户登录名下面滑动杠的颜色为底色
            owner.accountDivider.setBackgroundColor(owner.accountDivider.getResources().getColor(AccountResources.ColorRes.account_text_main));
        }
        else {
            // 设置用户登录名下面滑动杠的颜色为突出颜色
            owner.accountDivider.setBackgroundColor(owner.accountDivider.getResources().getColor(AccountResources.ColorRes.account_text_force));
        }

        // 获取当前密码
        String password = owner.passwordInput.getText().toString().trim();
        // 如果密码为空
        if (TextUtils.isEmpty(password)) {
            // An empty password keeps the plain underline colour, matching the empty-account case
            // above.
            owner.passwordDivider.setBackgroundColor(owner.passwordDivider.getResources().getColor(AccountResources.ColorRes.account_text_main));
        }
        else {
            // 设置密码下面分割线的颜色为突出颜色
            owner.passwordDivider.setBackgroundColor(owner.passwordDivider.getResources().getColor(AccountResources.ColorRes.account_text_force));
        }

        // 如果用户名和密码都不为空，则激活登录按钮
        boolean enable = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);
        // Both values are trimmed, so whitespace-only input such as "   " counts as empty and
        // keeps the button disabled.
        owner.loginButton.setEnabled(enable);
    }
}
