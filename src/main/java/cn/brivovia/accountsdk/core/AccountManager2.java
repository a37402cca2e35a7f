/*
 * Static facade over a single AccountManager2 instance that owns the login session store, a login
 * state machine and the client configuration. init must run first: it installs the client's
 * runtime hooks, seeds and restores the session, then creates and starts the state machine. Login
 * and logout calls become Messages handled by that state machine. Its results come back through an
 * internal forwarder to the client's loginResultListener. Most queries throw RuntimeException
 * before init. reportError, getConfig, isInitialized and clearSession instead return quietly.
 */
package cn.brivovia.accountsdk.core;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.brivovia.accountsdk.core.client.AccountClient;
import cn.brivovia.accountsdk.core.client.LoginInfoSource;
import cn.brivovia.accountsdk.core.client.LoginResultListener;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginSession;
import cn.brivovia.accountsdk.core.env.ContextHolder;
import cn.brivovia.accountsdk.core.env.TaskRunner;

public class AccountManager2 {
    private static AccountManager2 instance;
    /**
     * Read outside the lock for a fast path and set only at the end of init. Once one init
     * completes, later calls, even with a different client, are ignored.
     */
    private static volatile boolean initialized = false;
    private LoginStateMachine loginHandler;
    private LoginSession loginInfoStore;
    private AccountClient config;
    /**
     * Built at field initialisation with this manager. It reads loginListener at each callback, so
     * results are dropped while loginListener is null.
     */
    private LoginResultListener internalListener = new LoginResultForwarder(this);
    LoginResultListener loginListener;
    private AccountManager2(AccountClient accountClient) {
        this.config = accountClient;
        loginInfoStore = new LoginSession(accountClient.storage);
    }

    public static void init(AccountClient accountClient) {
        if (!initialized) {
            synchronized (AccountManager2.class) {
                if (!initialized) {
                    instance = new AccountManager2(accountClient);
                    LoginResultListener loginResultListener = accountClient.loginResultListener;
                    if (instance == null) {
                        throw new RuntimeException("not initialized");
                    }
                    instance.loginListener = loginResultListener;
                    // These static hooks are assigned before the state machine is created and
                    // started below.
                    ContextHolder.runtime = accountClient.observer;
                    TaskRunner.executor = accountClient.dispatcher;
                    AccountManager2 accountManager = instance;
                    LoginInfoSource loginInfoSource = accountClient.loginInfoSource;
                    if (loginInfoSource != null) {
                        LoginInfo loginInfo = loginInfoSource.getLoginInfo();
                        // Only a complete login from the source is saved, for example ucid 42 with
                        // a non-empty ticket. A ucid of 0 or an empty ticket leaves the stored
                        // session untouched.
                        if (loginInfo != null && loginInfo.ucid != 0 && !TextUtils.isEmpty(loginInfo.serviceTicket)) {
                            accountManager.loginInfoStore.saveSession(loginInfo);
                        }
                    }
                    LoginSession loginSession = accountManager.loginInfoStore;
                    // Reloads the session from storage, so it holds either the just-seeded login
                    // or what was stored before.
                    loginSession.restoreSession();
                    String str = loginSession.serviceTicket;
                    instance.loginHandler = new LoginStateMachine(instance.loginInfoStore, accountClient.responseCallback, instance.internalListener);
                    instance.loginHandler.start();
                    // Set last, so isInitialized reports true only after the state machine has
                    // been started.
                    initialized = true;
                }
            }
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isLoggedIn() {
        // must call init first
        if (instance == null)
            throw new RuntimeException("not initialized");
        return instance.loginInfoStore.hasServiceTicket();
    }

    public static boolean isLoginInProgress() {
        if (instance == null)
            throw new RuntimeException("not initialized");
        return instance.loginHandler.isLoggingIn();
    }

    public static boolean isAutoLoginInProgress() {
        if (instance == null)
            throw new RuntimeException("not initialized");
        return instance.loginHandler.isRefreshing();
    }

    /**
     * Chooses the message code from params. Code 1 is the default, and also applies when params is
     * null. auto_login true gives 10, even if switch_login is also true. switch_login alone gives
     * 9.
     */
    public static void login(Bundle params, LoginCallback callback) {
        if (instance == null)
            throw new RuntimeException("not initialized");
        // message codes: 1 login, 10 auto login, 9 switch login
        Message msg = instance.loginHandler.createMessage(1, callback);
        if (params != null) {
            boolean autoLogin = params.getBoolean("auto_login", false);
            if (autoLogin) {
                msg = instance.loginHandler.createMessage(10, callback);
            } else if (params.getBoolean("switch_login", false)) {
                msg = instance.loginHandler.createMessage(9, callback);
            }
        }
        // params travels with the message as its data, whichever code was chosen.
        msg.setData(params);
        msg.sendToTarget();
    }

    public static LoginInfo getLoginInfo() {
        if (instance == null)
            throw new RuntimeException("not initialized");
        // Returns the in-memory session without reloading it, unlike getCurrentLoginInfo, which
        // calls restoreSession first.
        return instance.loginInfoStore == null ? null : instance.loginInfoStore.toLoginInfo();
    }

    public static LoginInfo getCurrentLoginInfo() {
        if (instance == null)
            throw new RuntimeException("not initialized");
        if (instance.loginInfoStore == null)
            return null;
        LoginSession loginSession = instance.loginInfoStore;
        loginSession.restoreSession();
        return loginSession.toLoginInfo();
    }

    /**
     * Also requires the state machine, since the request goes to it as message code 2.
     */
    public static void logout(StatusCallback callback) {
        if (instance == null || instance.loginHandler == null)
            throw new RuntimeException("not initialized");
        // message code 2: logout
        instance.loginHandler.sendRequest(2, callback);
    }

    public static void reportError(int code, String msg) {
        if (instance != null) {
            // Note the argument order: the message comes first, then the code.
            instance.config.resultListener.onError(msg, code);
        }
    }

    public static AccountClient getConfig() {
        return instance == null ? null : instance.config;
    }

    /**
     * Does nothing before init. While an auto-login refresh is in progress, the session is also
     * left intact.
     */
    public static void clearSession() {
        if (instance != null && !isAutoLoginInProgress()) {
            instance.loginInfoStore.clearSession();
        }
    }

}
