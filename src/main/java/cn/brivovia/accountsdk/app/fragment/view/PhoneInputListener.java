/*
 * Starts a phone login when the multi-box code entry reports a finished code. The login only
 * proceeds when the trimmed phone field holds exactly 11 characters; otherwise the completed code
 * is dropped without any message.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import cn.brivovia.accountsdk.app.fragment.view.widget.MultiEditLayout;

/**
 * 用户手机号输入完毕回调
 */
final class PhoneInputListener implements MultiEditLayout.OnEditCompleteListener {

    // 登录输入界面
    final PhoneLoginView owner;

    PhoneInputListener(PhoneLoginView owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(String code) {
        // 获取到输入的手机号
        String phone = owner.phoneInput.getText().toString().trim();
        if (phone.length() == 11) {
            // This is a static helper taking the owner explicitly; it receives the trimmed phone
            // and the code from the callback.
            PhoneLoginView.loginByPhone(owner, phone, code);
        }
    }
}
