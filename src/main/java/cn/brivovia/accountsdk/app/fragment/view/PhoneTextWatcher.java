/*
 * Reacts to every edit of PhoneLoginView's phone field by recolouring its underline and deciding
 * whether the send-code button is enabled. The button depends on both the trimmed length and the
 * owner's countingDown flag, which is read at the time of the edit.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.brivovia.accountsdk.app.AccountResources;

/**
 * 根据手机号输入更新分割线颜色与发送安全码按钮状态
 */
final class PhoneTextWatcher implements TextWatcher {

    final PhoneLoginView owner;

    PhoneTextWatcher(PhoneLoginView owner) {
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
        // length stays 0 when the field is empty, which is enough to keep the button disabled
        // below.
        int length = 0;
        // 获取到输入的手机号
        String phone = owner.phoneInput.getText().toString().trim();

        // 如果手机号码框的输入为空
        if (TextUtils.isEmpty(phone)) {
            // 如果手机号码当前的输入模式为密码模式，则转换为明文模式
            if (owner.phoneInput.getTransformationMethod() != null) {
                // Emptying the field drops the mask, so newly typed digits are shown in plain
                // text.
                owner.phoneInput.setTransformationMethod(null);
            }
            // 设置手机号下边界线颜色为默认颜色
            owner.divider.setBackgroundColor(owner.divider.getResources().getColor(AccountResources.ColorRes.account_text_main));
        }
        else {
            length = phone.length();

            // 设置手机号下边界线颜色为突出颜色
            owner.divider.setBackgroundColor(owner.divider.getResources().getColor(AccountResources.ColorRes.account_text_force));
        }

        // 如果不在倒计时中且手机号码的输入长度为11个字符，则激活发送安全码按钮
        boolean enable = !owner.countingDown && (length == 11);
        // Example: an 11-character number with countingDown false enables the button; the same
        // number during a countdown, or 10 characters at any time, leaves it disabled.
        owner.sendCodeButton.setEnabled(enable);
    }
}
