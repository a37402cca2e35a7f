/*
 * Runs the app's account service over the static AccountSdk2 API and this package's adapter
 * callbacks. init configures the SDK once per process; login and refreshSession call ensureInit,
 * which runs init lazily with the application object. A login passes through LoginFlowCallback and
 * LoginSuccessHandler, which trade the service ticket for a SID via sidRefreshManager before
 * onLoginSuccess starts the refresh task over IPC; doLogout undoes this through clearLoginState
 * once the SDK confirms. The profile getters share the cached userInfo, which each non-null
 * profile fetch replaces, while SID and AST are read back from AppVersionStep storage.
 */
package cn.brivovia.accountadapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.brivovia.accountadapter.api.service.acount_server.AccountServiceImpl;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.accountadapter.stat.StatSourceInfo;
import cn.brivovia.accountsdk.app.AccountSdk;
import cn.brivovia.accountsdk.app.AccountSdk2;
import cn.brivovia.accountsdk.app.api.ImageLoader;
import cn.brivovia.accountsdk.app.api.LoginType;
import cn.brivovia.accountsdk.app.callback.AccountInfo;
import cn.brivovia.accountsdk.app.callback.AccountInfoProvider;
import cn.brivovia.accountsdk.app.callback.ExtendedTokenProvider;
import cn.brivovia.accountsdk.app.callback.LoginCallback;
import cn.brivovia.accountsdk.app.callback.LoginParams;
import cn.brivovia.accountsdk.app.callback.NotifyCallback;
import cn.brivovia.accountsdk.app.callback.ResultListener;
import cn.brivovia.accountsdk.app.callback.UserInfo;
import cn.brivovia.accountsdk.app.config.LoginConfig;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.aegis.AegisHelper;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.status.DeviceIdCache;
import cn.brivovia.library.util.ChannelHelper;

/**
 * The app's account service on top of the account SDK (AccountSdk2): it sets the SDK up with this
 * package's bridges, runs the login flow (login, SID exchange, profile and phone binding),
 * keeps the SID fresh through SidRefreshManager and tells the registered listener about logins,
 * logouts and nickname changes.
 */
public class AccountManagerImpl implements AccountService {

    /**
     * Told of login (addListener), logout (removeListener) and user info updates.
     */
    AccountListenerRegistry stateListener;

    /**
     * Null until the first init; its being non-null is the "already set up" flag that init and
     * ensureInit test.
     */
    Context context;

    /**
     * Created only in init, so it is null before then; refreshSession calls ensureInit first and
     * clearLoginState null-checks it.
     */
    SidRefreshManager sidRefreshManager;

    /**
     * The profile of the signed-in user, once fetched.
     */
    UserInfo userInfo;

    AccountManagerImpl() {
    }

