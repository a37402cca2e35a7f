/*
 * Shows the login-in-progress screen. It reads a LoginParam from its arguments, runs the login
 * through LoggingViewModel and receives the outcome through the two callback interfaces. On
 * success for a new account it first shows an agreement dialog: accepting continues as a success,
 * and declining reports error -4. On success it builds the result bundle, requests the user
 * profile and posts the bundle 1500 ms later through LoggingBundleRunnable. When the profile
 * arrives, it fills in the avatar and welcome text no sooner than 650 ms after login started.
 * Errors and cancellations deliver their bundle straight away and finish the fragment.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.callback.ImageLoader;
import cn.brivovia.accountsdk.app.fragment.model.LoggingViewModel;
import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;
import cn.brivovia.accountsdk.app.uikit.toolbar.TopToolBar;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.UserProfileCallback;
import cn.brivovia.accountsdk.core.facade.LogManager;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.stat.StatReporter;
import cn.brivovia.accountsdk.webview.ui.AWebView;

/**
 * 登录中，由外层提供登录数据参数
 */
public class LoggingFragment extends BaseAccountFragment<LoggingViewModel> implements
    LoginStateCallback, UserProfileCallback {

    private TopToolBar toolBar;
    ARoundImageView avatarView;
    private TextView labelView;
    /**
     * Set just before the login call. onProfileLoaded measures the elapsed welcome time from this
     * value.
     */
    private long startTime;
    /**
     * Delay, in milliseconds, before the success bundle is posted. It is counted from
     * handleLoginSuccess, not from the moment the profile arrives.
     */
    private final long successDelay = 1500;//登录成功延迟1.5s后发送登录结果
    /**
     * Minimum time, in milliseconds since startTime, before the profile is shown.
     */
    private final long minWelcomeTime = 650;//欢迎展示时至少展示0.65s

    @Override
    public boolean handleBackPressed() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return AccountResources.LayoutRes.account_logging_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.toolBar = (TopToolBar) view.findViewById(AccountResources.IdRes.ac_top_tool_bar);
        this.toolBar.setTitle(view.getResources().getString(AccountResources.StringRes.ac_txt_login));
        // INVISIBLE hides the close button but keeps its space in the toolbar layout.
        this.toolBar.setBtnCloseVisibility(View.INVISIBLE);

        this.avatarView = (ARoundImageView) view.findViewById(AccountResources.IdRes.ac_ic_avatar);
        Context context = getContext();
        if (context != null) {
            // The default avatar is set here, so it stays in place if no profile or image loads
            // later.
            this.avatarView.setImageDrawable(ContextCompat.getDrawable(context,
                AccountResources.DrawableRes.ac_login_def_avatar_img_sytle1));
        }
        this.labelView = (TextView) view.findViewById(AccountResources.IdRes.ac_logging_label);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArgs();
        LoginParam loginParam = args.getParcelable("loginParam");
        // Without a LoginParam, no login is attempted: a cancel result with reason "unknown" is
        // sent and the fragment finishes.
        if (loginParam == null) {
            finishWithBundle(CallbackBundles.buildCancelResult("unknown"));
            return;
        }
        startTime = System.currentTimeMillis();
        if (LogManager.isLoggingEnabled()) LogManager.logDebug("LoggingFragment", "startStLogin...");
        LoggingViewModel loggingViewModel = getViewModel();
        loggingViewModel.login(loginParam, this);
    }

    /**
     * The dialog cannot be cancelled and ignores touches outside it, so it closes only through its
     * two buttons. Each click dismisses it first and then branches on the button id.
     */
    class AgreementDialog implements View.OnClickListener {
        AlertDialog dialog;
        final LoginInfo loginInfo;
        AgreementDialog(LoginInfo loginInfo) {
            this.loginInfo = loginInfo;
        }

        public void show() {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            View view = LayoutInflater.from(activity).inflate(AccountResources.LayoutRes.account_agreement_layout, null, false);
            AWebView wvContent = (AWebView) view.findViewById(AccountResources.IdRes.ac_wv_content);
            wvContent.loadUrl("file:///android_asset/popup.html");

            view.findViewById(AccountResources.IdRes.ac_btn_cancel).setOnClickListener(this);
            view.findViewById(AccountResources.IdRes.ac_btn_config).setOnClickListener(this);
            dialog = new AlertDialog.Builder(activity).setView(view).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
        }

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
            int id = v.getId();
            if (id == AccountResources.IdRes.ac_btn_cancel) {//不同意条款
                StatReporter.reportPullupToggle(false);
                // Declining goes through onErrorDetail with code -4. That shows the failure label
                // and finishes the fragment as any login error does.
                onErrorDetail(loginInfo.loginType.typeName(),
                        "需要同意条款",
                        -4);
            } else if (id == AccountResources.IdRes.ac_btn_config) {//同意条款
                StatReporter.reportPullupToggle(true);
                handleLoginSuccess(loginInfo);
            }
        }
    }

    @Override
    public void onSuccess(LoginInfo info) {
        // Only new accounts see the agreement dialog; existing accounts go straight to the success
        // path.
        if (info.isNewAccount) {
            StatReporter.reportPullupOpen();
            new AgreementDialog(info).show();
        } else {
            handleLoginSuccess(info);
        }
    }

    private void handleLoginSuccess(LoginInfo loginInfo) {
        if (LogManager.isLoggingEnabled()) LogManager.logDebug("LoggingFragment", "onLoginSuccess...");
        // The bundle is built before the profile request. The profile request and the delayed post
        // run independently, so the result goes out after 1500 ms whether or not the profile has
        // loaded.
        final Bundle resultBundle = CallbackBundles.buildLoginResult(loginInfo);
        LoggingViewModel loggingViewModel = getViewModel();
        loggingViewModel.fetchProfile(loginInfo, this);
        TaskPool.execute(TaskMode.UI, new LoggingBundleRunnable(this, resultBundle), successDelay);
    }

    @Override
    public void onErrorDetail(String loginType, String reason, int errorCode) {
        Bundle resultBundle = CallbackBundles.buildErrorResult(loginType, reason, errorCode);
        this.labelView.setText(AccountResources.StringRes.ac_login_fail);
        finishWithBundle(resultBundle);
    }

    /**
     * Unlike onErrorDetail, this keeps the current label and reports a cancel result instead of an
     * error.
     */
    @Override
    public void onError2(String reason) {
        Bundle resultBundle = CallbackBundles.buildCancelResult(reason);
        finishWithBundle(resultBundle);
    }

    void finishWithBundle(final Bundle resultBundle) {
        if (LogManager.isLoggingEnabled()) LogManager.logDebug("LoggingFragment", "onLoginFinish...");
        // The result is handed over first, and only then is the fragment's removal posted.
        onResult(resultBundle);
        finishFragment();
    }

    @Override
    public void onProfileLoaded(final UserProfile profile) {
        long cost = System.currentTimeMillis() - startTime;
        // For example, a cost of 200 ms gives a wait of 450 ms. A cost of exactly 650 ms is not
        // greater than 650, so the wait is 0, and so is any larger cost; in those cases the
        // profile is shown at once.
        long waitTime = cost > minWelcomeTime ? 0 : (minWelcomeTime - cost);
        if (waitTime > 0) {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug("LoggingFragment", "welcome wait time: " + waitTime);
            TaskPool.execute(TaskMode.UI, new Runnable() {
                @Override
                public void run() {
                    showUserProfile(profile);
                }
            }, waitTime);
        } else {
            showUserProfile(profile);
        }
    }

    private void showUserProfile(UserProfile profile) {
        if (LogManager.isLoggingEnabled()) LogManager.logDebug("LoggingFragment", "onUserProfileLoad...");
        // A null profile leaves the default avatar and the in-progress label unchanged.
        if (profile == null) {
            return;
        }
        ImageLoader imageLoader = AccountContext.getInstance().getImageLoader();
        final Context context = getContext();
        // The image loader is used only when one is configured and avatarUri is non-empty. A
        // failed load puts the default avatar back; otherwise the default avatar is set directly.
        if (imageLoader != null && !TextUtils.isEmpty(profile.avatarUri)) {
            imageLoader.loadImage(profile.avatarUri, this.avatarView, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoadFailed(String uri, View imageView, String reason) {
                    if (context != null) {
                        avatarView.setImageDrawable(ContextCompat.getDrawable(context,
                            AccountResources.DrawableRes.ac_login_def_avatar_img_sytle1));
                    }
                }

                @Override
                public void onLoadComplete(String uri, View imageView, Bitmap bitmap) {

                }
            });
        } else {
            if (context != null) {
                this.avatarView.setImageDrawable(ContextCompat.getDrawable(context,
                    AccountResources.DrawableRes.ac_login_def_avatar_img_sytle1));
            }
        }
        // The welcome label is formatted with the nickname and is skipped when the fragment has no
        // context.
        if (context != null) {
            this.labelView.setText(context.getResources().getString(AccountResources.StringRes.ac_welcome_label,
                    profile.nickName));
        }
    }
}
