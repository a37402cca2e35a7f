/*
 * Drives the SMS-code login page: the user types a phone number, requests a code, and the code is
 * verified once it is entered. The view model receives this object through setView and then steers
 * the page by calling the LoginUiListener callbacks. Those callbacks show or hide the request
 * button, toggle it, and set the countingDown flag. The phone TextWatcher reads that flag and
 * enables the request button only for an 11-character number while no request or countdown is
 * active. Login itself goes to the LoginSelectionListener through login, and the callback passed
 * there is kept so later error and success results can be forwarded.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.fragment.util.AccountTypeChecker;
import cn.brivovia.accountsdk.app.fragment.helper.ToastUtil;
import cn.brivovia.accountsdk.app.fragment.model.PhoneLoginViewModel;
import cn.brivovia.accountsdk.app.fragment.view.sms.LoginUiListener;
import cn.brivovia.accountsdk.app.fragment.view.widget.MaskUtils;
import cn.brivovia.accountsdk.app.fragment.view.widget.MultiEditLayout;
import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;
import cn.brivovia.accountsdk.base.util.DimenUtils;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.stat.StatReporter;
import cn.brivovia.accountsdk.library.network.stat.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信登录视图，输入手机号后在该界面获取验证码，验证码输入完成后进行登录
 */
public class SmsLoginView implements View.OnClickListener, LoginUiListener, LoginPage<PhoneLoginViewModel> {

    private static final String TAG = "SMSCodeLoginView";

    /**手机验证码输入框长度*/
    private static final int SMS_CODE_LENGTH = 4;

    /**手机号长度*/
    private static final int PHONE_NUMBER_LENGTH = 11;

    private View rootView;

    private ARoundImageView avatarView;

    /**手机号输入框*/
    private EditText phoneInput;

    private View phoneDivider;

    /**
     * Split code input, set up in initViews with SMS_CODE_LENGTH cells; it reports the entered
     * code through smsCodeInputListener.
     */
    private MultiEditLayout smsCodeInput;

    private TextView getSmsCodeButton;

    /**验证码是否正在获取或倒计时*/
    private boolean countingDown = false;

    /**
     * Set only through setViewModel. The request and verify calls are skipped while it is null,
     * but onDispatchDone uses it directly, so that callback requires a model to have been set.
     */
    private PhoneLoginViewModel viewModel;

    private Context context;

    /**登录选项监听器*/
    private LoginSelectionListener listener;

    public SmsLoginView(Context context) {
        this.context = context;
        // Inflated without a parent; callers attach the tree they get from getView.
        View contentView = LayoutInflater.from(context).inflate(AccountResources.LayoutRes.account_phone_login_layout, null, false);
        initViews(contentView);
    }

    @Override
    public void setListener(LoginSelectionListener listener) {
        this.listener = listener;
    }

    private Resources getResources() {
        return context.getResources();
    }

    private void initViews(View rootView) {
        this.rootView = rootView;
        avatarView = rootView.findViewById(AccountResources.IdRes.ac_ic_avatar);
        avatarView.setShapeType(0);
        avatarView.setImageDrawable(ContextCompat.getDrawable(context, AccountResources.DrawableRes.ac_ng_logo_icon));

        phoneInput = rootView.findViewById(AccountResources.IdRes.ac_phone_num_input);
        phoneInput.addTextChangedListener(phoneTextWatcher);
        phoneInput.setOnKeyListener(phoneKeyListener);
        phoneDivider = rootView.findViewById(AccountResources.IdRes.view_phone_divider);
        smsCodeInput = rootView.findViewById(AccountResources.IdRes.ac_sms_code_input);
        smsCodeInput.setup(SMS_CODE_LENGTH, smsCodeInputListener);
        getSmsCodeButton = rootView.findViewById(AccountResources.IdRes.ac_btn_get_sms_code);
        // Starts disabled; only the phone watcher and the onDispatch and onError callbacks enable
        // it.
        getSmsCodeButton.setEnabled(false);
        getSmsCodeButton.setOnClickListener(this);
    }

    @Override
    public void onIdle() {
        // Returns the button to its re-request label without changing its enabled state or
        // countingDown.
        getSmsCodeButton.setVisibility(View.VISIBLE);
        getSmsCodeButton.setText(AccountResources.StringRes.ac_login_phone_re_get_sms_code);
    }

    @Override
    public void onRequestCode() {
        // Disables the button and sets countingDown, which keeps the watcher from re-enabling it
        // while the request is in flight.
        getSmsCodeButton.setEnabled(false);
        countingDown = true;
    }

    @Override
    public void onLoginStart() {
        // Makes the code input visible and runs the slide-up animation; each call builds a fresh
        // animation.
        getSmsCodeButton.setVisibility(View.VISIBLE);
        getSmsCodeButton.setEnabled(false);

        smsCodeInput.setVisibility(View.VISIBLE);
        countingDown = true;

        animateIn();
    }

