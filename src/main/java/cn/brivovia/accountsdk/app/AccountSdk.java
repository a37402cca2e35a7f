/*
 * Wraps one AccountClient and exposes its operations under the names that LoginSession and the app
 * use; most methods forward a single call to the client. init has to run first. It stores the
 * application context in SystemInfo, records the version in AccountContext, and builds an
 * AccountConfig from the LoginConfig. That config uses fixed adapter implementations and a login
 * callback that turns each login result into an AccountStateListener event. The only state of its
 * own is a pending profile callback: setLoginListener stores it, and updateProfile fires it once
 * and clears it. The two static checks read LoginManager directly and need no instance.
 */
package cn.brivovia.accountsdk.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.brivovia.accountsdk.base.core.SystemInfo;
import cn.brivovia.accountsdk.app.adapter.impl.ExecutorImpl;
import cn.brivovia.accountsdk.app.adapter.impl.LoginErrorHandlerImpl;
import cn.brivovia.accountsdk.app.adapter.impl.LoginHandlerImpl;
import cn.brivovia.accountsdk.app.adapter.impl.NoOpLogger;
import cn.brivovia.accountsdk.app.adapter.impl.PrefsStorage;
import cn.brivovia.accountsdk.app.adapter.impl.WebContainerImpl;
import cn.brivovia.accountsdk.app.callback.AccountInfo;
import cn.brivovia.accountsdk.app.callback.AccountStateListener;
import cn.brivovia.accountsdk.app.callback.AccountStates;
import cn.brivovia.accountsdk.app.callback.LoginCallback;
import cn.brivovia.accountsdk.app.callback.LoginParams;
import cn.brivovia.accountsdk.app.config.LoginConfig;
import cn.brivovia.accountsdk.app.fragment.FragmentLauncher;
import cn.brivovia.accountsdk.core.AccountClient;
import cn.brivovia.accountsdk.core.LoginManager;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.OperationCallback;
import cn.brivovia.accountsdk.core.SyncCallback;
import cn.brivovia.accountsdk.core.UserProfileCallback;
import cn.brivovia.accountsdk.core.config.AccountConfig;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.model.UserProfileModel;
import cn.brivovia.accountsdk.core.sync.SyncAccount;

/**
 * The account engine of the app side: an AccountClient set up from a LoginConfig, under the names
 * the app calls. AccountSdk2.init creates it and stores it in AccountContext.
 */
public class AccountSdk implements LoginSession {
    /**
     * Created together with this object; init is what configures it.
     */
    private final AccountClient client = new AccountClient();

    /**
     * Waits for the profile of a new third-party login; updateProfile delivers it.
     */
    private UserProfileCallback pendingProfileCallback;

    /**
     * True once init has set up the login engine.
     */
    public static boolean isInitialized() {
        return LoginManager.isInitialized();
    }

    /**
     * True while a session (service ticket) is held.
     */
    public static boolean isSessionValid() {
        // Checking isInitialized first means isLoggedIn is never asked before setup; the
        // short-circuit gives false before init.
        return LoginManager.isInitialized() && LoginManager.isLoggedIn();
    }

    public void init(LoginConfig loginConfig) {
        Context context = loginConfig.getContext();
        // Keeps the application context rather than the given one, so the static field does not
        // hold on to a caller's Activity.
        SystemInfo.appContext = context.getApplicationContext();
        AccountContext.getInstance().setGameVersion(loginConfig.getVersion());
        // Final so the anonymous callback below can capture it; it may be null, and then login
        // results are not reported.
        final AccountStateListener stateListener = loginConfig.getTokenListener();
        // Each adapter is a fresh fixed implementation; only the context, the debug flag and the
        // listener come from loginConfig.
        AccountConfig config = new AccountConfig.Builder(context)
                .setStore(new PrefsStorage(context))
                .setTaskRunner(new ExecutorImpl())
                .setLogger(new NoOpLogger())
                .setSdkCallback(new WebContainerImpl())
                .setEventListener(new LoginErrorHandlerImpl())
                .setHost(new LoginHandlerImpl())
                .setDebug(loginConfig.isDebug())
                .setLoginCallback(new cn.brivovia.accountsdk.core.config.LoginCallback() {
                    @Override
                    public void onLoginResult(boolean success, LoginInfo loginInfo) {
                        if (stateListener == null) {
                            return;
                        }
                        // A Login event needs both success and a non-null LoginInfo; success with
                        // null info is reported as NotLogin, with a null AccountInfo.
                        if (success && loginInfo != null) {
                            stateListener.onAccountStateChanged(AccountStates.Login, new AccountInfo(loginInfo.ucid,
                                    loginInfo.loginType, loginInfo.account, loginInfo.serviceTicket, loginInfo.isNewAccount));
                        } else {
                            stateListener.onAccountStateChanged(AccountStates.NotLogin, null);
                        }
                    }
                })
                .build();
        // Runs last, after SystemInfo and the version in AccountContext are set.
        client.init(config);
    }

