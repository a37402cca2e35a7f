/*
 * Drives the SMS-code login screen. It inflates the layout, takes the phone number, asks the view
 * model's SMS controller to send a code, and then plays the transition, runs the resend countdown
 * and collects the code from four input boxes. The SmsLoginView methods switch the send button
 * between its enabled, counting-down and resend states, and they keep the countingDown flag in
 * step. Login requests go to the LoginViewListener, while the LoginCallback passed with each
 * request later receives the error or success result. A view model must be set before the send and
 * verify paths do anything, and before startCountdown is called.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.fragment.model.BaseViewModel;
import cn.brivovia.accountsdk.app.fragment.model.PhoneLoginViewModel;
import cn.brivovia.accountsdk.app.fragment.model.SmsCountdownTimer;
import cn.brivovia.accountsdk.app.fragment.util.AccountTypeChecker;
import cn.brivovia.accountsdk.app.fragment.util.ToastUtils;
import cn.brivovia.accountsdk.app.fragment.view.smslogin.SmsLoginController;
import cn.brivovia.accountsdk.app.fragment.view.smslogin.SmsLoginView;
import cn.brivovia.accountsdk.app.fragment.view.widget.MultiEditLayout;
import cn.brivovia.accountsdk.app.fragment.view.widget.SensitiveDataMasker;
import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;
import cn.brivovia.accountsdk.base.util.ViewUtil;
import cn.brivovia.accountsdk.core.LoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.report.LoginReporter;
import cn.brivovia.accountsdk.library.network.stat.LoginScene;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信验证码登录.
 */
public final class PhoneLoginView implements View.OnClickListener, SmsLoginView, LoginView {

    private ARoundImageView avatar;
    EditText phoneInput;
    MultiEditLayout codeInput;
    View divider;
    TextView sendCodeButton;
    PhoneLoginViewModel viewModel;
    /**
     * Set by disableSendButton, playEnterAnimation, startCountdown and showCountdown; cleared by
     * resetSendButton and showError.
     */
    boolean countingDown = false;
    Context context;

    private View rootView;
    private LoginViewListener listener;
    private LoginCallback loginHandler;

    /**
     * Built in field initializers, which Java runs before the constructor body, so this listener
     * and the next two are ready when the constructor attaches them to their widgets.
     */
    private MultiEditLayout.OnEditCompleteListener codeListener = new PhoneInputListener(this);

    private TextWatcher phoneWatcher = new PhoneTextWatcher(this);

    private View.OnKeyListener keyListener = new PhoneKeyListener(this);

    /**
     * Submits the phone number and code for verification. prepare() runs before smsController is
     * read, which is the same order onClick uses. Without a view model, nothing happens.
     */
    static void verifySmsCode(PhoneLoginView view, String phone, String code) {
        if (view.viewModel != null) {
            PhoneLoginViewModel vm = view.viewModel;
            vm.prepare();
            vm.smsController.login(phone, code);
        }
    }

    static Resources getResources(PhoneLoginView view) {
        return view.context.getResources();
    }

    @Override
    public final void setViewModel(BaseViewModel viewModel) {
        // Any other model type makes the cast throw ClassCastException. A null model is accepted,
        // but it leaves the send and verify paths inert.
        this.viewModel = (PhoneLoginViewModel) viewModel;
        if (this.viewModel != null) {
            this.viewModel.loginPresenter = this;
        }
    }

