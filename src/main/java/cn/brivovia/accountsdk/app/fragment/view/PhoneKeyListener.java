/*
 * Handles the delete key on PhoneLoginView's phone field. When the field is masked and its trimmed
 * text is a phone number, one delete press removes the mask, empties the field and consumes the
 * key by returning true. Unlike AccountKeyListener, email text is not checked here, so a masked
 * non-phone value is deleted normally.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.view.KeyEvent;
import android.view.View;

import cn.brivovia.accountsdk.app.fragment.util.AccountTypeChecker;

/**
 * 用户输入删除键一键删除处理
 */
final class PhoneKeyListener implements View.OnKeyListener {

    final PhoneLoginView owner;

    PhoneKeyListener(PhoneLoginView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // 获取到输入的手机号
        boolean ret = false;
        String phone = owner.phoneInput.getText().toString().trim();

        // 如果输入框处于密文显示状态，且输入的文字为手机号码，且点击了删除键
        if ((keyCode == KeyEvent.KEYCODE_DEL) && (owner.phoneInput.getTransformationMethod() != null)
                && AccountTypeChecker.isPhoneNumber(phone)) {
            // 把密文转换为明文形式
            owner.phoneInput.setTransformationMethod(null);
            // 清空手机号码输入框
            owner.phoneInput.getText().clear();
            ret = true;
        }
        return ret;
    }
}