    @Override
    public void onDispatchDone() {
        // Focusing is posted to the view's queue, so it runs after the current call returns rather
        // than inside it.
        smsCodeInput.post(new Runnable() {
            @Override
            public void run() {
                smsCodeInput.focusFirst();
            }
        });
        // Each tick rewrites the button label from the wait-string template, with the tick value
        // as text; this view neither stops the countdown nor restores the label itself.
        viewModel.startCountdown(new PhoneLoginViewModel.TickListener() {
            @Override
            public void onTick(long tick) {
                getSmsCodeButton.setText(getResources().getString(AccountResources.StringRes.ac_login_phone_wait_sms_code, "" + tick));
            }
        });
        countingDown = true;
    }

    @Override
    public void onLoginSuccess() {
        // Hides the request button entirely and keeps the code input visible; countingDown stays
        // true, so phone edits cannot enable the hidden button.
        getSmsCodeButton.setVisibility(View.GONE);
        getSmsCodeButton.setEnabled(false);
        smsCodeInput.setVisibility(View.VISIBLE);
        countingDown = true;
    }

    @Override
    public void onDispatch() {
        // Resets for a new code: the button becomes visible, enabled and relabeled, and the code
        // is cleared with the first cell focused. Setting countingDown to false lets phone edits
        // toggle the button again.
        getSmsCodeButton.setVisibility(View.VISIBLE);
        getSmsCodeButton.setEnabled(true);
        getSmsCodeButton.setText(AccountResources.StringRes.ac_login_phone_re_get_sms_code);
        smsCodeInput.setVisibility(View.VISIBLE);
        smsCodeInput.setText("");
        smsCodeInput.focusFirst();
        countingDown = false;
    }

    @Override
    public void onError(String message, int statusCode, Bundle bundle) {
        // Shows the server message and re-enables the request button so the user can try again;
        // the code input is left as it is.
        ToastUtil.showToast(message);
        getSmsCodeButton.setEnabled(true);
        countingDown = false;
    }

    @Override
    public void onLoginFailed() {
        // Clears the wrong code and refocuses the first cell for re-entry; the button's enabled
        // state and countingDown are not changed.
        smsCodeInput.setText("");
        smsCodeInput.focusFirst();
        getSmsCodeButton.setVisibility(View.VISIBLE);
        ToastUtil.showToast(AccountResources.StringRes.ac_login_sms_code_verify_error);
    }

    @Override
    public void onClick(View v) {
        // Sends the trimmed phone text as it is; the watcher's 11-character gate is what normally
        // keeps shorter numbers from reaching this point.
        if (v.getId() == AccountResources.IdRes.ac_btn_get_sms_code) {
            // 点击获取验证码
            requestSmsCode(phoneInput.getText().toString().trim());
        }
    }

