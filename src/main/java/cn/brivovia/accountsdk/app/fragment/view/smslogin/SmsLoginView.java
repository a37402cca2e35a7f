package cn.brivovia.accountsdk.app.fragment.view.smslogin;

import cn.brivovia.accountsdk.core.LoginCallback;
import cn.brivovia.accountsdk.core.model.LoginParam;

/**
 * The screen an SMS login controller drives: code sending, the countdown states, errors and the
 * login itself.
 */
public interface SmsLoginView {

    void onSendCodeStart();

    void show();

    void hide();

    void submit();

    void reset();

    void startLogin(LoginParam param, LoginCallback listener);

    void idle();

    void showError(String msg);

    void finish();

    void refresh();
}
