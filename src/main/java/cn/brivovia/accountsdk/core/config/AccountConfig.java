/*
 * Holds the collaborators the host app hands to the SDK, plus a debug flag, and exposes them
 * through getters. Values can only be set through the nested Builder. Nothing is validated, so any
 * setting left out reads back as null, and debug reads back as false.
 */
package cn.brivovia.accountsdk.core.config;

import android.content.Context;
import cn.brivovia.accountsdk.core.client.LoginInfoSource;
import android.support.annotation.NonNull;

import cn.brivovia.accountsdk.base.iface.PageLauncher;

/**
 * sdk配置信息
 */
public class AccountConfig {

    private KeyValueStore store;

    private TaskRunner taskRunner;

    private Logger logger;

    private PageLauncher sdkCallback;

    private Context context;

    private SdkEventListener eventListener;

    private LoginHost host;

    private LoginCallback loginCallback;

    private LoginInfoSource accountSwitcher;

    /**
     * This stays false unless setDebug(true) is called on the Builder.
     */
    private boolean debug = false;

    public KeyValueStore getStore() {
        return store;
    }

    public TaskRunner getTaskRunner() {
        return taskRunner;
    }

    public Logger getLogger() {
        return logger;
    }

    public SdkEventListener getEventListener() {
        return eventListener;
    }

    public PageLauncher getSdkCallback() {
        return sdkCallback;
    }

    public Context getContext() {
        return context;
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public LoginHost getHost() {
        return host;
    }

    public LoginInfoSource getAccountSwitcher() {
        return accountSwitcher;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * The Builder creates its AccountConfig up front, and each setter writes straight into it.
     * build returns that same object without copying, so setters called after build still change
     * the returned config, and repeated build calls return one shared instance.
     */
    public static final class Builder {

        private AccountConfig config;

        /**
         * The context passed here is stored immediately; setContext can replace it later, and
         * neither path checks for null.
         */
        public Builder(@NonNull Context context) {
            config = new AccountConfig();
            config.context = context;
        }

        @NonNull
        public Builder setStore(@NonNull KeyValueStore store) {
            config.store = store;
            return this;
        }

        @NonNull
        public Builder setTaskRunner(@NonNull TaskRunner taskRunner) {
            config.taskRunner = taskRunner;
            return this;
        }

        @NonNull
        public Builder setLogger(Logger logger) {
            config.logger = logger;
            return this;
        }

        @NonNull
        public Builder setSdkCallback(PageLauncher sdkCallback) {
            config.sdkCallback = sdkCallback;
            return this;
        }

        @NonNull
        public Builder setContext(Context context) {
            config.context = context;
            return this;
        }

        @NonNull
        public Builder setEventListener(SdkEventListener eventListener) {
            config.eventListener = eventListener;
            return this;
        }

        @NonNull
        public Builder setHost(LoginHost host) {
            config.host = host;
            return this;
        }

        @NonNull
        public Builder setLoginCallback(LoginCallback loginCallback) {
            config.loginCallback = loginCallback;
            return this;
        }

        @NonNull
        public Builder setDebug(boolean debug){
            config.debug = debug;
            return this;
        }

        @NonNull
        public Builder setAccountSwitcher(LoginInfoSource accountSwitcher) {
            config.accountSwitcher = accountSwitcher;
            return this;
        }

        /**
         * No field is checked, so anything never set stays null.
         */
        public AccountConfig build() {
            return config;
        }
    }
}