    public void login(Bundle params, LoginStateCallback callback) {
        client.login(params, callback);
    }

    public void logout(OperationCallback callback) {
        client.logout(callback);
    }

    /**
     * Init has run: AccountSdk2.hasValidSession asks this, and its callers read it as "has init".
     */
    public boolean isLoggedIn() {
        return client.isInitialized();
    }

    public LoginInfo getLoginInfo() {
        return client.getLoginInfo();
    }

    public UserProfile getUserProfile() {
        return client.getUserProfile();
    }

    public UserProfileModel getAccountState() {
        return client.getProfileManager();
    }

    public void uploadAvatar(Bitmap bmp, long sex, String userName, int age, int birthday, UserProfileModel.UploadCallback callback) {
        client.uploadAvatar(bmp, sex, userName, age, birthday, callback);
    }

    public void refreshWithToken(String serviceTicket, UserProfileCallback callback) {
        client.fetchProfileWithTicket(false, serviceTicket, callback);
    }

    public void setLoginListener(UserProfileCallback callback) {
        // Only one callback is held; a second call replaces the first, and the replaced one is
        // never called.
        pendingProfileCallback = callback;
    }

    public void updateProfile(UserProfile profile) {
        // The profile is saved before the pending callback runs.
        client.saveProfile(profile);
        UserProfileCallback callback = pendingProfileCallback;
        // Cleared before the callback runs, so it fires at most once, and a setLoginListener call
        // made inside it is kept for the next profile.
        pendingProfileCallback = null;
        if (callback != null) {
            callback.onProfileLoaded(profile);
        }
    }

    public void updateAccountInfo(SyncAccount account) {
        client.addSyncRecord(account);
    }

    public void updateAccountInfo(UserProfileModel.SuggestInfoCallback callback) {
        client.fetchAccountInfo(callback);
    }

    public void saveLoginInfo(LoginInfo loginInfo) {
        client.addSyncAccount(loginInfo);
    }

    public boolean isSyncing() {
        return client.isSyncReady();
    }

    public void removeLoginCallback(boolean needAll, SyncCallback callback) {
        // Only asks the client to load local accounts into callback; nothing is removed here.
        client.loadLocalAccounts(needAll, callback);
    }

    /**
     * A login is under way.
     */
    public boolean isPending() {
        return client.isHandlerReady();
    }

    /**
     * Logged in (auto-login mode).
     */
    public boolean isAutoLogin() {
        return client.isLoggedIn();
    }

    public void refreshProfile(boolean forceRefresh, UserProfileCallback callback) {
        client.fetchProfileWithRetry(forceRefresh, callback);
    }

    public void addLoginCallback(boolean forceRefresh, SyncCallback callback) {
        // Asks the client to load sync accounts and passes forceRefresh through unchanged.
        client.loadSyncAccounts(forceRefresh, callback);
    }

    public LoginInfo getLastLoginInfo() {
        return client.getStoredLoginInfo();
    }

    public void showLoginFragment(Context context, LoginParams params, LoginCallback callback) {
        // Starts the login page from a Context; the overload below opens it inside a given
        // FragmentManager instead.
        FragmentLauncher.launchPage(context, params, callback);
    }

    public void showLoginFragment(FragmentManager fm, LoginParams params, LoginCallback callback) {
        FragmentLauncher.launchPageInFragment(fm, params, callback);
    }

    public void sendCode(String phone, boolean isSilent, UserProfileModel.NeedSetInfoCallback callback) {
        // Forwards to verifyAccount with the phone and isSilent unchanged.
        client.verifyAccount(phone, isSilent, callback);
    }

    @Override
    public void restoreSession(Bundle params, final cn.brivovia.accountsdk.core.LoginCallback callback) {
        // Turns the LoginStateCallback events into core LoginCallback calls: onSuccess goes to
        // onLoginSuccess, onErrorDetail to onLoginError, and onError2 to onLoginFailed.
        client.login(params, new LoginStateCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                callback.onLoginSuccess(loginInfo);
            }

            @Override
            public void onErrorDetail(String errorMsg, String redirectUrl, int code) {
                // The argument order changes: redirectUrl comes before errorMsg here, the reverse
                // of onErrorDetail's order.
                callback.onLoginError(redirectUrl, errorMsg, code);
            }

            @Override
            public void onError2(String errorMsg) {
                callback.onLoginFailed(errorMsg);
            }
        });
    }
}
