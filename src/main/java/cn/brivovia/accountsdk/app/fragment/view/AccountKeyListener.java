/*
 * Handles the delete key on PasswordLoginView's account field. When the field is masked and its
 * trimmed text is a phone number or email, one delete press removes the mask and empties the whole
 * field instead of deleting a single character. Returning true consumes the key, so the normal
 * delete does not also run; any other key or state returns false and is left to the default
 * handling.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.view.KeyEvent;
import android.view.View;

import cn.brivovia.accountsdk.app.fragment.util.AccountTypeChecker;

/**
 * 用户输入删除键一键删除处理
 */
final class AccountKeyListener implements View.OnKeyListener {

    final PasswordLoginView owner;

    AccountKeyListener(PasswordLoginView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;
        // 获取到输入的用户账号
        String account = owner.accountInput.getText().toString().trim();
        // 如果是删除键，且当前账号输入框的状态为已经切换到了密码模式，且当前输入框的内容满足规范
        if ((keyCode == KeyEvent.KEYCODE_DEL) && (owner.accountInput.getTransformationMethod() != null) && (AccountTypeChecker.isPhoneNumber(
                account) || AccountTypeChecker.isEmail(account))) {
            // 转换为非密文形式
            owner.accountInput.setTransformationMethod(null);
            // 清空输入框中的内容
            owner.accountInput.getText().clear();
            ret = true;
        }
        return ret;
    }
}
