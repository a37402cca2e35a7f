/*
 * Runs a third-party sign-in inside a fragment. Subclasses supply the label, login type, package
 * name and the startLogin call. This base class checks that the app is installed and that the
 * login type is supported, reports stats, and then passes itself to startLogin as the
 * LoginStateCallback. Each outcome (success, error or cancel) goes to onResult as a
 * CallbackBundles bundle and is followed by finishFragment. The cancelled flag is reset when the
 * activity is created and set by a tap or a back press; subclasses read it through isCancelled to
 * decide whether to abort a pending login.
 */
package cn.brivovia.accountsdk.app.fragment.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.fragment.BaseAccountFragment;
import cn.brivovia.accountsdk.app.fragment.CallbackBundles;
import cn.brivovia.accountsdk.app.fragment.LoginViewType;
import cn.brivovia.accountsdk.app.fragment.model.ThirdPartyLoginViewModel;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.facade.LogManager;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.stat.StatReporter;

/**
 * T must be a ThirdPartyLoginViewModel, because isInstalled casts getViewModel to that type.
 */
public abstract class BaseThirdPartyLoginFragment<T extends ThirdPartyLoginViewModel> extends BaseAccountFragment<T> implements LoginStateCallback {
    private String appId;
    private String appSecret;
    /**
     * True once the user backs out by tapping the view or pressing back; onActivityCreated resets
     * it to false.
     */
    private boolean cancelled;

    /**
     * Subclasses call this from onCreate with the matching LoginOption; until then both getters
     * return null.
     */
    protected void setAppCredentials(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    @Override
    public int getLayoutId() {
        return AccountResources.LayoutRes.account_thirdparty_default_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The label view is optional in the layout; when present it shows the provider label
        // followed by the logging text.
        TextView textView = (TextView) view.findViewById(AccountResources.IdRes.ac_tv_label);
        if (textView != null) {
            textView.setText(getLabel() + textView.getResources().getText(AccountResources.StringRes.ac_logging));
        }
        // A tap anywhere on the root view counts as a user cancel, which onDestroy in the
        // subclasses acts on through isCancelled.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });
    }


    private void onCancelClicked() {
        cancelled = true;
        finishFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Resetting here stops an earlier cancel from carrying over into this attempt.
        cancelled = false;

        LoginType loginType = getLoginType();

        boolean installed = isInstalled(getContext());
        boolean loginSupported = AccountContext.getInstance().isLoginTypeSupported(getLoginType());

        // The stat is reported only when the caller passed a view_type argument; without it the
        // login still proceeds.
        Bundle arguments = getArgs();
        if (arguments != null && arguments.containsKey("view_type")) {
            LoginViewType viewType = (LoginViewType) arguments.getSerializable("view_type");
            StatReporter.reportThirdPartyLogin(loginType, installed, LoginViewType.toPage(viewType));
        }

        // The install check runs before the support check, so a missing app yields -301 even if
        // the type is also unsupported (-302).
        if (!installed) {
            onResult(CallbackBundles.buildErrorResult(loginType.typeName(), getLabel() + "没有安装!", -301));
            finishFragment();
            return;
        }

        if (!loginSupported) {
            onResult(CallbackBundles.buildErrorResult(loginType.typeName(), "暂不支持" + getLabel() + "登录~", -302));
            finishFragment();
            return;
        }

        // Preset a cancel result until the third-party login reports back
        onResult(CallbackBundles.buildCancelResult(loginType.typeName()));
        // The fragment itself is the callback, so onSuccess, onErrorDetail and onError2 below
        // receive the provider's outcome.
        startLogin(getActivity(), this);
    }


    @Override
    public boolean handleBackPressed() {
        // Sets the flag before the base handles the press, so a subclass's onDestroy sees
        // isCancelled as true.
        cancelled = true;
        return super.handleBackPressed();
    }

    protected final boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Asks the view model whether the package named by getPackageName is installed.
     */
    public boolean isInstalled(Context context) {
        return ((ThirdPartyLoginViewModel) getViewModel()).isAppInstalled(context, getPackageName());
    }

    @Override
    public void onSuccess(LoginInfo loginInfo) {
        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug("BaseThirdPartyLoginFragment", "onLoginSuccess >>>");
        }
        onResult(CallbackBundles.buildLoginResult(loginInfo));
        finishFragment();
    }

    @Override
    public void onErrorDetail(String loginType,String errorMessage, int errorCode) {
        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug("BaseThirdPartyLoginFragment", "onLoginFailed >>>");
        }
        // A failure also reports a page-show stat for this fragment's login type, with both flags
        // false.
        StatReporter.reportPageShowWithFlags(LoginType.toPage(getLoginType()), false, false);
        // The type name comes from the provider's callback, not from getLoginType.
        onResult(CallbackBundles.buildErrorResult(loginType, errorMessage, errorCode));
        finishFragment();
    }

    @Override
    public void onError2(String loginType) {
        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug("BaseThirdPartyLoginFragment", "onLoginCancelled >>>");
        }
        // Despite its name, onError2 delivers a cancel result, not an error.
        onResult(CallbackBundles.buildCancelResult(loginType));
        finishFragment();
    }

    /**
     * Called only after both checks pass; the activity may be null, and the subclasses shown then
     * return without calling the callback.
     */
    protected abstract void startLogin(Activity act, LoginStateCallback loginCallback);

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract String getLabel();

    protected abstract LoginType getLoginType();

    protected abstract String getPackageName();

    public interface LoginSuccessCallback {
        void onLogin(LoginInfo loginInfo);
    }
}
