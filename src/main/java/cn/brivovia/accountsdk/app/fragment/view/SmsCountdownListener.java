/*
 * Receives each countdown tick from PhoneLoginViewModel and shows the remaining seconds on
 * PhoneLoginView's send-code button, using the wait-SMS string as a template.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.fragment.model.PhoneLoginViewModel;

/**
 * 接收短信倒计时的监听器
 */
final class SmsCountdownListener implements PhoneLoginViewModel.CountdownListener {
    // 整个account-ui界面的View对象，在这里是PhoneLoginView
    final PhoneLoginView owner;
    SmsCountdownListener(PhoneLoginView owner) {
        this.owner = owner;
    }

    @Override
    public final void onTick(long secondUntilFinished) {
        // secondUntilFinished + "" turns the long into a String format argument, so 42 becomes
        // "42" in the button text.
        owner.sendCodeButton.setText(PhoneLoginView.getContext(owner).getString(AccountResources.StringRes.ac_login_phone_wait_sms_code,
                secondUntilFinished + ""));
    }
}
