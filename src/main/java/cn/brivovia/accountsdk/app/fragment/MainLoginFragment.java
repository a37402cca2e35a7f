/*
 * Hosts the login screen. It picks a first page, showing saved-account history when the view model
 * reports a login and the phone/SMS page otherwise. It swaps history, SMS and password pages in
 * one content panel, and launches QQ or WeChat fragments from the third-party icons. Each page
 * reports a LoginParam through LoginSelectionListener; startLogin then runs LoggingFragment and
 * routes its result to the page on display. The outcome is kept in resultBundle and given to
 * onResult when the view is destroyed. Pages are built lazily and cached, and need the context
 * captured in onActivityCreated; a login_type argument can skip them and jump straight into a
 * third-party login ("pulled up").
 */
package cn.brivovia.accountsdk.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.config.LoginOption;
import cn.brivovia.accountsdk.app.fragment.helper.ToastUtil;
import cn.brivovia.accountsdk.app.fragment.model.LoginParamFactory;
import cn.brivovia.accountsdk.app.fragment.model.MainLoginViewModel;
import cn.brivovia.accountsdk.app.fragment.thirdparty.QQLoginFragment;
import cn.brivovia.accountsdk.app.fragment.thirdparty.WeChatLoginFragment;
import cn.brivovia.accountsdk.app.fragment.view.HistoryLoginView;
import cn.brivovia.accountsdk.app.fragment.view.LoginPage;
import cn.brivovia.accountsdk.app.fragment.view.LoginSelectionListener;
import cn.brivovia.accountsdk.app.fragment.view.PwdLoginView;
import cn.brivovia.accountsdk.app.fragment.view.SmsLoginView;
import cn.brivovia.accountsdk.app.uikit.fragment.BaseFragment;
import cn.brivovia.accountsdk.app.uikit.fragment.FragmentCallback;
import cn.brivovia.accountsdk.app.uikit.thirdparty.ThirdPartyLoginView;
import cn.brivovia.accountsdk.app.uikit.toolbar.TopToolBar;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.BundleBuilder;
import cn.brivovia.accountsdk.base.util.DimenUtils;
import cn.brivovia.accountsdk.core.facade.LogManager;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.stat.StatReporter;
import cn.brivovia.accountsdk.library.network.stat.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供登录界面
 *
 */

