/*
 * Exposes the account SDK as static entry points that all delegate to one AccountSdk instance held
 * in AccountContext. init must run first. It stores the SdkConfig, installs a task-pool crash
 * handler, sets redirect URIs and the network layer, and loads the system config from cache or
 * assets before asking the server for a newer one. It then copies the configured handlers into
 * AccountContext and finally creates and initializes the AccountSdk. Every other method reads that
 * instance; when it is null, each logs a hint and then returns false or null, notifies its
 * callback with null, or returns without calling back.
 */
package cn.brivovia.accountsdk.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

import cn.brivovia.accountsdk.app.adapter.impl.WebContainerImpl;
import cn.brivovia.accountsdk.app.callback.AccountInfo;
import cn.brivovia.accountsdk.app.callback.AccountListener;
import cn.brivovia.accountsdk.app.callback.LoginCallback;
import cn.brivovia.accountsdk.app.callback.LoginParams;
import cn.brivovia.accountsdk.app.callback.NotifyCallback;
import cn.brivovia.accountsdk.app.callback.UserInfo;
import cn.brivovia.accountsdk.app.callback.ResultListener;
import cn.brivovia.accountsdk.app.config.LoginConfig;
import cn.brivovia.accountsdk.app.config2.AccountTypeMarker;
import cn.brivovia.accountsdk.base.env.AppContextHolder;
import cn.brivovia.accountsdk.base.env.DebugSwitch;
import cn.brivovia.accountsdk.base.env.SdkEnvironment;
import cn.brivovia.accountsdk.base.env.config.SdkConfig;
import cn.brivovia.accountsdk.base.env.model.ConfigResponse;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.JsonMapper;
import cn.brivovia.accountsdk.base.util.PreferenceUtils;
import cn.brivovia.accountsdk.base.util.IoUtil;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.OperationCallback;
import cn.brivovia.accountsdk.core.SyncCallback;
import cn.brivovia.accountsdk.core.UserProfileCallback;
import cn.brivovia.accountsdk.core.api.AccountApi;
import cn.brivovia.accountsdk.core.api.ApiCallback;
import cn.brivovia.accountsdk.core.api.NetworkInitializer;
import cn.brivovia.accountsdk.core.redirect.RedirectUriParams;
import cn.brivovia.accountsdk.core.facade.LogManager;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.NeedSetInfo;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.model.UserProfileModel;
import cn.brivovia.accountsdk.library.network.NetworkBootstrap;
import cn.brivovia.accountsdk.library.network.common.UpdateSubKeyFailException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSdk2 {

    /**
     * 初始化SDK
     *
     * @param configuration 初始化配置
     */
    public static void init(@NonNull final LoginConfig configuration) {
        // The context is the only input checked here. A null context fails fast with
        // IllegalArgumentException before any global state is written.
        Context context = configuration.getContext();
        if (context == null) {
            throw new IllegalArgumentException("Context in AccountConfiguration must not null!");
        }

        // Copies the caller's settings into an SdkConfig stamped with this library's VERSION_NAME,
        // and stores it in SdkEnvironment so it is in place before the network and config steps
        // below run.
        SdkConfig sdkConfig = new SdkConfig.Builder(context)
                .setEventCallback(configuration.getEventCallback())
                .setAppId(configuration.getAppId())
                .setChannel(configuration.getChannel())
                .setVersion(configuration.getVersion())
                .setSilentLogin(configuration.isSilentLogin())
                .setSdkVersion(AccountBuildConfig.VERSION_NAME)
                .build();
        SdkEnvironment.getInstance().getSettings().setConfig(sdkConfig);
        AccountContext.getInstance().setLogoutListener(configuration.getLogoutListener());
        AccountContext.getInstance().setMessageListener(configuration.getMessageListener());

        // 设置未经捕捉异常拦截器，以便进行异常上报
        TaskPool.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Background task-pool crashes are logged only when debug is on, tagged with the
                // thread name and id.
                if (DebugSwitch.isDebug()) {
                    Logger.error(e, "BG-TASKPOOL", t.getName(), t.getId());
                }
                // The throwable is passed on to the process-wide default handler when one is
                // installed; otherwise nothing further is done with it here.
                if (Thread.getDefaultUncaughtExceptionHandler() != null) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(t, e);
                }
            }
        });

        //网络初始化
        try {
            // Both redirect URIs are URL-encoded as UTF-8 before being stored. An encoding failure
            // is only printed, leaving them unset, and network initialization still runs.
            try {
                RedirectUriParams.setPrimaryRedirectUri(URLEncoder.encode(new StringBuilder("http://mikasa.ackerman")
                        .append('/').append("login").append('/').append("onRecheckSuccess").toString(), "utf-8"));
                RedirectUriParams.setSecondaryRedirectUri(URLEncoder.encode(new StringBuilder("http://mikasa.ackerman")
                        .append('/').append("login").append('/').append("onMobileAuthSuccess").toString(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Wires the account listener and a WebContainerImpl into the network layer. An
            // UpdateSubKeyFailException is logged as a warning and init carries on with the
            // remaining steps.
            NetworkInitializer.initialize(configuration.getAccountListener(), new WebContainerImpl());
        } catch (UpdateSubKeyFailException ex) {
            ex.printStackTrace();
            Logger.warn("网络初始化失败，唯一的原因是更新副公钥失败了");
        }

        // Held in a final local so the asynchronous config callback below refreshes the markers
        // with the same list.
        final List loginTypes = configuration.getLoginTypes();

        // 从文件加载config
        loadSysConfig(configuration.isSilentLogin(), new Runnable() {
            @Override
            public void run() {
                // Runs only after the server returns an updated config successfully, refreshing
                // the account-type markers a second time with the flag set to true.
                AccountTypeMarker.refresh(true, loginTypes);
            }
        });

        // Refreshes the markers immediately with the flag false. Whether this runs before or after
        // the server-driven refresh above depends on when queryInitialConfig calls back.
        AccountTypeMarker.refresh(false, loginTypes);
        // These handlers are written into AccountContext before the AccountSdk is created, so they
        // are already present when accountSdk.init runs.
        AccountContext.getInstance().setContext(context);
        AccountContext.getInstance().setLoginTypes(loginTypes);
        AccountContext.getInstance().setErrorHandler(configuration.getErrorHandler());
        AccountContext.getInstance().setUiHandler(configuration.getUiHandler());
        AccountContext.getInstance().setLoginHandler(configuration.getLoginHandler());

        // 初始化AccountSdk
        AccountSdk accountSdk = new AccountSdk();
        // The instance is published before its own init call. From this point on, the null checks
        // in the other entry points pass.
        AccountContext.getInstance().setAccountSdk(accountSdk);
        accountSdk.init(configuration);
    }

    /**
     * <h1>加载本地的系统配置</h1>
     * 优先使用缓存的配置，没有缓存时读取assets中的默认配置，之后再尝试从服务端更新。
     *
     * @param isSilent 为true时读取默认配置中的"d"项，否则读取"r"项
     * @param callback 服务端配置更新成功后回调
     */
    private static void loadSysConfig(final boolean isSilent, final Runnable callback) {
        // 取缓存的配置
        String configJson = PreferenceUtils.getString("EFDE49D592F1659720EF84E5601E633E", null);

        // A cached string is used as is. The bundled asset is read only when nothing was ever
        // cached.
        if (configJson == null) {
            // 从没有保存过配置
            InputStream inputStream;
            try {
                Logger.info("BG-NETWORK", "没有上次缓存，读取默认文件");
                inputStream = AppContextHolder.getContext().getAssets().open("sysconfig");
                JSONObject jsonObject = new JSONObject(IoUtil.readToString(inputStream));
                inputStream.close();
                // optString yields an empty string rather than null when the chosen key is absent
                // from the asset JSON.
                configJson = isSilent ? jsonObject.optString("d") : jsonObject.optString("r");
                Logger.info("BG-NETWORK", "默认配置：", configJson);
            } catch (IOException e) {
                // IO and JSON failures are only printed; configJson then stays null and is still
                // handed to the deserializer below.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 反序列化，并提交给后续流程
        ConfigResponse config = JsonMapper.fromJson(configJson, ConfigResponse.class);
        Logger.info("加载本地config成功");
        // The local config is applied to DebugSwitch before any server request, so some config is
        // in effect even if the update below never succeeds.
        DebugSwitch.updateConfig(config);
        // 试着取更新
        AccountApi.getInstance().queryInitialConfig(new ApiCallback<ConfigResponse>() {
            @Override
            public void onResult(boolean success, int errorCode, String errorMessage, ConfigResponse config) {
                // On failure nothing happens: the local config stays active and the callback is
                // not run. On success the new config replaces it in DebugSwitch, its DNS is
                // pre-resolved, and then the callback runs.
                if (success) {
                    // 通知更新配置
                    DebugSwitch.updateConfig(config);
                    NetworkBootstrap.preResolveDns(config);
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        });
    }

    /**
     * 用户是否已经登录。
     *
     * @return true 为已经登录；未初始化时返回false
     */
    public static boolean hasValidSession() {

        AccountSdk accountSdk = AccountContext.getInstance().getAccountSdk();

        // Before init has published the instance, this returns false rather than throwing.
        if (accountSdk == null) {
            LogManager.logInfo("AccountSDK", "invoke init first!");
            return false;
        }

        // Asks the core SDK's isLoggedIn, whereas the public isLoggedIn method below checks
        // isAutoLogin instead.
        return accountSdk.isLoggedIn();
    }

    /**
     * 启动登录流程
     *
     * @param params 登录参数
     * @param listener 针对登录行为的回调监听者
     */
    public static void login(final Bundle params, final AccountListener listener) {

        final AccountSdk accountSdk = AccountContext.getInstance().getAccountSdk();
        if (accountSdk == null) {
            LogManager.logInfo("AccountSDK", "invoke init first!");
            return;
        }

        // When a previous login is still pending, a local broadcast asks it to cancel, and the new
        // login is posted to the UI thread 100 ms later so the cancel is handled first. If no
        // context is stored, the broadcast is skipped but the delay still applies.
        if (accountSdk.isPending()) {
            Context ctx = AccountContext.getInstance().getContext();
            if (ctx != null) {
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent("cn.brivovia.accounts.cancel_last_logging"));
            }

            // 延迟一个周期，保证安全接收
            TaskPool.postDelayed(TaskMode.UI, new Runnable() {
                @Override
                public void run() {
                    doLogin(accountSdk, params, listener);
                }
            }, 100L);
        } else {
            // With no pending login, the login starts at once on the calling thread.
            doLogin(accountSdk, params, listener);
        }
    }

    /**
     * Bridges the core LoginStateCallback to the public AccountListener. Success becomes an
     * AccountInfo built from five LoginInfo fields, detailed errors go to onEventReport, and
     * onError2 maps to onLoginFailure. A null listener makes every outcome silent.
     */
    private static void doLogin(AccountSdk accountSdk, final Bundle params,
                                final AccountListener listener) {

        accountSdk.login(params, new LoginStateCallback() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        AccountInfo accountInfo = new AccountInfo(
                                loginInfo.ucid,
                                loginInfo.loginType,
                                loginInfo.account,
                                loginInfo.serviceTicket,
                                loginInfo.isNewAccount);

                        if (listener != null)
                            listener.onLoginSuccess(accountInfo);
                    }

                    @Override
                    public void onErrorDetail(String errorMessage, String errorEventType,
                            int resultCode) {
                        if (listener != null) {
                            listener.onEventReport(errorMessage, errorEventType, resultCode);
                        }
                    }

                    @Override
                    public void onError2(String info) {
                        if (listener != null) {
                            listener.onLoginFailure(info);
                        }
                    }
                }
        );

    }

    /**
     * 退出登录状态
     *
     * @param listener 登出监听者
     */
    public static void logout(final ResultListener listener){
        final AccountSdk accountSdk = AccountContext.getInstance().getAccountSdk();
        // Success maps to onComplete, and errors pass the message and code through. When init has
        // not run, the listener is never called.
        if (accountSdk == null) {
            LogManager.logInfo("AccountSDK", "invoke init first!");
            return;
        }
        accountSdk.logout(new OperationCallback() {
            @Override
            public void onSuccess() {
                if (listener != null)
                    listener.onComplete();
            }

            @Override
            public void onError(String message, int code) {
                if (listener != null)
                    listener.onError(message, code);
            }
        });
    }

    /**
     * 获取当前用户的信息（头像，昵称，showName等等）
     *
     * @param forceRefresh 是否强制刷新
     * @param callback  获得更新后用户数据监听回调，失败或未初始化时回调null
     */
    @Nullable
    public static void getUserProfile(boolean forceRefresh,
                                      final NotifyCallback callback) {
        final AccountSdk accountSdk = AccountContext.getInstance().getAccountSdk();
        if (accountSdk == null) {
            LogManager.logInfo("AccountSDK", "invoke init first!");
            // Unlike login and logout, this path still answers the callback, with null, when init
            // has not run.
            if (callback != null) {
                callback.onNotify(null);
            }
            return;
        }

        // forceRefresh is passed straight to the core. A null profile from it is reported as null;
        // otherwise six of its fields are copied into a UserInfo.
        accountSdk.refreshProfile(forceRefresh, new UserProfileCallback() {
            @Override
            public void onProfileLoaded(UserProfile userProfile) {
                if (callback != null) {
                    if (userProfile != null)  {
                        UserInfo ngPorfile = new UserInfo(
                                userProfile.ucid,
                                userProfile.avatarUri,
                                userProfile.nickName,
                                userProfile.showName,
                                userProfile.mobile,
                                userProfile.isDefaultNickName);

                        callback.onNotify(ngPorfile);
                    } else {
                        callback.onNotify(null);
                    }
                }
            }
        });
    }

    /**
     * 判断自动登录模式下当前是否为登录状态
     * @return true 已登录 false 反之
     */
    public static boolean isLoggedIn() {
        final AccountSdk accountSdk = AccountContext.getInstance().getAccountSdk();
        if (accountSdk == null) {
            LogManager.logInfo("AccountSDK", "invoke init first!");
            return false;
        }
        // Reports the auto-login state, not the check used by hasValidSession.
        return accountSdk.isAutoLogin();
    }

    /**
     * 刷新
     * @param forceRefresh 是否强制刷新
     * @param callback 刷新回调监听者
     */
    public static void refresh(final boolean forceRefresh, SyncCallback callback) {
        final AccountSdk accountSdk = AccountContext.getInstance().getAccountSdk();
        if (accountSdk == null) {
            LogManager.logInfo("AccountSDK", "invoke init first!");
            return;
        }
        // The callback is registered with the core SDK together with the forceRefresh flag. If
        // init has not run, it is never registered or invoked.
        accountSdk.addLoginCallback(forceRefresh, callback);
    }

    /**
     * 获取当前登录成功后返回的信息
     * @return 登录信息，没有时为null
     */
    @Nullable
    public static AccountInfo getLoginInfo() {

        AccountSdk accountSdk = AccountContext.getInstance().getAccountSdk();
        if (accountSdk == null) {
            LogManager.logInfo("AccountSDK", "invoke init first!");
            return null;
        }
        // Returns a new AccountInfo built from the current login, or null when the core SDK has
        // none.
        LoginInfo accInfo = accountSdk.getLoginInfo();
        if (accInfo != null) {
            return new AccountInfo(
                    accInfo.ucid,
                    accInfo.loginType,
                    accInfo.account,
                    accInfo.serviceTicket,
                    accInfo.isNewAccount);
        }
        return null;
    }

    /**
     * 获取上一次成功登录的信息
     * @return 登录信息，没有时为null
     */
    @Nullable
    public static AccountInfo getCachedLoginInfo() {

        AccountSdk accountSdk = AccountContext.getInstance().getAccountSdk();
        if (accountSdk == null) {
            LogManager.logInfo("AccountSDK", "invoke init first!");
            return null;
        }
        // Same mapping as getLoginInfo, but it reads the core SDK's last login info instead of the
        // current one.
        LoginInfo accInfo = accountSdk.getLastLoginInfo();
        if (accInfo != null) {
            return new AccountInfo(
                    accInfo.ucid,
                    accInfo.loginType,
                    accInfo.account,
                    accInfo.serviceTicket,
                    accInfo.isNewAccount);
        }
        return null;
    }

    /**
     * 登录界面拉起
     *
     * @param params   选项
     * @param callback 登录结果回调
     */
    public static void startAuthorize(final Context context, final LoginParams params,
                                      final LoginCallback callback) {

        final AccountSdk accountSdk = AccountContext.getInstance().getAccountSdk();
        if (accountSdk == null) {
            LogManager.logInfo("AccountSDK", "invoke init first!");
            return;
        }
        // Shows the login UI from the given context and hands the caller's LoginCallback straight
        // to the core SDK. Nothing is shown or reported when init has not run.
        accountSdk.showLoginFragment(context, params, callback);
    }

    /**
     * Same as startAuthorize, but the login UI is hosted through the supplied FragmentManager.
     */
    public static void startAuthorizeFragment(final FragmentManager fm, final LoginParams params,
                                              final LoginCallback callback) {
        final AccountSdk accountSdk = AccountContext.getInstance().getAccountSdk();
        if (accountSdk == null) {
            LogManager.logInfo("AccountSDK", "invoke init first!");
            return;
        }
        accountSdk.showLoginFragment(fm, params, callback);
    }

    /**
     * 发送手机验证码
     * @param phone 电话号码
     * @param isSilent 是否静默
     * @param callback NeedSetInfoCallback回调，未初始化时回调null
     */
    @Nullable
    public static void requestVerifyCode(String phone, boolean isSilent,
                                         final UserProfileModel.NeedSetInfoCallback callback) {
        final AccountSdk accountSdk = AccountContext.getInstance().getAccountSdk();
        if (accountSdk == null) {
            LogManager.logInfo("AccountSDK", "invoke init first!");
            // The caller gets onNeedSetInfo(null) when init has not run, matching the documented
            // contract.
            if (callback != null) {
                callback.onNeedSetInfo(null);
            }
            return;
        }

        // Wraps the caller's callback so a null callback is tolerated; the NeedSetInfo from
        // sendCode is forwarded unchanged.
        accountSdk.sendCode(phone, isSilent, new UserProfileModel.NeedSetInfoCallback() {
            @Override
            public void onNeedSetInfo(NeedSetInfo info) {
                if (callback != null) {
                    callback.onNeedSetInfo(info);
                }
            }
        });
    }

}
