/*
 * Holds one process-wide AccountContext, reached through four accessors that all return
 * Holder.INSTANCE. The first setContext registers an activity tracker, so getCurrentActivity
 * follows the most recently created or resumed activity. setAccountSdk stores the SDK as both
 * accountSdk and loginSession. The login options answer the login-type checks, and dispatchIntent
 * forwards intents over a local broadcast to the open login page.
 */
package cn.brivovia.accountsdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.brivovia.accountsdk.app.callback.ImageLoader;
import cn.brivovia.accountsdk.app.callback.MessageCallback;
import cn.brivovia.accountsdk.app.callback.StateCallback;
import cn.brivovia.accountsdk.app.callback.TokenProvider;
import cn.brivovia.accountsdk.app.callback.UriLoader;
import cn.brivovia.accountsdk.app.config.LoginOption;
import cn.brivovia.accountsdk.core.AccountSdkConstants;
import cn.brivovia.accountsdk.core.model.LoginType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state of the account pages: the context, the AccountSdk, the host's loaders and
 * listeners from LoginConfig, the enabled login types, and where the current login came from.
 */
public class AccountContext {
    /**
     * Public and mutable, but only setContext also installs the activity tracker.
     */
    public Context context;
    /**
     * The same object as accountSdk, seen through its LoginSession type; both are set together in
     * setAccountSdk.
     */
    public LoginSession loginSession;
    public ImageLoader imageLoader;
    public String loginFrom;

    private AccountSdk accountSdk;
    private UriLoader uriLoader;
    private MessageCallback messageCallback;
    private TokenProvider logoutListener;
    private StateCallback messageListener;
    /**
     * Never null: it starts empty, and setLoginTypes swaps null for an empty list.
     */
    private List<LoginOption> loginOptions = new ArrayList<>();
    private String gameVersion;
    private int launchMode;
    /**
     * Held weakly so a tracked activity can still be collected; null until an activity is created,
     * and again after it is destroyed.
     */
    private WeakReference<Activity> currentActivity;

    /**
     * Holder idiom: INSTANCE is built when Holder is first accessed, and JVM class initialisation
     * makes that happen once.
     */
    public static final class Holder {
        static final AccountContext INSTANCE = new AccountContext();

        public static AccountContext instance() {
            return INSTANCE;
        }
    }

    public static final class InstanceHolder {
        public static AccountContext getInstance() {
            return Holder.INSTANCE;
        }
    }

    public static AccountContext getInstance() {
        return Holder.INSTANCE;
    }

    public static AccountContext get() {
        return Holder.INSTANCE;
    }

    public void setContext(Context context) {
        // first is taken before the assignment, so only the first call can register the tracker;
        // if that context's application context is not an Application, no tracker is ever
        // registered and getCurrentActivity stays null.
        boolean first = this.context == null;
        this.context = context;
        Context app = context.getApplicationContext();
        if (first && app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        // Null before setContext.
        return context != null ? context.getApplicationContext() : null;
    }

    public void setAccountSdk(AccountSdk accountSdk) {
        this.accountSdk = accountSdk;
        this.loginSession = accountSdk;
    }

    public AccountSdk getAccountSdk() {
        return accountSdk;
    }

    /**
     * Alias of getAccountSdk.
     */
    public AccountSdk getLoginManager() {
        return accountSdk;
    }

    /**
     * LoginConfig names the image loader "error handler".
     */
    public void setErrorHandler(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * LoginConfig names the uri loader "ui handler".
     */
    public void setUiHandler(UriLoader uriLoader) {
        this.uriLoader = uriLoader;
    }

    public UriLoader getUriLoader() {
        return uriLoader;
    }

    /**
     * LoginConfig names the message callback "login handler".
     */
    public void setLoginHandler(MessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    public MessageCallback getMessageCallback() {
        return messageCallback;
    }

    public void setLogoutListener(TokenProvider logoutListener) {
        this.logoutListener = logoutListener;
    }

    public TokenProvider getLogoutListener() {
        return logoutListener;
    }

    public void setMessageListener(StateCallback messageListener) {
        this.messageListener = messageListener;
    }

    public StateCallback getMessageListener() {
        return messageListener;
    }

    public void setLoginTypes(List<LoginOption> loginOptions) {
        this.loginOptions = loginOptions != null ? loginOptions : new ArrayList<LoginOption>();
    }

    public List<LoginOption> getLoginOptions() {
        return loginOptions;
    }

    /**
     * The host offers this login type.
     */
    public boolean isLoginTypeSupported(LoginType type) {
        // A linear scan; the first option whose type matches answers true, and its selected flag
        // is ignored.
        for (LoginOption option : loginOptions) {
            if (option.loginType == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * The host offers this login type and the config turned it on (AccountTypeMarker).
     */
    public boolean isLoginTypeEnabled(LoginType type) {
        for (LoginOption option : loginOptions) {
            // Unlike isLoginTypeSupported, an unselected match doesn't count, but another option
            // of the same type that is selected still does.
            if (option.loginType == type && option.selected) {
                return true;
            }
        }
        return false;
    }

    public void setLoginFrom(String loginFrom) {
        this.loginFrom = loginFrom;
    }

    public String getLoginFrom() {
        return loginFrom;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    /**
     * The "from" sent with password and third-party logins.
     */
    public String getClientInfo() {
        // The same value as getLoginFrom.
        return loginFrom;
    }

    /**
     * The version sent with password logins.
     */
    public String getClientExtInfo() {
        // The same value as getGameVersion.
        return gameVersion;
    }

    /**
     * 100 while a pull-up login runs, 101/102 when it ended.
     */
    public void setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
    }

    public int getLaunchMode() {
        return launchMode;
    }

    public boolean isLoggingIn() {
        // False before setAccountSdk; after it, the SDK's pending state.
        return accountSdk != null && accountSdk.isPending();
    }

    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    public Activity getActivity() {
        return getCurrentActivity();
    }

    /**
     * Hands an intent that reached a forwarding activity to the open login page (QQ / WeChat).
     */
    public void dispatchIntent(Context context, Intent intent) {
        // The original intent rides as an extra on a bridge intent, and LocalBroadcastManager
        // delivers it only to receivers in this process.
        Intent bridge = new Intent(AccountSdkConstants.NotificationBridgeKeys.activityNewIntentAction);
        bridge.putExtra(AccountSdkConstants.NotificationBridgeKeys.bridgeIntent, intent);
        LocalBroadcastManager.getInstance(context).sendBroadcast(bridge);
    }

    public void dispatchNewIntent(Context context, Intent intent) {
        dispatchIntent(context, intent);
    }

    private final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Creation and resume both replace the reference, so the newest activity wins.
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is still the tracked one, so destroying an
            // older activity keeps the current one.
            if (getCurrentActivity() == activity) {
                currentActivity = null;
            }
        }
    }
}