public class MainLoginFragment extends BaseAccountFragment<MainLoginViewModel>
        implements LoginSelectionListener {
    /**
     * Holds only the current login page; switchLoginView empties it before adding the next one.
     */
    private FrameLayout contentPanel;

    /**
     * Set once in onActivityCreated from the view model; when true, back from a non-history page
     * returns to the history page instead of closing.
     */
    private boolean hasHistory;

    /**
     * Cache of built pages keyed by LoginViewType.typeName(), filled lazily by getLoginView so
     * each page type is built once and keeps its state across switches.
     */
    private Map<String, LoginPage> loginViews = new HashMap<>(2);

    /**
     * Page type on display; lifecycle callbacks and login outcomes are sent to the page of this
     * type.
     */
    private LoginViewType loginViewType = LoginViewType.PHONE;

    private TextView switchTypeView;

    /**
     * Captured in onActivityCreated; getLoginView builds pages with it, so pages must not be
     * created before that.
     */
    private Context context;

    /**
     * Delivered to onResult in onDestroyView; starts as a cancel result and is replaced by
     * onLoginSuccess or onLoginError, so the last login outcome is what gets reported.
     */
    private Bundle resultBundle = CallbackBundles.buildCancelResult("unknown");

    private TopToolBar toolBar;

    private ThirdPartyLoginView thirdPartyView;

    /**
     * True when onActivityCreated jumped straight into a third-party login from the login_type
     * argument; since no page was shown then, a third-party error or cancel closes this fragment.
     */
    private boolean pulledUp;

    /**
     * Set by startLogin and cleared in onLazyLoad; while true the root view is hidden when covered
     * and restored once uncovered.
     */
    private boolean loggingIn;

    public MainLoginFragment() {
    }

    @Override
    public int getLayoutId() {
        return AccountResources.LayoutRes.account_main_login_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (LogManager.isLoggingEnabled()) LogManager.logDebug("MainLoginFragment", "onViewCreated()");

        contentPanel = (FrameLayout) view.findViewById(AccountResources.IdRes.ac_content_panel);
        switchTypeView = (TextView) view.findViewById(AccountResources.IdRes.ac_switch_login_type);

        switchTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchLoginType();
            }
        });

        // An 8 dp margin, converted to pixels for the screen density.
        DimenUtils.setViewMargin(switchTypeView, DimenUtils.dpToPx(getContext(), 8.0F));

        List<LoginOption> loginOptions = AccountContext.getInstance().getLoginOptions();
        thirdPartyView = (ThirdPartyLoginView) view.findViewById(AccountResources.IdRes.ac_view_third_party_login);
        // With no configured options the strip is INVISIBLE, keeping its layout space; with
        // options it is visible even if every option's type is disabled and no icon gets added.
        if (!loginOptions.isEmpty()) {
            thirdPartyView.setVisibility(View.VISIBLE);
            for (LoginOption loginOption : loginOptions) {
                if (AccountContext.getInstance().isLoginTypeEnabled(loginOption.loginType))
                    thirdPartyView.addIconForType(loginOption.loginType);
            }
        } else {
            thirdPartyView.setVisibility(View.INVISIBLE);
        }
        thirdPartyView.setOnClickListener(new ThirdPartyChoiceHandler(this));

        toolBar = (TopToolBar) view.findViewById(AccountResources.IdRes.ac_top_tool_bar);
        toolBar.setBarClickListener(new BackClickListener(this));

    }

    /**
     * Returns true only when it swapped back to the history page; otherwise it finishes the
     * fragment and returns false, so handleBackPressed still runs the base class handling after
     * finishing.
     */
    boolean handleBack() {
        if (hasHistory && loginViewType != LoginViewType.HISTORY) {
            showHistoryLogin();
            return true;
        } else {
            finishFragment();
        }

        return false;
    }

    @Override
    public boolean handleBackPressed() {
        return handleBack() || super.handleBackPressed();
    }

    /**
     * Handles the child's result Bundle by its "result" code: 0 toasts the error message and
     * closes if pulled up, 1 turns the returned LoginInfo into a LoginParam and proceeds as if a
     * page had submitted it, -1 toasts the cancel and closes if pulled up; a null bundle or other
     * code is ignored.
     */
    void onThirdPartySelected(@NonNull final Class<? extends BaseFragment> pageClass, boolean pullUp) {
        // The child is told what launched it: PULLUP for a direct jump, otherwise the page on
        // display.
        LoginViewType currLoginType = (pullUp) ? LoginViewType.PULLUP : loginViewType;

        Bundle args = new BundleBuilder()
                .putSerializable("view_type", currLoginType)
                .getBundle();
        startFragment(pageClass, args, new FragmentCallback.BundleTask() {
            @Override
            public void execute(Bundle result) {
                if (result == null) return;

                final int resultCode = result.getInt("result", -1);
                final String message;
                switch (resultCode) {
                    case 0:
                        message = result.getString("errorMessage");
                        result.getInt("errorCode");
                        ToastUtil.showToast(message);

                        closeIfPulledUp();

                        break;
                    case 1:
                        if (LogManager.isLoggingEnabled())
                            LogManager.logDebug("", "用户授权成功，拉起登录过程界面");

                        LoginInfo loginInfo = LoginInfo.toObject(result);
                        LoginParam loginParam = LoginParamFactory.createLoginParamFromInfo(loginInfo);

                        onLoginParam(loginParam);

                        break;
                    case -1:
                        if (LogManager.isLoggingEnabled())
                            LogManager.logDebug("", "用户取消登录： " + pageClass.getName());
                        ToastUtil.showToast(AccountResources.StringRes.ac_login_cancelled);

                        closeIfPulledUp();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns true when the type has a third-party fragment (QQ or WECHAT) and it was started;
     * false lets callers fall back to the normal pages.
     */
    private boolean tryLoginByType(LoginType loginType, boolean pullUp) {
        if (loginType == LoginType.QQ) {
            onThirdPartySelected(QQLoginFragment.class, pullUp);
            return true;
        } else if (loginType == LoginType.WECHAT) {
            onThirdPartySelected(WeChatLoginFragment.class, pullUp);
            return true;
        }

        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getContext();

        if (LogManager.isLoggingEnabled())
            LogManager.logDebug("MainLoginFragment", "onActivityCreated()");

        Bundle configParams = getArgs();
        if (configParams != null) {
            String loginType = configParams.getString("login_type");
            if (!TextUtils.isEmpty(loginType)) {
                // Example: a login_type that converts to LoginType.QQ starts QQLoginFragment with
                // pullUp true, and the early return skips page setup and receiver registration.
                if (tryLoginByType(LoginType.toLoginType(loginType), true)) {
                    pulledUp = true;
                    return;
                }
            }
        }

        // Saved accounts decide the first page: history when there are any, phone otherwise.
        hasHistory = getViewModel().isLoggedIn();

        if (hasHistory) {
            showHistoryLogin();
        } else {
            showPhoneLoginView();
        }

        // Lets other components switch the visible page through the open_login_view local
        // broadcast handled by OpenLoginViewReceiver; unregistered in onDestroy.
        if (context != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(loginReceiver,
                    new IntentFilter("cn.brivovia.accounts.open_login_view"));
        }
    }

    /**
     * The toggle goes HISTORY to PHONE, PHONE to PASSWORD and PASSWORD to PHONE, reporting a stat
     * event each time; on the PULLUP type it does nothing.
     */
    private void switchLoginType() {
        if (loginViewType == LoginViewType.HISTORY) {
            StatReporter.reportHistoryLoginClick();
            showPhoneLoginView();
        } else if (loginViewType == LoginViewType.PHONE) {
            StatReporter.reportPageClick(Page.PASSWD_LOGIN);
            showPasswordLoginView();
        } else if (loginViewType == LoginViewType.PASSWORD) {
            StatReporter.reportPageClick(Page.SMS_LOGIN);
            showPhoneLoginView();
        }
    }

    private void showHistoryLogin() {
        switchLoginView(LoginViewType.HISTORY, null);
        // Each show method sets the switch label to match where switchLoginType leads from that
        // page.
        switchTypeView.setText(AccountResources.StringRes.ac_login_type_other);
    }

    private void showPhoneLoginView() {
        showPhoneLogin(null);
    }

    private void showPhoneLogin(String mobile) {
        Bundle args = new Bundle();
        // Optional prefill: a non-null mobile is passed as "mobile" to the SMS page's onPageShow.
        if (mobile != null) {
            args.putString("mobile", mobile);
        }

        switchLoginView(LoginViewType.PHONE, args);
        switchTypeView.setText(AccountResources.StringRes.ac_login_type_pwd);
    }

    private void showPasswordLoginView() {
        showPasswordLogin(null);
    }

    private void showPasswordLogin(String identity) {
        Bundle args = new Bundle();
        if (identity != null) {
            args.putString("login_name", identity);
        }
        switchLoginView(LoginViewType.PASSWORD, args);
        switchTypeView.setText(AccountResources.StringRes.ac_login_type_phone);
    }

    /**
     * loginViewType is set first so getLoginView fetches the right page, and the panel is cleared
     * before adding so only one page is attached; onPageShow runs last, once the view is in place,
     * with args that may be null.
     */
    private void switchLoginView(LoginViewType viewType, Bundle args) {
        loginViewType = viewType;

        contentPanel.removeAllViews();

        LoginPage loginPage = getLoginView(loginViewType);

        contentPanel.addView(loginPage.getView());
        toolBar.setTitle(loginPage.getTitle());

        loginPage.onPageShow(args);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (LogManager.isLoggingEnabled())
            LogManager.logDebug("MainLoginFragment", "onDestroyView()");

        // Hides the current page (building it if it was never shown), then reports the final
        // resultBundle to the caller.
        LoginPage loginPage = getLoginView(loginViewType);
        loginPage.onHide();

        hideKeyboard();

        onResult(resultBundle);
    }

    /**
     * Returns the cached page or builds one: HISTORY gets HistoryLoginView, PASSWORD gets
     * PwdLoginView, and every other type, PULLUP included, gets SmsLoginView, each bound to its
     * sub-view-model from MainLoginViewModel and to this fragment as listener.
     */
    private LoginPage getLoginView(LoginViewType viewType) {
        String viewTypeName = viewType.typeName();

        LoginPage loginPage = loginViews.get(viewTypeName);
        if (loginPage != null) return loginPage;

        MainLoginViewModel mainLoginViewModel = getViewModel();

        if (viewType == LoginViewType.HISTORY) {
            loginPage = new HistoryLoginView(context);
            loginPage.setViewModel(mainLoginViewModel.getHistoryLoginViewModel());
        } else if (viewType == LoginViewType.PASSWORD) {
            loginPage = new PwdLoginView(context);
            loginPage.setViewModel(mainLoginViewModel.getPwdLoginViewModel());
        } else {
            loginPage = new SmsLoginView(context);
            loginPage.setViewModel(mainLoginViewModel.getPhoneLoginViewModel());
        }

        loginPage.setListener(this);

        loginViews.put(viewTypeName, loginPage);

        return loginPage;
    }

    @Override
    public void onLoginParam(LoginParam loginParam) {
        hideKeyboard();

        // A user-chosen ST login without a service ticket goes to resumeLastLogin rather than
        // startLogin, reopening the page of its last login type.
        if (loginParam.loginType == LoginType.ST
                && loginParam.isUserManual
                && TextUtils.isEmpty(loginParam.serviceTicket)) {
            resumeLastLogin(loginParam);
        } else {
            startLogin(loginParam);
        }
    }

    /**
     * Example: lastLoginType PHONE shows the SMS page prefilled with account; QQ or WECHAT
     * restarts that third-party login without pull-up; any other type, or null, shows the password
     * page prefilled with account.
     */
    private void resumeLastLogin(LoginParam loginParam) {
        if (loginParam.lastLoginType != null) {
            switch (loginParam.lastLoginType) {
                case PHONE:
                    showPhoneLogin(loginParam.account);
                    break;
                case QQ:
                case WECHAT:
                    tryLoginByType(loginParam.lastLoginType, false);
                    break;
                default:
                    showPasswordLogin(loginParam.account);
                    break;
            }
        } else {
            showPasswordLogin(loginParam.account);
        }
    }

    /**
     * Runs LoggingFragment with the LoginParam parcelled under "loginParam"; each non-null result
     * is forwarded to onResult at once, then -1 is logged as a cancel, 0 goes to onLoginError and
     * 1 to onLoginSuccess.
     */
    void startLogin(final LoginParam loginParam) {

        final LoginType loginType = loginParam.loginType;

        Bundle params = new BundleBuilder()
                .putParcelable("loginParam", loginParam)
                .getBundle();

        // Set before starting so onLoadData hides the root view while LoggingFragment covers this
        // one.
        loggingIn = true;
        startFragment(LoggingFragment.class, params, new FragmentCallback.BundleTask() {
            @Override
            public void execute(Bundle result) {
                if (result == null) {
                    if (LogManager.isLoggingEnabled())
                        LogManager.logDebug("", "登录过程结束，但是结果为NULL");
                    return;
                }

                onResult(result);

                switch (result.getInt("result", -1)) {
                    case -1:
                        if (LogManager.isLoggingEnabled())
                            LogManager.logDebug("", "用户取消登录： " + loginType.typeName());
                        break;
                    case 0:
                        String errorMessage = result.getString("errorMessage");
                        int errorCode = result.getInt("errorCode");
                        onLoginError(loginType, errorCode, errorMessage);

                        break;
                    case 1:
                        LoginInfo loginInfo = LoginInfo.toObject(result);
                        onLoginSuccess(loginInfo);
                        break;
                }

            }
        });
    }

    private void closeIfPulledUp() {
        if (pulledUp)
            finishFragment();
    }

    /**
     * Stores the success result first so onDestroyView and restoreViewVisibility see it; the page
     * told is picked by loginViewType, the page on display, not by the login type.
     */
    void onLoginSuccess(LoginInfo loginInfo) {
        resultBundle = CallbackBundles.buildLoginResult(loginInfo);

        // only the first three login types have a login page to report to
        switch (loginInfo.loginType.ordinal()) {
            case 0:
            case 2:
                getLoginView(loginViewType).onLoginSuccess(loginInfo);
                break;
            case 1:
                getLoginView(loginViewType).onLoginSuccess(loginInfo);
                break;

            default:
                if (LogManager.isLoggingEnabled())
                    LogManager.logDebug("", "没有LoginView支持的，直接关闭当前界面");
                // Types without a page close the screen at once.
                finishFragment();
                break;
        }
    }

    /**
     * Stores an error result built from the type name, message and code, and toasts the message;
     * the visible page then shows the error, and for other types only a pulled-up screen closes.
     */
    void onLoginError(LoginType loginType, int errorCode, String errorMessage) {
        resultBundle = CallbackBundles.buildErrorResult(loginType.typeName(), errorMessage, errorCode);

        ToastUtil.showToast(errorMessage);

        // only the first three login types have a login page to report to
        switch (loginType.ordinal()) {
            case 0:
            case 2:
                getLoginView(loginViewType).onError(errorCode, errorMessage);
                break;
            case 1:
                getLoginView(loginViewType).onError(errorCode, errorMessage);
                break;
            default:
                if (pulledUp)
                    finishFragment();
                break;
        }
    }

    @Override
    public void onLoginRequested() {
        // A page asking for login closes this fragment.
        finishFragment();
    }

    /**
     * Built at construction with this fragment; registered in onActivityCreated and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver loginReceiver = new OpenLoginViewReceiver(this);

    /**
     * Shows the page of the mode another component asked for (OpenLoginViewReceiver).
     */
    void openLoginView(LoginMode mode, Bundle args) {
        // The mode's value is converted with LoginViewType.toLoginViewType, and args reach the
        // page's onPageShow.
        switchLoginView(LoginViewType.toLoginViewType(mode.value), args);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (LogManager.isLoggingEnabled())
            LogManager.logDebug("MainLoginFragment", "onResume()");

        // Refreshes the current page on each resume, building it if needed.
        LoginPage loginPage = getLoginView(loginViewType);
        if (loginPage != null) {
            loginPage.refresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (LogManager.isLoggingEnabled())
            LogManager.logDebug("MainLoginFragment", "onStop()");

        // Stopping hides the page; onDestroyView hides it again before reporting.
        LoginPage loginPage = getLoginView(loginViewType);
        if (loginPage != null)
            loginPage.onHide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (LogManager.isLoggingEnabled())
            LogManager.logDebug("MainLoginFragment", "onDestroy()");

        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        if (LogManager.isLoggingEnabled())
            LogManager.logDebug("MainLoginFragment", "onCover()");

        // When covered while a login runs, the whole root view is hidden.
        if (loggingIn && getRootView() != null) {
            getRootView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

        if (LogManager.isLoggingEnabled())
            LogManager.logDebug("MainLoginFragment", "onUncover()");

        // When uncovered after a login, visibility is restored on the UI task pool after a 1 ms
        // delay; loggingIn is cleared at once, before that task runs.
        if (loggingIn) {
            TaskPool.post(TaskMode.UI, new Runnable() {
                @Override
                public void run() {
                    restoreViewVisibility();
                }
            }, 1L);
        }

        loggingIn = false;
    }

    /**
     * Shows the root view only if it is still hidden and the stored result is not 1 (success), so
     * after a successful login the screen stays hidden.
     */
    private void restoreViewVisibility() {
        ViewGroup rootView = getRootView();
        if (rootView != null && rootView.getVisibility() == View.INVISIBLE) {
            if (resultBundle.getInt("result") != 1) {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }
}
