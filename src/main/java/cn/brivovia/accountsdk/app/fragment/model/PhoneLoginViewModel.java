/*
 * Drives SMS-code login. It lazily builds a state machine that is given the current view and this
 * object as its SMS service, sends and verifies codes through the account API, and runs a resend
 * countdown. The state machine calls back into sendCode and verifyCode. Verification is handed to
 * the view's login with a phone login parameter. The machine's own callback cancels the countdown
 * on success. setView must come before the first request, because the view is captured when the
 * machine is built.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountSdk;
import cn.brivovia.accountsdk.app.fragment.view.sms.LoginUiListener;
import cn.brivovia.accountsdk.app.fragment.view.sms.SmsCodeService;
import cn.brivovia.accountsdk.app.fragment.view.sms.SmsLoginStateMachine;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.BundleBuilder;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.api.AccountApi;
import cn.brivovia.accountsdk.core.api.ApiCallback;
import cn.brivovia.accountsdk.core.login.model.PermitInfo;
import cn.brivovia.accountsdk.core.login.model.BaseUserInfo2;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.stat.StatReporter;
import cn.brivovia.accountsdk.library.network.stat.Page;

public class PhoneLoginViewModel extends BaseViewModel implements SmsCodeService {

    private static final int COUNTDOWN_INTERVAL_MS = 1000;
    private static final int COUNTDOWN_TOTAL_MS = 60 * 1000;
    /**
     * Package-private and created once. Later starts reuse the same timer, and with it the
     * listener passed on the first start.
     */
    CountDownTimer countDownTimer;

    private LoginUiListener view;
    /**
     * Built only by ensurePresenter, and it keeps whatever view was set at that moment.
     */
    private SmsLoginStateMachine presenter;

    public void setView(LoginUiListener loginFragment) {
        this.view = loginFragment;
    }

    private void ensurePresenter() {
        if (presenter == null) {
            // This callback only cancels a running countdown on success. Both error hooks are
            // empty, so an error leaves the countdown running.
            presenter = new SmsLoginStateMachine(view, this, new LoginStateCallback() {
                @Override
                public void onSuccess(LoginInfo info) {
                    // 如果存在倒计时，则停止
                    cancelCountdown();
                }

                @Override
                public void onError2(String s) {

                }

                @Override
                public void onErrorDetail(String s, String s1, int i) {

                }
            });

            // start runs once, right after construction, because later calls find the presenter
            // already set.
            presenter.start();
        }
    }


    public void requestSmsCode(String authCode) {
        ensurePresenter();
        presenter.requestSmsCode(authCode);
    }

    public void requestVerification(String phone,String verification){
        ensurePresenter();
        presenter.submitLogin(phone, verification);
    }

    @Override
    public void sendCode(@NonNull String phoneNumber, @NonNull final SmsCodeCallback callback) {
        AccountApi.getInstance().sendSmsCode(phoneNumber, AccountContext.getInstance().getGameVersion(), new ApiCallback<PermitInfo>() {
            @Override
            public void onResult(boolean isOk, final int errorCode, final String errorMsg, @Nullable PermitInfo permitInfo) {
                // 发送验证码的统计
                StatReporter.reportLoginToggle(isOk);

                if (isOk) {
                    TaskPool.execute(TaskMode.UI, new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(Bundle.EMPTY);
                        }
                    });
                } else {
                    TaskPool.execute(TaskMode.UI, new Runnable() {
                        @Override
                        public void run() {
                            // Errors carry the PHONE type name, so any failure here reads as a
                            // phone login failure.
                            callback.onError(LoginType.PHONE.typeName(), errorMsg, errorCode, Bundle.EMPTY);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void verifyCode(@NonNull String account, @NonNull String verificationCode,
                               @NonNull final SmsCodeCallback callback) {
        // Adapts login results to the SMS callback. Success wraps the LoginInfo in a bundle under
        // the key loginInfo. A detailed error passes straight through. onError2 becomes code -9999
        // with a fixed message.
        LoginStateCallback loginCallback = new LoginStateCallback() {
            @Override
            public void onSuccess(LoginInfo info) {
                final Bundle bundle = new BundleBuilder()
                        .putParcelable("loginInfo", info)
                        .getBundle();
                callback.onSuccess(bundle);
            }

            @Override
            public void onErrorDetail(String s, String s1, int i) {
                callback.onError(s, s1, i, Bundle.EMPTY);
            }

            @Override
            public void onError2(String s) {
                callback.onError(s, "取消", -9999, Bundle.EMPTY);
            }
        };

        // The code is not checked here. It goes into a phone login parameter, and the view
        // performs the login.
        LoginParam loginParam = LoginParamFactory.createPhoneLoginParam(account, verificationCode);
        view.login(loginParam, loginCallback);
    }

    public void loginByPhone(final LoginParam param, final LoginStateCallback callback) {

        // The SMS code travels as the parameter's extra code and is sent as the login token.
        String loginToken = param.getExtraCode();
        String account = param.account;
        String source = AccountContext.getInstance().getLoginFrom();
        String version = AccountContext.getInstance().getGameVersion();

        AccountApi.getInstance().loginWithSmsCode(loginToken, account, source, version, new ApiCallback<BaseUserInfo2>() {
            @Override
            public void onResult(boolean isOk, int errorCode, String errorMsg, BaseUserInfo2 response) {
                if (isOk) {
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.ucid = response.ucid;
                    loginInfo.serviceTicket = response.serviceTicket;
                    loginInfo.account = param.account;
                    loginInfo.loginType = LoginType.PHONE;
                    loginInfo.isNewAccount = response.isNewAccount;
                    loginInfo.loginTime = System.currentTimeMillis();

                    // The login is saved before success is posted. The statistic then records the
                    // page with the new-account flag from the response.
                    PhoneLoginViewModel.this.getAccountManager().saveLoginInfo(loginInfo);
                    PhoneLoginViewModel.this.postLoginSuccess(callback, loginInfo);

                    StatReporter.reportPageShowWithFlags(Page.SMS_LOGIN,true,response.isNewAccount);

                } else {
                    // A failure reports the parameter's own login type, not PHONE, as the type
                    // name.
                    PhoneLoginViewModel.this.postLoginFailure(callback, param.loginType, errorCode, errorMsg);
                    StatReporter.reportPageShowWithFlags(Page.SMS_LOGIN, false, false);
                }
            }
        });
    }

    private AccountSdk getAccountManager() {
        return AccountContext.getInstance().getAccountSdk();
    }

    @Override
    protected void onStopped() {
        // Stopping the owner cancels the countdown but keeps the timer object, so the next start
        // runs the full 60 seconds again.
        super.onStopped();
        cancelCountdown();
    }


    public void startCountdown(final TickListener listener) {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(COUNTDOWN_TOTAL_MS, COUNTDOWN_INTERVAL_MS) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (listener != null) {
                        // Integer division drops the remainder, so 59999 ms left shows as 59
                        // seconds.
                        long seconds = millisUntilFinished / 1000;
                        listener.onTick(seconds);
                    }
                }

                @Override
                public void onFinish() {
                    // When the countdown runs out, the state machine is reset, and it is built
                    // first if needed.
                    PhoneLoginViewModel.this.ensurePresenter();
                    PhoneLoginViewModel.this.presenter.reset();
                }
            };
        }
        countDownTimer.start();
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public interface TickListener {
        void onTick(long seconds);
    }

    /**
     * The countdown listener of the SMS code button, under the name the view uses.
     */
    public interface CountdownListener extends TickListener {
    }
}
