/*
 * Fallback SmsRequester that getSmsRequester creates when none was supplied. Neither call invokes
 * its callback, so the state machine never gets a result message from it.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

final class NullSmsRequester implements SmsRequester {

    final SmsLoginController controller;

    NullSmsRequester(SmsLoginController controller) {
        this.controller = controller;
    }

    @Override
    public void requestSmsCode(String mobile, SmsRequestCallback smscodeCallback) {

    }

    @Override
    public void verifySmsCode(String mobile, String smsCode, SmsRequestCallback verifyCodeCallback) {

    }
}