    /**
     * context is stored before anything else because it doubles as the done flag tested by the
     * guard below.
     */
    @Override
    public void init(final Context context, AccountListenerRegistry accountListenerRegistry) {
        StatLogger.debug("AccountAdapter### account sdk init begin, inited: %b", this.context != null);
        // Only the first call sets the service up; later calls keep its context and listener.
        if (this.context != null) {
            return;
        }
        this.context = context;
        this.stateListener = accountListenerRegistry;
        this.sidRefreshManager = new SidRefreshManager();
        // Another entry point may already have set the SDK up in this process.
        if (!AccountSdk.isInitialized()) {
            LoginConfig.Builder builder = new LoginConfig.Builder(context)
                    .setChannel(ChannelHelper.getChannelId(context))
                    .setAppId("112")
                    .setVersion("0")
                    .setEventCallback(new ExtendedTokenProvider() {
                        @Override
                        public String getDeviceId() {
                            // Resolved each time the SDK asks rather than captured at init, using
                            // the context passed to the first init call.
                            return DeviceIdCache.getUtDeviceId(context);
                        }
                    })
                    .setResultHandler(new StringStorage(this))
                    .setErrorHandler(new ImageLoaderAdapter(this))
                    .setUiHandler(new AlbumPickHandler(this))
                    .setTokenListener(new AccountStateListener(this))
                    .setAccountListener(new HostResolver(this))
                    .setLogoutListener(new DeviceInfoProvider(this));
            // The old client's account is handed over once, from the main process only.
            if (ProcessInfo.getInstance().isMainProcess() && SessionCache.getUcid() != 0) {
                // One migrator serves both callback methods; getAccountInfo copies the old
                // record's fields into the SDK's AccountInfo and converts its login type with
                // LoginType.toModel.
                final AccountHistoryMigrator migrator = new AccountHistoryMigrator(this);
                builder.setWebCallback(new AccountInfoProvider() {
                    @Override
                    public AccountInfo getAccountInfo() {
                        // Fully qualified because the api AccountInfo has the same simple name as
                        // the imported callback AccountInfo.
                        cn.brivovia.accountsdk.app.api.AccountInfo history = migrator.getAccountInfo();
                        return new AccountInfo(history.time, LoginType.toModel(history.loginType), history.account,
                                history.token, history.remember);
                    }

                    @Override
                    public String getValueFor(String key) {
                        // Any other value the SDK looks up by key is answered by the migrator's
                        // resolveUrl.
                        return migrator.resolveUrl(key);
                    }
                });
            }
            AccountSdk2.init(builder.build());
        }
        StatLogger.debug("AccountAdapter### account sdk init complete");
        // Only the main process fetches the profile and records the startup stat here, so the stat
        // is not recorded once per process.
        if (AccountSdk2.isLoggedIn() && ProcessInfo.getInstance().isMainProcess()) {
            refreshUserInfo();
            StatManager.getInstance().recordWithTwo("account_startup_logined", "");
        }
    }

    /**
     * Lazy setup for callers that arrive before init; it passes whatever listener is stored, which
     * is null if init never ran, and then login and logout notifications to the registry are
     * skipped.
     */
    private void ensureInit() {
        if (this.context == null) {
            init(BrivoViaClientApplication.getUpgradedApplication(), this.stateListener);
        }
    }

    @Override
    public boolean isLogined() {
        // Both must hold; a valid session without a logged-in state, or the reverse, reads as
        // signed out.
        return AccountSdk2.hasValidSession() && AccountSdk2.isLoggedIn();
    }

    /**
     * The main process reads the live login, other processes the SDK's cached copy.
     */
    private AccountInfo currentAccount() {
        // Without a valid session every getter built on this returns its empty default, 0 or "".
        if (!AccountSdk2.hasValidSession()) {
            return null;
        }
        return ProcessInfo.getInstance().isMainProcess() ? AccountSdk2.getLoginInfo() : AccountSdk2.getCachedLoginInfo();
    }

    @Override
    public int getUcid() {
        AccountInfo info = currentAccount();
        // Narrows the SDK's user id to int; 0 stands for no account.
        return info != null ? (int) info.getUserId() : 0;
    }

    /**
     * The SDK's service ticket of the signed-in account ("" when signed out).
     */
    String currentServiceTicket() {
        AccountInfo info = currentAccount();
        // AccountSdk2 hands the service ticket over in the nickname slot.
        return info != null && info.getNickname() != null ? info.getNickname() : "";
    }

    @Override
    public String getAccountType() {
        AccountInfo info = currentAccount();
        // Gives the login type's typeName, or "" when signed out or no login type is set.
        return info != null && info.getLoginType() != null ? info.getLoginType().typeName() : "";
    }

    @Override
    public String getSid() {
        // Written by SidRefreshManager.
        return AppVersionStep.getInstance().getStorage().getString("sp_key_account_sid", "");
    }

    @Override
    public String getAst() {
        return AppVersionStep.getInstance().getStorage().getString("sp_key_account_ast", "");
    }

    @Override
    public String getUserName() {
        // An empty nickname falls through to the account name, just like a missing profile.
        if (this.userInfo != null && !TextUtils.isEmpty(this.userInfo.nickName)) {
            return this.userInfo.nickName;
        }
        AccountInfo info = currentAccount();
        // Before the profile arrives, the account name stands in.
        return info != null && info.getToken() != null ? info.getToken() : "";
    }

    @Override
    public String getMobile() {
        // Reads only the cached profile, so it returns "" until refreshUserInfo or verifyVcode has
        // stored one, and again after clearLoginState.
        return this.userInfo != null && this.userInfo.mobile != null ? this.userInfo.mobile : "";
    }