    @Override
    public void setViewModel(PhoneLoginViewModel viewModel) {
        this.viewModel = viewModel;
        // Registering this view lets the model call back the LoginUiListener methods; a null model
        // is stored but not registered.
        if (this.viewModel != null) {
            this.viewModel.setView(this);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void refresh() {

    }

    @Override
    public String getTitle() {
        return context.getString(AccountResources.StringRes.ac_txt_login);
    }

    @Override
    public void onPageShow(Bundle arguments) {
        // Expects a non-null Bundle. With a valid phone number in "mobile", the field is filled
        // and masked; an invalid value is not shown and only clears the mask.
        StatReporter.reportPageShow(Page.SMS_LOGIN);
        if (arguments.containsKey("mobile")) {
            String mobile = arguments.getString("mobile");
            if (AccountTypeChecker.isPhoneNumber(mobile)) {
                phoneInput.setText(mobile);
                phoneInput.setTransformationMethod(MaskUtils.MaskingTransformationMethod.getInstance());
            } else {
                phoneInput.setTransformationMethod(null);
            }
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    private MultiEditLayout.OnEditCompleteListener smsCodeInputListener = new MultiEditLayout.OnEditCompleteListener() {
        @Override
        public void onComplete(String message) {
            // 验证码输入完成，直接去登录
            String phoneNum = phoneInput.getText().toString().trim();
            // The phone number is re-checked only by length: with 10 characters the completed code
            // is ignored silently and nothing is sent.
            if (phoneNum.length() != PHONE_NUMBER_LENGTH) {
                return;
            }
            // message holds the entered code and goes to the model together with the trimmed phone
            // number.
            verifySmsCode(phoneNum, message);
        }
    };

    /**
     * 手机号输入框的监听
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The length is taken after trimming, so inner spaces still count: "138 0000 0000" is
            // 13 characters and does not enable the button.
            String text = phoneInput.getText().toString().trim();
            // Stays 0 for empty input, so an empty field can never enable the button.
            int number = 0;

            if (TextUtils.isEmpty(text)) {
                // 如果没有输入，则取消掩码显示
                if (phoneInput.getTransformationMethod() != null) {
                    phoneInput.setTransformationMethod(null);
                }

                phoneDivider.setBackgroundColor(phoneDivider.getResources().getColor(AccountResources.ColorRes.account_text_main));
            } else {
                number = text.length();
                phoneDivider.setBackgroundColor(phoneDivider.getResources().getColor(AccountResources.ColorRes.account_text_force));
            }

            boolean enable = false;
            // Both conditions are needed: exactly 11 characters, and no request or countdown in
            // progress. With 10 or 12 characters the button is disabled.
            if (!countingDown && number == PHONE_NUMBER_LENGTH) {
                enable = true;
            }
            // 设置获取验证码按钮是否可以点击
            getSmsCodeButton.setEnabled(enable);
        }
    };

    /**
     * 输入框内输入删除键监听，如果是掩码的输入，按下删除键则清空输入并关闭掩码
     */
    private View.OnKeyListener phoneKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            String phoneNum = phoneInput.getText().toString().trim();
            // 删除键
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (phoneInput.getTransformationMethod() != null) {
                    // 不是明文状态，且为手机号，则清空并以明文展示
                    if (AccountTypeChecker.isPhoneNumber(phoneNum)) {
                        phoneInput.setTransformationMethod(null);
                        // Clears the whole masked number instead of deleting one hidden digit;
                        // returning true stops the default delete from also running.
                        phoneInput.getText().clear();
                        return true;
                    }
                }
            }
            // Other keys, and deletes on plain text or text that is not a phone number, get normal
            // handling.
            return false;
        }
    };

    private void requestSmsCode(String phoneNum) {
        // Without a model the click does nothing.
        if (viewModel != null) {
            viewModel.requestSmsCode(phoneNum);
        }
    }

    private void verifySmsCode(String phoneNum, String smsCode) {
        if (viewModel != null) {
            viewModel.requestVerification(phoneNum, smsCode);
        }
    }


    /**
     * Stored by login. It stays null until then, so errors or success before that
     * point are not forwarded.
     */
    private LoginStateCallback loginCallback;

    /**
     * The callback replaces any earlier one, so only the most recent login call receives later
     * results; the parameter is passed on unchanged to the listener.
     */
    @Override
    public void login(LoginParam param, LoginStateCallback callback) {
        // 保存登录回调，并将登录参数交给监听器
        this.loginCallback = callback;
        if (listener != null) {
            listener.onLoginParam(param);
        }
    }

    @Override
    public void onError(int code, String errorMsg) {
        // 短信登录失败，清空短信验证码输入
        smsCodeInput.setText("");

        if (loginCallback != null) {
            // Errors are reported under the phone login type, with the given message and code.
            loginCallback.onErrorDetail(LoginType.PHONE.typeName(), errorMsg, code);
        }
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        if (loginCallback != null) {
            loginCallback.onSuccess(loginInfo);
        }
    }

    @Override
    public void onVerify() {
        // Verification only tells the listener that a login was requested; no parameter is sent
        // from here.
        if (listener != null) {
            listener.onLoginRequested();
        }
    }

    private void animateIn() {
        List<ObjectAnimator> animators = new ArrayList<>();
        // The avatar rises by 30dp converted to pixels and shrinks to 68%; the phone row and its
        // divider then rise 68dp and shrink to 80%.
        float deltaY = DimenUtils.dp2px(context, 30);
        float scale = 0.68f;

        addScaleAnimators(avatarView, scale, deltaY, animators);

        deltaY = DimenUtils.dp2px(context, 60 + 8);
        scale = 0.8f;

        addScaleAnimators(phoneInput, scale, deltaY, animators);
        addScaleAnimators(phoneDivider, scale, deltaY, animators);

        // The code input fades in from alpha 0 while sliding up with the phone row; the request
        // button gets equal start and end values, so it only slides.
        addAlphaAnimators(smsCodeInput, 0, 100, deltaY, animators);

        addAlphaAnimators(getSmsCodeButton, 100, 100, deltaY, animators);

        // All animators run together for 600 ms with ease-in-out timing.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators.toArray(new ObjectAnimator[animators.size()]));
        // Run the animations
        animatorSet.start();
    }

    /**
     * Scales X and Y from 1 down to scale and moves the view from its current translation to
     * -(current + deltaY); from 0 with deltaY 30 px it ends at -30.
     */
    private void addScaleAnimators(View view, float scale, float deltaY, List<ObjectAnimator> animators) {
        animators.add(ObjectAnimator.ofFloat(view, "scaleX", 1f, scale));
        animators.add(ObjectAnimator.ofFloat(view, "scaleY", 1f, scale));
        float translationY = view.getTranslationY();
        animators.add(ObjectAnimator.ofFloat(view, "translationY", translationY, -(translationY + deltaY)));
    }

    private void addAlphaAnimators(View view, float start, float end, float deltaY, List<ObjectAnimator> animators) {
        // Equal start and end values skip the alpha animator, leaving only the translation.
        if (start != end) {
            animators.add(ObjectAnimator.ofFloat(view, "alpha", start, end));
        }
        float translationY = view.getTranslationY();
        animators.add(ObjectAnimator.ofFloat(view, "translationY", translationY, -(translationY + deltaY)));
    }
}
