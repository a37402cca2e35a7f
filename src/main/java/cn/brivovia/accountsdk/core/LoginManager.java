/*
 * Keeps one process-wide instance holding the config, the session store and the login state
 * machine, and exposes it through static methods. init runs the setup once, behind a
 * double-checked lock on a volatile flag. Setup creates the instance, sets the listener, logger
 * and executor, seeds the session from the account switcher, and only then starts the state
 * machine. Login and logout become messages to that machine, and login results come back through
 * internalListener. Most accessors throw "not initialized" when there is no instance, but
 * reportError, getConfig and checkSession return quietly.
 */
package cn.brivovia.accountsdk.core;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.accountsdk.core.config.AccountConfig;
import cn.brivovia.accountsdk.core.config.LoginCallback;
import cn.brivovia.accountsdk.core.client.LoginInfoSource;
import cn.brivovia.accountsdk.core.facade.LogManager;
import cn.brivovia.accountsdk.core.facade.TaskExecutorHolder;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginSessionModel;

public class LoginManager {

    private static final String TAG = "LoginManager";

    /**
     * Volatile so the unlocked first check sees the value written inside the lock.
     */
    private static volatile boolean initialized;

    private static LoginManager instance;

    private LoginStateMachine handler;

    private LoginSessionModel localStore;
    private LoginCallback externalListener;

    private AccountConfig config;

    /**
     * Reads externalListener at call time, so a later setLoginStateListener takes effect without
     * restarting the machine; a null listener drops the result.
     */
    private LoginCallback internalListener = new LoginCallback() {
        @Override
        public void onLoginResult(boolean isRegister, LoginInfo loginInfo) {
            if (externalListener != null) {
                externalListener.onLoginResult(isRegister, loginInfo);
            }
        }
    };

    public static void init(@NonNull AccountConfig config) {
        // 避免重复初始化
        if (!initialized) {
            synchronized (LoginManager.class) {
                if (!initialized) {
                    initialize(config);
                    // Set only after initialize returns, so if initialize throws, the flag stays
                    // false and a later init tries again.
                    initialized = true;
                    if (LogManager.isLoggingEnabled()) {
                        LogManager.logDebug(TAG, "init complete!");
                    }

                }
            }
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    private static void initialize(AccountConfig config) {

        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug(TAG, "init beigin!");
        }

        // Must come before setLoginStateListener, which throws when there is no instance.
        instance = new LoginManager(config);

        setLoginStateListener(config.getLoginCallback());

        LogManager.setLogger(config.getLogger());

        // AccountClient posts its callbacks through this executor.
        TaskExecutorHolder.setExecutor(config.getTaskRunner());

        // The session is seeded before the state machine starts, so the machine starts with it.
        instance.onSourceLoaded(config.getAccountSwitcher());


        instance.startHandler(config);
    }

    public static boolean isLoggedIn() {
        if (instance == null) {
            throw new RuntimeException("not initialized");
        }
        return instance.localStore.hasServiceTicket();
    }


    public static boolean isHandlerReady() {
        if (instance == null) {
            throw new RuntimeException("not initialized");
        }
        return instance.handler.isLogining();
    }

    public static boolean isLoginRunning() {
        if (instance == null) {
            throw new RuntimeException("not initialized");
        }
        return instance.handler.isSwitching();
    }

    public static void login(LoginStateCallback callback) {

        loginWithExtras(null, callback);
    }

    public static void loginWithExtras(Bundle extras, LoginStateCallback callback) {

        if (instance == null) {
            throw new RuntimeException("not initialized");
        }
        // Code 1 is the default; an auto-login flag picks 10, otherwise a switch-login flag picks
        // 9. With both true the code is 10, and null extras give 1.
        Message message = instance.handler.obtainMessage(1, callback);
        if (extras != null) {
            if (extras.getBoolean(AccountSdkConstants.LoginBundleKeys.autoLoginKey, false)) {
                message = instance.handler.obtainMessage(10, callback);
            } else if (extras.getBoolean(AccountSdkConstants.LoginBundleKeys.switchLoginKey, false)) {
                message = instance.handler.obtainMessage(9, callback);
            }
        }
        // The extras go with whichever message was chosen, null included.
        message.setData(extras);
        message.sendToTarget();
    }

    public static LoginInfo getLoginInfo() {
        if (instance == null) {
            throw new RuntimeException("not initialized");
        }
        // The constructor always sets localStore, so this builds LoginInfo from the session store.
        return instance.localStore != null ? instance.localStore.buildLoginInfo() : null;
    }


    public static LoginInfo getStoredLoginInfo() {
        if (instance == null) {
            throw new RuntimeException("not initialized");
        }
        return instance.localStore != null ? instance.localStore.getLoginInfo() : null;
    }

    public static void logout(OperationCallback callback) {
        // Also checks the handler, which only exists once startHandler has run.
        if (instance == null || instance.handler == null) {
            throw new RuntimeException("not initialized");
        }
        instance.handler.sendMessage(2, callback);
    }

    public static void setLoginStateListener(LoginCallback l) {
        if (instance == null) {
            throw new RuntimeException("not initialized");
        }
        instance.externalListener = l;
    }

    public static void reportError(int errorCode, String message) {
        if (instance == null) {
            return;
        }
        // Passes the message before the code, the reverse of this method's own parameter order.
        instance.config.getEventListener().onError(message, errorCode);
    }

    public static AccountConfig getConfig() {
        if (instance == null) {
            return null;
        }
        return instance.config;
    }

    public static void checkSession() {
        if (instance == null) {
            return;
        }
        // The session is cleared only when the state machine reports it is not switching.
        if (!LoginManager.isLoginRunning()) {
            instance.localStore.clearSession();
        }
    }


    /**
     * Public, but only init stores an instance in the static field that the other methods use.
     */
    public LoginManager(@NonNull AccountConfig config) {
        this.config = config;
        this.localStore = new LoginSessionModel(config.getStore());
    }

    private void onSourceLoaded(LoginInfoSource source) {
        // 优先使用传入数据，如果没有则使用缓存
        cacheLoginInfo(source);

        localStore.getServiceTicket();
    }

    private void cacheLoginInfo(LoginInfoSource source) {
        if (source == null) {
            return;
        }
        LoginInfo source2Switch = source.getLoginInfo();
        // A null LoginInfo, a ucid of 0 or an empty ticket leaves the stored session as it was.
        if (source2Switch == null || source2Switch.ucid == 0 || TextUtils.isEmpty(source2Switch.serviceTicket)) {
            return;
        }
        localStore.updateSession(source2Switch);
    }

    private void startHandler(AccountConfig config) {
        // The machine shares localStore and gets internalListener, not the external listener.
        handler = new LoginStateMachine(localStore, config.getHost(), internalListener);
        handler.start();
    }
}