    @Override
    public String getAvatarUrl() {
        return this.userInfo != null && this.userInfo.avatarUrl != null ? this.userInfo.avatarUrl : "";
    }

    @Override
    public void login(StatSource statSource, AccountCallback accountCallback) {
        // ensureInit runs first, so the SDK is configured even if init was never called.
        ensureInit();
        String from = statSource != null ? statSource.getFrom() : "unknown";
        StatLogger.debug("AccountAdapter### account login:" + from);
        // Already signed in: succeed at once, without opening the SDK page or recording the dialog
        // stat.
        if (isLogined()) {
            if (accountCallback != null) {
                accountCallback.onSuccess();
            }
            return;
        }
        // The bundle carries the login source and a datagram from AegisHelper to the SDK's login
        // page.
        Bundle bundle = new Bundle();
        bundle.putString("login_from", from);
        bundle.putString("login_datagram", AegisHelper.getDatagram());
        StatManager.getInstance().recordWithSub("btn_accountdlg", "", from);
        // LoginFlowCallback keeps the source for its stats and swaps a null callback for a no-op
        // one.
        AccountSdk2.login(bundle, new LoginFlowCallback(this, from, accountCallback));
    }

    /**
     * New users sign up through the SDK's login page (phone and SMS code), so registering starts
     * the same flow.
     */
    @Override
    public void register(StatSource statSource, AccountCallback accountCallback) {
        login(statSource, accountCallback);
    }

    @Override
    public void logout() {
        doLogout("logout", null);
    }

    /**
     * Signs out of the SDK; the local session is dropped and the listener told only once the SDK
     * confirms.
     */
    void doLogout(final String from, final AccountSessionListener sessionListener) {
        // When the SDK is not logged in nothing happens and neither callback fires;
        // startAccountFlow avoids this by checking isLoggedIn first.
        if (!AccountSdk2.isLoggedIn()) {
            return;
        }
        // Captured before the logout call, so removeListener in onComplete gets the account that
        // left.
        final AccountInfo account = AccountSdk2.getLoginInfo();
        StatManager.getInstance().recordWithSub("btn_account_logout", "", from);
        AccountSdk2.logout(new ResultListener() {
            @Override
            public void onComplete() {
                // Local state is cleared first, so the stop-task notice and the cleared profile
                // are in place before any listener runs.
                clearLoginState();
                StatManager.getInstance().recordWithSub("account_logout_success", "", from);
                if (stateListener != null) {
                    stateListener.removeListener(toApiInfo(account));
                }
                if (sessionListener != null) {
                    sessionListener.onLogout();
                }
            }

            @Override
            public void onError(String reason, int code) {
                // On failure the local session is kept and neither listener is called.
                StatManager.getInstance().recordWithThree("account_logout_fail", "", from, code + " " + reason);
            }
        });
    }

