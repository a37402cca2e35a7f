/*
 * Builds the account-and-password login page from an inflated layout and hands a login parameter
 * to the registered LoginSelectionListener when the user submits. One shared TextWatcher recolors
 * the divider under each field and enables the login button once both trimmed fields are
 * non-empty. The click handler then applies the stricter space and length checks before
 * submitting. The account field is masked when it is prefilled with a phone number or email, and a
 * delete key on a masked value clears the whole field. The first time the password field gains
 * focus, the header views shrink and the form slides up in one animation.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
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
import cn.brivovia.accountsdk.app.fragment.FragmentLauncher;
import cn.brivovia.accountsdk.app.fragment.util.AccountTypeChecker;
import cn.brivovia.accountsdk.app.fragment.helper.ToastUtil;
import cn.brivovia.accountsdk.app.fragment.model.LoginParamFactory;
import cn.brivovia.accountsdk.app.fragment.model.PwdLoginViewModel;
import cn.brivovia.accountsdk.app.fragment.view.widget.MaskUtils;
import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;
import cn.brivovia.accountsdk.base.env.DebugSwitch;
import cn.brivovia.accountsdk.base.util.DimenUtils;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.stat.StatReporter;
import cn.brivovia.accountsdk.library.network.stat.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码登录视图
 */
public class PwdLoginView implements View.OnClickListener, LoginPage<PwdLoginViewModel> {

    /**
     * Smallest trimmed account length accepted by validateInput; "abc" is refused and "abcd"
     * passes.
     */
    public final static int MIN_ACCOUNT_LENGTH = 4;

    /**
     * Smallest trimmed password length accepted by validateInput; a five-character password is
     * refused.
     */
    public final static int MIN_PASSWORD_LENGTH = 6;

    private static final String TAG = "PwdLoginView";

    private View rootView;

    private ARoundImageView avatarView;
    /**账号输入框*/
    private EditText accountInput;
    /**密码输入框的布局*/
    private View passwordLayout;
    /**密码输入框*/
    private EditText passwordInput;
    /**账号输入框下面的一条线*/
    private View accountDivider;
    /**密码输入框下面的一条线*/
    private View passwordDivider;
    /**忘记密码按钮*/
    private View forgetPasswordView;
    /**登录按钮*/
    private TextView loginButton;

    private Context context;

    private PwdLoginViewModel viewModel;

    private LoginSelectionListener listener;

    /**
     * Stays null until the password field first gains focus and is never reset, so the slide-up
     * animation runs at most once per view instance.
     */
    private AnimatorSet animatorSet;

    public PwdLoginView(Context context) {
        this.context = context;
        // Inflated without a parent; the tree is handed out through getView for the caller to
        // attach.
        View contentView = LayoutInflater.from(context).inflate(AccountResources.LayoutRes.account_password_login_layout, null, false);
        initViews(contentView);
    }