    public PhoneLoginView(Context context) {
        this.context = context;
        // Inflated without a parent and not attached, so the caller must place getView() into its
        // own container.
        rootView = LayoutInflater.from(context).inflate(AccountResources.LayoutRes.account_phone_login_layout, null, false);

        avatar = rootView.findViewById(AccountResources.IdRes.ac_ic_avatar);
        avatar.setShapeType(0);
        // 默认显示NG logo
        avatar.setImageDrawable(ContextCompat.getDrawable(context, AccountResources.DrawableRes.ac_ng_logo_icon));

        phoneInput = rootView.findViewById(AccountResources.IdRes.ac_phone_num_input);
        phoneInput.addTextChangedListener(phoneWatcher);
        phoneInput.setOnKeyListener(keyListener);
        divider = rootView.findViewById(AccountResources.IdRes.view_phone_divider);

        codeInput = rootView.findViewById(AccountResources.IdRes.ac_sms_code_input);
        // Builds four code boxes and hands codeListener to the widget as its completion listener.
        codeInput.createEditTexts(4, codeListener);

        sendCodeButton = rootView.findViewById(AccountResources.IdRes.ac_btn_get_sms_code);
        // Starts disabled; within this class, only resetSendButton and showError enable it again.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setOnClickListener(this);
    }

    @Override
    public final void setListener(LoginViewListener listener) {
        this.listener = listener;
    }

    @Override
    public final void showResendButton() {
        sendCodeButton.setVisibility(View.VISIBLE);
        sendCodeButton.setText(AccountResources.StringRes.ac_login_phone_re_get_sms_code);
    }

    @Override
    public final void disableSendButton() {
        sendCodeButton.setEnabled(false);
        countingDown = true;
    }

    @Override
    public final void playEnterAnimation() {
        sendCodeButton.setVisibility(View.VISIBLE);
        sendCodeButton.setEnabled(false);
        codeInput.setVisibility(View.VISIBLE);
        countingDown = true;

        //play animations.
        List<ObjectAnimator> animators = new ArrayList<>();
        // The avatar shrinks to 68% while rising 30dp; the phone input and divider shrink to 80%
        // while rising 68dp.
        float transY = ViewUtil.dipToPx(context, 30.0F);
        addScaleAnimators(avatar, 0.68F, transY, animators);
        transY = ViewUtil.dipToPx(context, 68.0F);
        addScaleAnimators(phoneInput, 0.8F, transY, animators);
        addScaleAnimators(divider, 0.8F, transY, animators);
        // The code input fades in from alpha 0 while rising 68dp. The send button starts from 100,
        // so it only rises and gets no alpha animator.
        addFadeAnimators(codeInput, 0, 100, transY, animators);
        addFadeAnimators(sendCodeButton, 100, 100, transY, animators);

        AnimatorSet set = new AnimatorSet();
        // A duration set on the AnimatorSet applies to every child animator, so all parts run
        // together for 600 ms.
        set.setDuration(600);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(animators.toArray(new ObjectAnimator[animators.size()]));
        set.start();
    }

    @Override
    public final void startCountdown() {
        // Posted so the keyboard is requested on a later turn of the code input's message queue,
        // not inside this call.
        codeInput.post(new SmsFocusTask(this));
        PhoneLoginViewModel vm = viewModel;
        SmsCountdownListener smsCountdownListener = new SmsCountdownListener(this);
        // viewModel must be non-null here. The timer is created once and kept on the model: 60000
        // ms total with 1000 ms ticks gives 60 ticks. A new listener is built on every call, but
        // only the first one reaches the timer, because later calls restart the stored timer.
        if (vm.countDownTimer == null) {
            vm.countDownTimer = new SmsCountdownTimer(vm, 60000L, 1000L, smsCountdownListener);
        }
        vm.countDownTimer.start();
        countingDown = true;
    }

    @Override
    public final void showCountdown() {
        // Unlike playEnterAnimation, this removes the button from layout (GONE) while the
        // countdown shows.
        sendCodeButton.setVisibility(View.GONE);
        sendCodeButton.setEnabled(false);
        codeInput.setVisibility(View.VISIBLE);
        countingDown = true;
    }

    @Override
    public final void resetSendButton() {
        sendCodeButton.setVisibility(View.VISIBLE);
        // Re-enables sending with the re-get text, then clears the code boxes and refocuses them
        // for a fresh entry.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText(AccountResources.StringRes.ac_login_phone_re_get_sms_code);
        codeInput.setVisibility(View.VISIBLE);
        codeInput.setText("");
        codeInput.showSoftKeyboard();
        countingDown = false;
    }

