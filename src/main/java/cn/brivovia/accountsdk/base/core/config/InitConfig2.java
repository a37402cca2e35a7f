/*
 * Carries the settings that AccountSdk.init copies into GlobalConfig and SystemInfo. Instances
 * come only from Builder, which sets the context. The other fields are public and are set directly
 * on builder.config.
 */
package cn.brivovia.accountsdk.base.core.config;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 全大统一Sdk初始化参数
 */
public final class InitConfig2 {
    public boolean debug = false;
    public Context context;
    public String appId;
    public String appSecret;
    public String partner = "";
    public String uuid;
    public String channel = "";
    public String sdkId = "";

    private InitConfig2() {
    }

    public static final class Builder {
        /**
         * Callers set fields on this object and pass it to init, since Builder has no build
         * method.
         */
        public InitConfig2 config = new InitConfig2();

        public Builder(@NonNull Context context) {
            config.context = context;
        }
    }
}
