/*
 * Holds the settings and callbacks the account SDK is configured with: app identity strings, a
 * Context, a set of callback objects, flags for silent login and debug, and a list of LoginOption
 * entries. Builder writes straight into one LoginConfig instance, and build returns that same
 * instance, so setter calls made on the builder after build still change the returned config.
 * Three fields also have public setters on LoginConfig itself and can be changed after building.
 */
package cn.brivovia.accountsdk.app.config;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.brivovia.accountsdk.app.callback.AccountInfoProvider;
import cn.brivovia.accountsdk.app.callback.DnsResolver2;
import cn.brivovia.accountsdk.app.callback.ExtendedTokenProvider;
import cn.brivovia.accountsdk.app.callback.AccountStateListener;
import cn.brivovia.accountsdk.app.callback.ImageLoader;
import cn.brivovia.accountsdk.app.callback.KeyValueStore;
import cn.brivovia.accountsdk.app.callback.MessageCallback;
import cn.brivovia.accountsdk.app.callback.StateCallback;
import cn.brivovia.accountsdk.app.callback.TokenProvider;
import cn.brivovia.accountsdk.app.callback.UriLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用{@link Builder} 创建对象。
 */
public class LoginConfig {

    /**
     * appId, channel and version default to empty strings rather than null. Every callback field
     * stays null unless its builder setter is called.
     */
    private String appId = "";
    private String channel = "";
    private String version = "";
    private Context context;
    private KeyValueStore resultHandler;
    private AccountStateListener tokenListener;
    private ImageLoader errorHandler;
    private UriLoader uiHandler;
    private boolean silentLogin;
    private MessageCallback loginHandler;
    private boolean debug = false;
    private ExtendedTokenProvider eventCallback;
    /**
     * Starts empty and grows only through addLoginOption, in call order. Duplicates are kept.
     */
    private List<LoginOption> loginTypes = new ArrayList<>();
    private DnsResolver2 accountListener;
    private AccountInfoProvider webCallback;
    private TokenProvider logoutListener;
    private StateCallback messageListener;

    public KeyValueStore getResultHandler() {
        return resultHandler;
    }

    public Context getContext() {
        return context;
    }

    public AccountStateListener getTokenListener() {
        return tokenListener;
    }

    public ImageLoader getErrorHandler() {
        return errorHandler;
    }

    public UriLoader getUiHandler() {
        return uiHandler;
    }

    public MessageCallback getLoginHandler() {
        return loginHandler;
    }

    /**
     * Replaces the value given to the builder, since the config is not frozen after build.
     */
    public void setLoginHandler(MessageCallback loginHandler) {
        this.loginHandler = loginHandler;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }

    public boolean isSilentLogin() {
        return silentLogin;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Can be toggled after build, in the same way as setLoginHandler and setLogoutListener.
     */
    public void setSilentLogin(boolean silentLogin) {
        this.silentLogin = silentLogin;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in the config.
     */
    public List<LoginOption> getLoginTypes() {
        return loginTypes;
    }

    public DnsResolver2 getAccountListener() {
        return accountListener;
    }

    public AccountInfoProvider getWebCallback() {
        return webCallback;
    }

    public TokenProvider getLogoutListener() {
        return logoutListener;
    }

    public void setLogoutListener(TokenProvider logoutListener) {
        this.logoutListener = logoutListener;
    }

    public StateCallback getMessageListener() {
        return messageListener;
    }

    public ExtendedTokenProvider getEventCallback() {
        return eventCallback;
    }


    public static final class Builder {
        /**
         * The one instance that every setter writes into and that build returns.
         */
        private LoginConfig config = new LoginConfig();
        private boolean built;

        /**
         * Each setter overwrites the previous value for its field and returns this builder for
         * chaining.
         */
        public Builder setAccountListener(DnsResolver2 accountListener) {
            config.accountListener = accountListener;
            return this;
        }

        public Builder setLogoutListener(TokenProvider logoutListener) {
            config.logoutListener = logoutListener;
            return this;
        }

        @NonNull
        public Builder setResultHandler(@NonNull KeyValueStore resultHandler) {
            config.resultHandler = resultHandler;
            return this;
        }

        @NonNull
        public Builder setContext(Context context) {
            config.context = context;
            return this;
        }

        @NonNull
        public Builder setTokenListener(AccountStateListener tokenListener) {
            config.tokenListener = tokenListener;
            return this;
        }

        @NonNull
        public Builder setErrorHandler(ImageLoader errorHandler) {
            config.errorHandler = errorHandler;
            return this;
        }

        @NonNull
        public Builder setUiHandler(UriLoader uiHandler) {
            config.uiHandler = uiHandler;
            return this;
        }

        @NonNull
        public Builder setLoginHandler(MessageCallback loginHandler) {
            config.loginHandler = loginHandler;
            return this;
        }

        @NonNull
        public Builder setEventCallback(ExtendedTokenProvider eventCallback) {
            config.eventCallback = eventCallback;
            return this;
        }

        @NonNull
        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        @NonNull
        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        @NonNull
        public Builder setVersion(String version) {
            config.version = version;
            return this;
        }

        /**
         * No copy or validation is done: every call returns the same object, so two builds share
         * state.
         */
        public LoginConfig build() {
            return config;
        }

        /**
         * Writes the same field as LoginConfig.setSilentLogin, so whichever runs last wins.
         */
        public Builder setSilentLogin(boolean silentLogin) {
            config.silentLogin = silentLogin;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        /**
         * Appends to the config's loginTypes. The option is stored as given, including null.
         */
        public Builder addLoginOption(LoginOption loginOption) {
            config.loginTypes.add(loginOption);
            return this;
        }

        public boolean isBuilt() {
            return built;
        }

        /**
         * This is the only constructor, so a context is set from the start. setContext can replace
         * it later.
         */
        public Builder(@NonNull Context context) {
            config.context = context;
        }

        public Builder setWebCallback(AccountInfoProvider webCallback) {
            config.webCallback = webCallback;
            return this;
        }

        public Builder setMessageListener(StateCallback messageListener) {
            config.messageListener = messageListener;
            return this;
        }
    }
}
