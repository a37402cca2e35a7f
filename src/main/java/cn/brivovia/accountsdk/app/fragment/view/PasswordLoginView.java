/*
 * Builds the password login page. The constructor inflates the layout, looks up the widgets and
 * wires LoginButtonWatcher, AccountKeyListener and PasswordFocusListener, which read and change
 * this class's package-private widget fields directly. onClick validates the input locally and
 * then hands a LoginParam to the LoginViewListener. The outer code reports back through onError,
 * which clears the password, and onLoginSuccess, which is forwarded as onLoginReady. start takes a
 * Bundle that may carry a login name to prefill and possibly mask.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.fragment.PageNavigator;
import cn.brivovia.accountsdk.app.fragment.model.BaseViewModel;
import cn.brivovia.accountsdk.app.fragment.model.PwdLoginViewModel;
import cn.brivovia.accountsdk.app.fragment.util.AccountTypeChecker;
import cn.brivovia.accountsdk.app.fragment.util.ToastUtils;
import cn.brivovia.accountsdk.app.fragment.view.widget.SensitiveDataMasker;
import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;
import cn.brivovia.accountsdk.base.core.GlobalConfig;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.report.LoginReporter;

import java.util.List;

/**
 * 登录输入界面
 */
public final class PasswordLoginView implements View.OnClickListener, LoginView {

    private PwdLoginViewModel viewModel; //视图状态

    // 界面通知监听器
    private LoginViewListener listener;

    // 界面上下文
    Context context;

    // 根视图界面
    private View rootView;
    // 头像标签
    ARoundImageView avatar;
    // 账号登录框
    EditText accountInput;
    // 细分割线
    View accountDivider;
    // 密码框控件
    EditText passwordInput;
    // 密码下面的分割线
    View passwordDivider;
    // 找回密码按钮
    private View forgetPasswordIcon;
    // 登录按钮
    TextView loginButton;
    // 输入框布局
    View accountLayout;

    /**
     * This is created lazily by PasswordFocusListener on the first password focus and is never
     * reset here, so it stays non-null and keeps the entrance animation from replaying.
     */
    AnimatorSet animatorSet;

    /**
     * 登录界面按钮点亮规则监听器
     */
    private TextWatcher textWatcher = new LoginButtonWatcher(this);

    /**
     * 用户输入删除键一键删除处理
     */
    private View.OnKeyListener keyListener = new AccountKeyListener(this);

    @Override
    public final void setViewModel(BaseViewModel viewModel) {
        // The cast throws ClassCastException if any other BaseViewModel subclass is passed in.
        this.viewModel = (PwdLoginViewModel) viewModel;
    }

