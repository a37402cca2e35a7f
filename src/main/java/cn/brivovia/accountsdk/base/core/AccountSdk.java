/*
 * Runs one-time SDK setup. init copies the caller's config into the static fields of GlobalConfig
 * and stores the application context in SystemInfo. A flag lets only the first call take effect.
 * The single instance is reached through the nested Holder class.
 */
package cn.brivovia.accountsdk.base.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.accountsdk.base.core.config.InitConfig2;
import cn.brivovia.accountsdk.base.core.config.Initializer;

import java.util.UUID;

public final class AccountSdk implements Initializer {
    /**
     * Set by the first init that gets a non-null config. Later calls return without touching
     * GlobalConfig or SystemInfo.
     */
    private boolean initialized = false;

    private AccountSdk() {}

    @Override
    public final void init(@NonNull InitConfig2 config) {
        // This check comes before the flag, so a null config throws even after setup has already
        // run.
        if (config  != null) {
            if (!initialized) {
                initialized = true;
                setGlobalConfig(config);
                initSystemInfo(config);
            }
        } else {
            throw new RuntimeException("config cannot be null");
        }
    }

    /**
     * 设置全局通用参数
     */
    private void setGlobalConfig(InitConfig2 config) {
        GlobalConfig.setAppId(config.appId);
        GlobalConfig.setDebug(config.debug);
        GlobalConfig.setAppSecret(config.appSecret);
        GlobalConfig.setPartner(config.partner);
        GlobalConfig.setChannel(config.channel);
        GlobalConfig.setSdkId(config.sdkId);
        // A null or empty uuid is replaced with a fresh random one, so every process that inits
        // without a uuid gets a different value.
        if (TextUtils.isEmpty(config.uuid)) {
            GlobalConfig.setUuid(UUID.randomUUID().toString());
        } else {
            GlobalConfig.setUuid(config.uuid);
        }

    }

    private void initSystemInfo(InitConfig2 config) {
        // Keeping the application context means this static field holds no shorter-lived component
        // such as an Activity.
        SystemInfo.appContext = config.context.getApplicationContext();
    }

    public static final class Holder {
        /**
         * Created when Holder is first loaded, which the JVM does once and thread-safely.
         */
        private static final AccountSdk instance = new AccountSdk();

        public static AccountSdk getInstance() {
            return instance;
        }
    }
}