    @Override
    public final void showError(String error) {
        ToastUtils.showToast(error);
        // Re-enabled so the user can request a code again after the failure.
        sendCodeButton.setEnabled(true);
        countingDown = false;
    }

    @Override
    public final void onVerifyFailed() {
        // Clears the wrong code but leaves countingDown and the button's enabled state unchanged.
        codeInput.setText("");
        codeInput.showSoftKeyboard();
        sendCodeButton.setVisibility(View.VISIBLE);
        ToastUtils.showToastResource(AccountResources.StringRes.ac_login_sms_code_verify_error);
    }

    @Override
    public final void onLoginReady() {
        if (listener != null) {
            listener.onLoginReady();
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == AccountResources.IdRes.ac_btn_get_sms_code) {
            // The trimmed text is sent as is; no format check happens at this point.
            String phone = phoneInput.getText().toString().trim();
            if (viewModel != null) {
                PhoneLoginViewModel vm = viewModel;
                vm.prepare();
                SmsLoginController controller = vm.smsController;
                // A message with code 1, carrying the number under "mobile", is dispatched to the
                // controller, after prepare() has run.
                Message message = controller.createMessage(1);
                Bundle data = new Bundle();
                data.putString("mobile", phone);
                message.setData(data);
                controller.dispatch(message);
            }
        }
    }

    @Override
    public final View getView() {
        return rootView;
    }

    @Override
    public final String getTitle() {
        return context.getString(AccountResources.StringRes.ac_txt_login);
    }

    @Override
    public final void start(Bundle params) {
        // Reports the SMS login start before filling any fields; params must be non-null.
        LoginReporter.reportLoginStart(LoginScene.SMS_LOGIN);
        if (params.containsKey("mobile")) {
            String mobile = params.getString("mobile");
            phoneInput.setText(mobile);
            // A recognised phone number is shown masked; any other prefilled text has its
            // transformation removed so it displays plainly.
            if (AccountTypeChecker.isPhoneNumber(mobile)) {
                phoneInput.setTransformationMethod(SensitiveDataMasker.MaskTransformationMethod.getInstance());
            } else {
                phoneInput.setTransformationMethod(null);
            }
        }
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void requestLogin(LoginParam param, LoginCallback handler) {
        // The handler stays until the next request replaces it, and it receives the later onError
        // or onLoginSuccess. Without a listener, the request is not forwarded, but the handler is
        // still stored.
        loginHandler = handler;
        if (listener != null) {
            listener.onLoginRequest(param);
        }
    }

    @Override
    public final void onError(int errorCode, String msg) {
        // The code boxes are cleared even when no handler is registered; errors are reported under
        // the phone login type.
        codeInput.setText("");
        if (loginHandler != null) {
            loginHandler.onLoginError(LoginType.PHONE.value, msg, errorCode);
        }
    }

    @Override
    public final void onLoginSuccess(LoginInfo account) {
        if (loginHandler != null) {
            loginHandler.onLoginSuccess(account);
        }
    }

    private static void addScaleAnimators(View view, float target, float transY, List<ObjectAnimator> animators) {
        // Scales both axes from 1 to target and moves the view from its current translationY w to
        // -(w + transY). For example, with w at 0 and transY at 30 px, the view ends at -30.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, target);
        animators.add(scaleX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, target);
        animators.add(scaleY);
        float w = view.getTranslationY();
        ObjectAnimator transy = ObjectAnimator.ofFloat(view, "translationY", w, -(w + transY));
        animators.add(transy);
    }

    private static void addFadeAnimators(View view, float from, float to, float transY, List<ObjectAnimator> animators) {
        // A start value of 100 skips the alpha animator, so such a view only moves. Its
        // translation follows the same rule as addScaleAnimators.
        if (from != 100) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", from, 100);
            animators.add(alpha);
        }
        float w = view.getTranslationY();
        ObjectAnimator transy = ObjectAnimator.ofFloat(view, "translationY", w, -(w + transY));
        animators.add(transy);
    }
}