    /**
     * Signs the current user out, then starts a new login; the listener hears both.
     */
    @Override
    public void startAccountFlow(StatSourceInfo statSourceInfo, final AccountSessionListener accountSessionListener) {
        final String from = statSourceInfo != null ? statSourceInfo.getFrom() : "unknown";
        // Only success is forwarded; a cancelled or failed login leaves the session listener
        // silent.
        final AccountCallback loginCallback = new AccountCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onFailure(String str) {
            }

            @Override
            public void onSuccess() {
                if (accountSessionListener != null) {
                    accountSessionListener.onLogin();
                }
            }
        };
        // Not signed in: go straight to login, so onLogout is never called.
        if (!AccountSdk2.isLoggedIn()) {
            login(StatSource.create(from), loginCallback);
            return;
        }
        // Signed in: the new login starts only inside onLogout, that is after the SDK confirmed
        // the logout; a failed logout ends the flow there.
        doLogout(from, new AccountSessionListener() {
            @Override
            public void onLogin() {
            }

            @Override
            public void onLogout() {
                if (accountSessionListener != null) {
                    accountSessionListener.onLogout();
                }
                login(StatSource.create(from), loginCallback);
            }
        });
    }

    @Override
    public void refreshSession() {
        ensureInit();
        // Uses the current ucid and service ticket, which are 0 and "" when signed out, with no
        // result callback.
        this.sidRefreshManager.refreshSid(getUcid(), currentServiceTicket(), null);
    }

    /**
     * Answers "key_is_bind_phone_result": whether the profile has a mobile number.
     */
    @Override
    public void verifyVcode(final IResultListener iResultListener) {
        // Without a listener nothing is fetched, so the cached profile is not refreshed either.
        if (iResultListener == null) {
            return;
        }
        AccountSdk2.getUserProfile(true, new NotifyCallback() {
            @Override
            public void onNotify(UserInfo info) {
                // A null profile reports unbound and leaves the cached userInfo as it was.
                boolean bound = false;
                if (info != null) {
                    bound = !TextUtils.isEmpty(info.mobile);
                    AccountManagerImpl.this.userInfo = info;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_is_bind_phone_result", bound);
                iResultListener.onResult(bundle);
            }
        });
    }

    /**
     * Checks the profile and, when no mobile is bound, opens the SDK's bind-phone page;
     * "key_is_bind_phone_result" tells whether a phone is bound afterwards.
     */
    @Override
    public void bindPhone(final IResultListener iResultListener) {
        verifyVcode(new IResultListener() {
            @Override
            public void onResult(Bundle result) {
                // Already bound: the verify result bundle is passed on as it is, and no page
                // opens.
                if (result.getBoolean("key_is_bind_phone_result")) {
                    if (iResultListener != null) {
                        iResultListener.onResult(result);
                    }
                    return;
                }
                showBindPhonePage(iResultListener);
            }
        });
    }

    private void showBindPhonePage(final IResultListener iResultListener) {
        LoginParams loginParams = new LoginParams(LoginParams.PAGE_BIND_PHONE).setForceLogin(false).setTitle("绑定手机");
        StatManager.getInstance().recordWithSub("account_bind_phone", "", String.valueOf(getUcid()));
        // The three outcomes share one result bundle; deliver writes the flag into it and then
        // calls the listener.
        final Bundle result = new Bundle();
        AccountSdk2.startAuthorize(this.context, loginParams, new LoginCallback() {
            // The SDK reports a bind through onStart; onFailure and onSuccess (cancel) leave it
            // unbound.
            @Override
            public void onStart(LoginParams params) {
                StatManager.getInstance().recordWithSub("account_bind_phone_success", "", String.valueOf(getUcid()));
                deliver(true);
            }

            @Override
            public void onFailure(LoginParams params, int code, String reason) {
                StatManager.getInstance().recordWithThree("account_bind_phone_fail", "", String.valueOf(getUcid()), code + " " + reason);
                deliver(false);
            }

            @Override
            public void onSuccess(LoginParams params) {
                StatManager.getInstance().recordWithSub("account_bind_phone_cancel", "", String.valueOf(getUcid()));
                deliver(false);
            }

            private void deliver(boolean bound) {
                result.putBoolean("key_is_bind_phone_result", bound);
                if (iResultListener != null) {
                    iResultListener.onResult(result);
                }
            }
        });
    }

    /**
     * After a new non-third-party account signs up, the SDK offers the profile page (nickname
     * and avatar) when the server asks for it; the listener is called when the page is done or
     * not needed.
     */
    void requestUserName(final IResultListener iResultListener) {
        AccountSdk2.requestVerifyCode("reg", true, new cn.brivovia.accountsdk.core.model.UserProfileModel.NeedSetInfoCallback() {
            @Override
            public void onNeedSetInfo(cn.brivovia.accountsdk.core.model.NeedSetInfo needSetInfo) {
                // No answer, no info needed, or no suggested nickname all skip the page and call
                // the listener with an empty bundle.
                if (needSetInfo == null || !needSetInfo.needSetInfo || !needSetInfo.useSuggestNickName) {
                    iResultListener.onResult(new Bundle());
                    return;
                }
                LoginParams loginParams = new LoginParams(LoginParams.PAGE_UPDATE_USER_DIALOG).setScene("zc").setForceLogin(false);
                loginParams.putExtra("scene", "reg");
                AccountSdk2.startAuthorize(context, loginParams, new LoginCallback() {
                    @Override
                    public void onStart(LoginParams params) {
                        // The page finished, so the profile is fetched again to pick up the new
                        // nickname and avatar.
                        refreshUserInfo();
                        iResultListener.onResult(new BundleBuilder().putBoolean("key_show_profile_result", true).bundle);
                    }

                    @Override
                    public void onFailure(LoginParams params, int code, String reason) {
                        // Failure and close both report an empty bundle, so
                        // "key_show_profile_result" reads as false there, the default of
                        // Bundle.getBoolean.
                        iResultListener.onResult(new Bundle());
                    }

                    @Override
                    public void onSuccess(LoginParams params) {
                        iResultListener.onResult(new Bundle());
                    }
                });
            }
        });
    }

    /**
     * Fetches the "stVcode" for the current service ticket; see ServiceTicketVcodeCallback.
     */
    @Override
    public void fetchServiceTicketVcode(IResultListener iResultListener) {
        if (iResultListener == null) {
            return;
        }
        String serviceTicket = currentServiceTicket();
        // Signed out, or no ticket: answer at once with Bundle.EMPTY instead of calling the
        // server.
        if (TextUtils.isEmpty(serviceTicket)) {
            iResultListener.onResult(Bundle.EMPTY);
            return;
        }
        // ServiceTicketVcodeCallback receives the server's answer together with the caller's
        // listener.
        AccountServiceImpl.INSTANCE.getServiceTicketVcode(serviceTicket)
                .asynExecCallbackOnUI(new ServiceTicketVcodeCallback(this, iResultListener));
    }

    /**
     * Loads an image for the SDK's pages with the app's image loader.
     */
    final void loadImage(String url, DisplayOptions options, ImageView imageView, ImageLoader.ImageCallback callback) {
        // The SDK's callback and the target view are wrapped in ImageLoadCallbackAdapter, which
        // the app's loader calls back.
        ImageLoaderManager.getInstance().displayImageWithDisplayOptions(url, options,
                new ImageLoadCallbackAdapter(this, callback, imageView));
    }

    /**
     * Starts the periodic SID refresh in every process and fetches the profile.
     */
    void onLoginSuccess() {
        refreshUserInfo();
        // Only the main process broadcasts "ipc_notify_start_task", carrying the ucid and service
        // ticket the refresh task needs.
        if (ProcessInfo.getInstance().isMainProcess()) {
            IPCNotificationTransfer.sendNotification("ipc_notify_start_task", new BundleBuilder()
                    .putInt("ucid", getUcid())
                    .putString("serviceTicket", currentServiceTicket())
                    .bundle);
        }
    }

    /**
     * Called from doLogout's onComplete as the reverse of onLoginSuccess; sidRefreshManager is
     * null-checked because it exists only after init.
     */
    void clearLoginState() {
        this.userInfo = null;
        if (ProcessInfo.getInstance().isMainProcess()) {
            IPCNotificationTransfer.sendNotification("ipc_notify_stop_task");
        }
        if (this.sidRefreshManager != null) {
            this.sidRefreshManager.clearSession();
        }
    }

    void refreshUserInfo() {
        AccountSdk2.getUserProfile(true, new NotifyCallback() {
            @Override
            public void onNotify(UserInfo info) {
                // The old profile is kept when the SDK answers null, so the getters don't go blank
                // after a failed fetch.
                if (info != null) {
                    AccountManagerImpl.this.userInfo = info;
                }
            }
        });
    }

    /**
     * The listener's form of an SDK account: ucid, login type, account name and service ticket.
     */
    static cn.brivovia.accountsdk.app.api.AccountInfo toApiInfo(AccountInfo info) {
        // Null in, null out; doLogout can pass null when the SDK had no login info.
        if (info == null) {
            return null;
        }
        // Argument order is user id, login type converted by AccountLoginType.toLoginType, token
        // (the account name), nickname (the service ticket) and isValid.
        return new cn.brivovia.accountsdk.app.api.AccountInfo(info.getUserId(),
                cn.brivovia.accountsdk.app.callback.AccountLoginType.toLoginType(info.getLoginType()),
                info.getToken(), info.getNickname(), info.isValid());
    }
}