    private void initViews(View rootView) {
        this.rootView = rootView;
        avatarView = rootView.findViewById(AccountResources.IdRes.ac_ic_avatar);
        avatarView.setShapeType(0);
        avatarView.setImageDrawable(ContextCompat.getDrawable(context, AccountResources.DrawableRes.ac_ng_logo_icon));
        accountInput = rootView.findViewById(AccountResources.IdRes.ac_account_input);
        accountDivider = rootView.findViewById(AccountResources.IdRes.view_account_divider);
        passwordLayout = rootView.findViewById(AccountResources.IdRes.layout_pwd_input);
        passwordInput = rootView.findViewById(AccountResources.IdRes.ac_pwd_input);
        passwordDivider = rootView.findViewById(AccountResources.IdRes.view_pwd_divider);
        forgetPasswordView = rootView.findViewById(AccountResources.IdRes.ac_iv_forget_passwd);
        forgetPasswordView.setOnClickListener(this);
        // The same watcher is added to both inputs, so an edit in either field recomputes the
        // dividers and button state for both.
        accountInput.addTextChangedListener(textWatcher);
        accountInput.setOnKeyListener(keyListener);
        loginButton = rootView.findViewById(AccountResources.IdRes.ac_btn_pwd_login);
        passwordInput.addTextChangedListener(textWatcher);
        // Only gaining focus matters; losing focus does nothing, and the views stay in their
        // animated position.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (animatorSet == null) {
                        startAnimation();
                    }
                }
            }
        });

        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When validation fails, a toast is shown and nothing is sent to the listener.
        if (id == AccountResources.IdRes.ac_btn_pwd_login) {
            if (validateInput()) {
                submitLogin();
            }
        } else if (id == AccountResources.IdRes.ac_iv_forget_passwd) {
            // The address is the configured base string with the debug suffix appended, opened as
            // a web page titled with the forgot-password string.
            String url = context.getString(AccountResources.StringRes.ac_forget_passwd_url) + DebugSwitch.getUrlSuffix();
            FragmentLauncher.openWebPage(context.getString(AccountResources.StringRes.ac_title_forget_passwd), false, url);
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears. Input is
     * trimmed first, so leading and trailing spaces are ignored and only inner spaces fail: "ab
     * cd" is refused for the space, while "  abcd  " becomes "abcd" and passes the length check.
     * The password is trimmed the same way before its length test.
     */
    private boolean validateInput() {
        String accountName = accountInput.getText().toString().trim();
        if(accountName.contains(" ")){
            ToastUtil.showToast(AccountResources.StringRes.ac_login_name_had_space);
            return false;
        }
        if (accountName.length() < MIN_ACCOUNT_LENGTH) {
            ToastUtil.showToast(AccountResources.StringRes.ac_login_name_too_shot);
            return false;
        }
        String passwordStr = passwordInput.getText().toString().trim();
        if (passwordStr.length() < MIN_PASSWORD_LENGTH) {
            ToastUtil.showToast(AccountResources.StringRes.ac_login_passwd_too_shot);
            return false;
        }
        return true;
    }

    /**
     * Reads and trims both fields again rather than reusing validateInput's values, so the trimmed
     * password is what goes into the parameter. Without a listener the submit is dropped silently.
     */
    private void submitLogin() {
        String accountName = accountInput.getText().toString().trim();
        String passwordStr = passwordInput.getText().toString().trim();
        if (listener != null) {
            listener.onLoginParam(LoginParamFactory.createPasswordLoginParam(accountName, passwordStr));
        }
    }

    @Override
    public void setListener(LoginSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String errorMsg) {
        // A failed login wipes only the password; the account name stays for a retry.
        passwordInput.getText().clear();
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        // Success does not use loginInfo here; it only tells the listener that a login was
        // requested.
        if (listener != null) {
            listener.onLoginRequested();
        }
    }

    @Override
    public void setViewModel(PwdLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public String getTitle() {
        return context.getString(AccountResources.StringRes.ac_txt_login);
    }

    @Override
    public void onPageShow(Bundle arguments) {
        // Expects a non-null Bundle, since containsKey is called on it directly. The mask decision
        // happens only when "login_name" is present; otherwise the field and its transformation
        // method are left unchanged.
        StatReporter.reportPageShow(Page.PASSWD_LOGIN);
        if (arguments.containsKey("login_name")) {
            String loginName = arguments.getString("login_name");
            accountInput.setText(loginName);
            if (AccountTypeChecker.isPhoneNumber(loginName) || AccountTypeChecker.isEmail(loginName)) {
                accountInput.setTransformationMethod(MaskUtils.MaskingTransformationMethod.getInstance());
            } else {
                accountInput.setTransformationMethod(null);
            }
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are read from the views rather than from s, because this watcher serves
            // both inputs and s is only the field that changed.
            String accountName = accountInput.getText().toString().trim();
            // Clearing the account field drops the mask, so the next typed value shows in plain
            // text.
            if (TextUtils.isEmpty(accountName)) {
                // 如果没有输入，则取消掩码输入
                if (accountInput.getTransformationMethod() != null) {
                    accountInput.setTransformationMethod(null);
                }
                accountDivider.setBackgroundColor(accountDivider.getResources().getColor(AccountResources.ColorRes.account_text_main));
            } else {
                accountDivider.setBackgroundColor(accountDivider.getResources().getColor(AccountResources.ColorRes.account_text_force));
            }

            String passwordStr = passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(passwordStr)) {
                passwordDivider.setBackgroundColor(passwordDivider.getResources().getColor(AccountResources.ColorRes.account_text_main));
            } else {
                passwordDivider.setBackgroundColor(passwordDivider.getResources().getColor(AccountResources.ColorRes.account_text_force));
            }

            // 账号和密码都不为空时登录按钮可点击
            boolean enable = !TextUtils.isEmpty(accountName)
                    && !TextUtils.isEmpty(passwordStr);
            // Only emptiness is checked here, so a one-character account still enables the button;
            // validateInput catches it on click.
            loginButton.setEnabled(enable);
        }
    };

    /**
     * 输入框内输入删除键监听，如果是掩码的输入，按下删除键则清空输入并关闭掩码
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // The field is read on every key event, not only on deletes.
            String accountName = accountInput.getText().toString().trim();
            // 删除键
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (accountInput.getTransformationMethod() != null) {
                    // 不是明文状态，且为邮箱或手机号，则清空并以明文展示
                    if (AccountTypeChecker.isPhoneNumber(accountName) || AccountTypeChecker.isEmail(accountName)) {
                        accountInput.setTransformationMethod(null);
                        accountInput.getText().clear();
                        // Returning true consumes the key, so the default one-character delete
                        // does not also run on the now-empty field.
                        return true;
                    }
                }
            }
            // Any other key, or a delete on unmasked text or text that is neither a phone number
            // nor an email, gets normal handling.
            return false;
        }
    };

    private void startAnimation() {

        List<ObjectAnimator> animators = new ArrayList<>();
        // The header offset is 30dp converted to pixels; starting with no prior translation, the
        // avatar ends 30dp higher and at 68% size.
        float deltaY = DimenUtils.dp2px(context, 30);
        float scale = 0.68f;

        addScaleAnimators(avatarView, scale, deltaY, animators);

        // Form rows move up by 68dp. The account row and its divider also shrink to 80%, while the
        // password row, its divider and the button only slide, which closes the gap.
        deltaY = DimenUtils.dp2px(context, 60 + 8);
        scale = 0.8f;

        addScaleAnimators(accountInput, scale, deltaY, animators);
        addScaleAnimators(accountDivider, scale, deltaY, animators);

        addTranslationAnimator(passwordLayout, deltaY, animators);
        addTranslationAnimator(passwordDivider, deltaY, animators);
        addTranslationAnimator(loginButton, deltaY, animators);

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // All animators start together and share the 600 ms duration and ease-in-out interpolator
        // set on the AnimatorSet.
        animatorSet.playTogether(animators.toArray(new ObjectAnimator[animators.size()]));
        // Run the animations
        animatorSet.start();
    }

    /**
     * Adds three animators for one view: X and Y scale from full size down to scale, and a
     * translation from the view's current value upward.
     */
    private void addScaleAnimators(View view, float scale, float deltaY, List<ObjectAnimator> animators) {
        animators.add(ObjectAnimator.ofFloat(view, "scaleX", 1f, scale));
        animators.add(ObjectAnimator.ofFloat(view, "scaleY", 1f, scale));
        float translationY = view.getTranslationY();
        // The end value is the negation of the current translation plus deltaY; from 0 with deltaY
        // 30 px the view ends at -30, and from 10 it ends at -40.
        animators.add(ObjectAnimator.ofFloat(view, "translationY", translationY, -(translationY + deltaY)));
    }

    /**
     * Uses the same translation rule as addScaleAnimators, without any scaling.
     */
    private void addTranslationAnimator(View view, float deltaY, List<ObjectAnimator> animators) {
        float translationY = view.getTranslationY();
        animators.add(ObjectAnimator.ofFloat(view, "translationY", translationY, -(translationY + deltaY)));
    }
}
