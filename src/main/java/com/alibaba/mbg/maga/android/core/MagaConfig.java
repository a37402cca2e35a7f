/*
 * Immutable bundle of the gateway set-up handed to MagaWrapper.init: the InitConfig plus optional
 * collaborators. The nested Builder collects them with chained setters, some in pairs that belong
 * together, and build requires only the InitConfig. Every other field stays null when its setter
 * is not called, and MagaWrapper checks the DNS pair and the thread pool for null before using
 * them.
 */
package com.alibaba.mbg.maga.android.core;

import com.alibaba.mbg.maga.android.core.base.wrapper.IMagaStatHelper;
import com.alibaba.mbg.maga.android.core.network.datadroid.cache.IApiCacheDao;
import com.alibaba.mbg.maga.android.core.security.ISecurityWSCoder;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Everything the gateway SDK is set up with: the init config and the app's stat helper, cache
 * store, DNS, thread pool and signing keys.
 */
public class MagaConfig {

    public final InitConfig initConfig;
    public final IMagaStatHelper logHelper;
    public final IApiCacheDao apiCacheDao;
    public final a_2 dnsPolicy;
    public final IDnsQuery dnsQuery;
    public final ThreadPoolExecutor threadPoolExecutor;
    public final String wirelessGuardKey;
    public final ISecurityWSCoder securityCoder;
    public final String signKeyName;
    public final String signKeySecret;

    /**
     * Copies each builder field once; later builder changes do not reach a built config.
     */
    MagaConfig(Builder<?> builder) {
        this.initConfig = builder.initConfig;
        this.logHelper = builder.logHelper;
        this.apiCacheDao = builder.apiCacheDao;
        this.dnsPolicy = builder.dnsPolicy;
        this.dnsQuery = builder.dnsQuery;
        this.threadPoolExecutor = builder.threadPoolExecutor;
        this.wirelessGuardKey = builder.wirelessGuardKey;
        this.securityCoder = builder.securityCoder;
        this.signKeyName = builder.signKeyName;
        this.signKeySecret = builder.signKeySecret;
    }

    /**
     * T is the service type the config is built for; the builder does not depend on it.
     */
    public static class Builder<T> {
        InitConfig initConfig;
        IMagaStatHelper logHelper;
        IApiCacheDao apiCacheDao;
        a_2 dnsPolicy;
        IDnsQuery dnsQuery;
        ThreadPoolExecutor threadPoolExecutor;
        String wirelessGuardKey;
        ISecurityWSCoder securityCoder;
        String signKeyName;
        String signKeySecret;

        public Builder<T> setInitConfig(InitConfig initConfig) {
            this.initConfig = initConfig;
            return this;
        }

        public Builder<T> setLogHelper(IMagaStatHelper logHelper) {
            this.logHelper = logHelper;
            return this;
        }

        public Builder<T> setApiCacheDao(IApiCacheDao apiCacheDao) {
            this.apiCacheDao = apiCacheDao;
            return this;
        }

        /**
         * Policy and query are set together; MagaWrapper pre-resolves hosts only when the policy
         * is present and enabled and the query is present.
         */
        public Builder<T> setDnsPolicy(a_2 dnsPolicy, IDnsQuery dnsQuery) {
            this.dnsPolicy = dnsPolicy;
            this.dnsQuery = dnsQuery;
            return this;
        }

        /**
         * When set, MagaWrapper installs it as the request executor before building its HTTP
         * client; otherwise it leaves the factory's executor as it is.
         */
        public Builder<T> setThreadPoolExecutor(ThreadPoolExecutor threadPoolExecutor) {
            this.threadPoolExecutor = threadPoolExecutor;
            return this;
        }

        public Builder<T> setWirelessGuardKey(String wirelessGuardKey, ISecurityWSCoder securityCoder) {
            this.wirelessGuardKey = wirelessGuardKey;
            this.securityCoder = securityCoder;
            return this;
        }

        public Builder<T> setSignKey(String signKeyName, String signKeySecret) {
            this.signKeyName = signKeyName;
            this.signKeySecret = signKeySecret;
            return this;
        }

        public MagaConfig build() {
            // Without an InitConfig, MagaWrapper.init could not read the domains and app identity,
            // so building fails early.
            if (initConfig == null) {
                throw new IllegalStateException("initConfig is required");
            }
            return new MagaConfig(this);
        }
    }
}
