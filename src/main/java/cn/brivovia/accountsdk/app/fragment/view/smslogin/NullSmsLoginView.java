/*
 * A do-nothing SmsLoginView. The view runnables put it into the controller when the controller has
 * no view, so every UI callback from the login state machine still has a target and simply
 * returns.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

import cn.brivovia.accountsdk.core.LoginCallback;
import cn.brivovia.accountsdk.core.model.LoginParam;

final class NullSmsLoginView implements SmsLoginView {

    final SmsLoginController controller;

    NullSmsLoginView(SmsLoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onSendCodeStart() {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void submit() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void startLogin(LoginParam param, LoginCallback listener) {
    }

    @Override
    public void idle() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void finish() {
    }

    @Override
    public void refresh() {
    }
}
