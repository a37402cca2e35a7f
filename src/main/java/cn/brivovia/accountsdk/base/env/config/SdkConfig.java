/*
 * Holds the host's init values, filled through Builder. Builder writes into one SdkConfig it
 * creates up front, and build returns that same object. Setters called after build therefore still
 * change the config already handed out.
 */
package cn.brivovia.accountsdk.base.env.config;

import android.content.Context;

import cn.brivovia.accountsdk.app.callback.ExtendedTokenProvider;

/**
 * Settings the host gives the SDK at init (AccountSdk2.init): app id, channel, versions and the
 * silent-login switch.
 */
public class SdkConfig {
    private Context context;
    private ExtendedTokenProvider eventCallback;
    private String appId;
    private String channel;
    private String version;
    private String sdkVersion;
    /**
     * This stays false unless setSilentLogin(true) is called.
     */
    private boolean silentLogin;

    public Context getContext() {
        return context;
    }

    public ExtendedTokenProvider getEventCallback() {
        return eventCallback;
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

    public String getSdkVersion() {
        return sdkVersion;
    }

    public boolean isSilentLogin() {
        return silentLogin;
    }

    public static final class Builder {
        /**
         * This single instance is what every build call returns.
         */
        private final SdkConfig config = new SdkConfig();

        public Builder(Context context) {
            // Keeping the application context avoids holding an Activity; a null context throws
            // here.
            config.context = context.getApplicationContext();
        }

        public Builder setEventCallback(ExtendedTokenProvider eventCallback) {
            config.eventCallback = eventCallback;
            return this;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setVersion(String version) {
            config.version = version;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            config.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setSilentLogin(boolean silentLogin) {
            config.silentLogin = silentLogin;
            return this;
        }

        public SdkConfig build() {
            // Nothing is checked, so fields never set stay null, or false for silentLogin.
            return config;
        }
    }
}