    /**
     * The field initializers for textWatcher and keyListener run before this body, so both
     * listeners already exist when they are registered below.
     */
    public PasswordLoginView(Context context) {
        // 第一步：保存上下文
        this.context = context;
        // 第二步：载入界面布局文件，并获取相应的控件对象
        rootView = LayoutInflater.from(this.context)
                .inflate(AccountResources.LayoutRes.account_password_login_layout, null, false);
        avatar = (ARoundImageView) rootView.findViewById(AccountResources.IdRes.ac_ic_avatar);
        avatar.setShapeType(0);
        avatar.setImageDrawable(ContextCompat.getDrawable(this.context, AccountResources.DrawableRes.ac_ng_logo_icon));

        accountInput = (EditText) rootView.findViewById(AccountResources.IdRes.ac_account_input);
        accountDivider = rootView.findViewById(AccountResources.IdRes.view_account_divider);

        accountLayout = rootView.findViewById(AccountResources.IdRes.layout_pwd_input);
        // 密码输入框
        passwordInput = (EditText) rootView.findViewById(AccountResources.IdRes.ac_pwd_input);
        passwordDivider = rootView.findViewById(AccountResources.IdRes.view_pwd_divider);
        // 找回密码按钮
        forgetPasswordIcon = rootView.findViewById(AccountResources.IdRes.ac_iv_forget_passwd);
        // This object is the click listener for both the forget-password icon and the login
        // button, so onClick tells them apart by view id.
        forgetPasswordIcon.setOnClickListener(this);

        // 为登录账号输入框添加监听器
        accountInput.addTextChangedListener(textWatcher);
        // 为登录账号输入框添加键盘监听器
        accountInput.setOnKeyListener(keyListener);

        // 登录按钮
        loginButton = (TextView) rootView.findViewById(AccountResources.IdRes.ac_btn_pwd_login);


        // 为密码输入框添加监听器
        passwordInput.addTextChangedListener(textWatcher);

        // The listener only reacts to focus gain, and only until animatorSet has been built.
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));


        // 为登录按钮添加点击处理过程
        loginButton.setOnClickListener(this);
    }

    /**
     * Validation stops at the first failing rule and shows only that rule's toast. The order is: a
     * space inside the account, then an account shorter than 4 characters, then a password shorter
     * than 6. For example, account "abc" with password "12" shows only the too-short-name toast.
     * Because the text is trimmed first, leading and trailing spaces never trigger the space
     * check; only inner spaces do.
     */
    @Override
    public final void onClick(View v) {
        // 获取当前按钮的ID
        int id = v.getId();

        // 如果点击的是登录按钮
        if (id == AccountResources.IdRes.ac_btn_pwd_login) {
            // 第一步：验证账号信息是否有效
            boolean valid = false;

            // 用户输入的账号
            String account = this.accountInput.getText().toString().trim();

            // 验证账号中是否含有空格，如果有则输出提示
            if (account.contains(" ")) {
                // 输出登录名包含空格的提示消息
                ToastUtils.showToastResource(AccountResources.StringRes.ac_login_name_had_space);
            }
            else if (account.length() < 4) { // 如果账号长度小于4
                // 输出账号长度太短的消息
                ToastUtils.showToastResource(AccountResources.StringRes.ac_login_name_too_shot);
            }
            else if (this.passwordInput.getText().toString().trim().length() < 6) {
                // 输出密码长度太短的信息
                ToastUtils.showToastResource(AccountResources.StringRes.ac_login_passwd_too_shot);
            }
            else {
                // 登录信息正确
                valid = true;
            }

            // 如果登录信息正确
            if (valid) {
                // 用户输入的账号
                account = this.accountInput.getText().toString().trim();
                // 用户输入的密码
                String passwd = this.passwordInput.getText().toString().trim();

                // 向外层通知可以发送账号登录的请求
                if (listener != null) {
                    // The request is built only when a listener is set; without one, valid input
                    // produces no request and no message.
                    LoginParam param = new LoginParam(LoginType.UC);
                    param.account = account;
                    param.passwd = passwd;
                    // isUserManual is set to true because this request comes from the user
                    // pressing the login button.
                    param.isUserManual = true;
                    listener.onLoginRequest(param);
                }
            }
        }
        else if (id == AccountResources.IdRes.ac_iv_forget_passwd) {
            // 点击忘记密码
            String url = context.getString(AccountResources.StringRes.ac_forget_passwd_url) + GlobalConfig.getPartner();
            // The page URL is the forget-password base string with GlobalConfig's partner value
            // appended directly, with no separator added here.
            PageNavigator.openWebPage(context.getString(AccountResources.StringRes.ac_title_forget_passwd), false, url);
        }
    }

    @Override
    public final void setListener(LoginViewListener listener) {
        this.listener = listener;
    }

    /**
     * The error code and reason are not used; only the password is cleared, so the account stays
     * filled in for a retry.
     */
    @Override
    public final void onError(int code, String reason) {
        // 清空密码输入框
        passwordInput.getText().clear();
    }

    @Override
    public final void onLoginSuccess(LoginInfo ui) {
        if (listener != null) {
            // Success is only passed on as onLoginReady; LoginInfo is not read here.
            listener.onLoginReady();
        }
    }

    @Override
    public final View getView() {
        return rootView;
    }

    @Override
    public final String getTitle() {
        // The page title is the localized login string resolved from this view's context.
        return context.getString(AccountResources.StringRes.ac_txt_login);
    }

    /**
     * 显示账号登录界面
     * @param bundle 登录配置
     */
    @Override
    public final void start(Bundle bundle) {
        // 上报开始登录
        LoginReporter.reportLoginStart(cn.brivovia.accountsdk.library.network.stat.LoginType.PASSWD_LOGIN);

        // 判断是否携带了用户账号信息，如果有，则直接设置在账号登录框中
        if (bundle.containsKey("login_name")) {
            // bundle must be non-null, because containsKey is called on it directly. The key must
            // also match "login_name" exactly.
            String name = bundle.getString("login_name");
            accountInput.setText(name);
            if (AccountTypeChecker.isPhoneNumber(name) || AccountTypeChecker.isEmail(name)) {
                // A name that is a phone number or an email is shown masked through
                // SensitiveDataMasker. The mask is later removed when the field is emptied
                // (LoginButtonWatcher) or cleared with delete (AccountKeyListener).
                accountInput.setTransformationMethod(SensitiveDataMasker.MaskTransformationMethod.getInstance());
            }
            else {
                // Any other name is shown in plain text, so a mask left from an earlier start call
                // does not linger.
                accountInput.setTransformationMethod(null);
            }
        }
    }

    @Override
    public final void refresh() {
    }

    /**
     * Adds three animators to the list: scaleX and scaleY from 1 to scale, and translationY from
     * the current offset to -(current + translationY). For example, with a current offset of 0 and
     * 90px the view ends at -90px, which is up. With a current offset of 10 it ends at -(10 + 90)
     * = -100.
     */
    static void addScaleAndTranslationAnimators(View v, float scale, float translationY, List<ObjectAnimator> animatorSet) {
        //缩放
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1F, scale);
        animatorSet.add(scaleX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1F, scale);
        animatorSet.add(scaleY);

        //平移
        float currY = v.getTranslationY();
        ObjectAnimator translationY0 = ObjectAnimator.ofFloat(v, "translationY", currY, -(currY + translationY));
        animatorSet.add(translationY0);
    }

    /**
     * This is the same translation as addScaleAndTranslationAnimators but without scaling, for
     * views that should only slide.
     */
    static void addTranslationAnimator(View v, float translationY, List<ObjectAnimator> animatorSet) {
        float currY = v.getTranslationY();
        ObjectAnimator translationY0 = ObjectAnimator.ofFloat(v, "translationY", currY, -(currY + translationY));
        animatorSet.add(translationY0);
    }
}
