/*
 * Immutable description of the client and its gateway, built through the nested Builder. build
 * insists on a non-empty default domain and copies the backup list. MagaWrapper.init later reads
 * these fields to form base URLs, headers and app properties. The global properties map is the one
 * mutable part: it is filled after build and copied into the app context only when init runs.
 */
package com.alibaba.mbg.maga.android.core;

import android.content.Context;

import com.alibaba.mbg.maga.android.core.xstate.b;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;

/**
 * Who the client is (app, channel, version) and where the gateway is (environment, protocol,
 * domain), plus the global properties sent with every request.
 */
public class InitConfig {

    public final Context context;
    public final String appName;
    public final String channelId;
    public final String appVersion;
    public final int appVersionCode;
    public final b_2 envMode;
    public final b protocol;
    public final boolean debugAble;
    public final String defaultDomain;
    /**
     * Backup gateway domains, tried in order after the default one.
     */
    public final List<String> backupDomains;
    /**
     * LinkedHashMap keeps registration order; a key registered twice keeps its last value.
     */
    final Map<String, String> globalProperties = new LinkedHashMap<>();

    InitConfig(Builder builder) {
        this.context = builder.context;
        this.appName = builder.appName;
        this.channelId = builder.channelId;
        this.appVersion = builder.appVersion;
        this.appVersionCode = builder.appVersionCode;
        this.envMode = builder.envMode;
        this.protocol = builder.protocol;
        this.debugAble = builder.debugAble;
        this.defaultDomain = builder.defaultDomain;
        // Copied, so domains added to the builder after build do not reach this config.
        this.backupDomains = new ArrayList<>(builder.backupDomains);
    }

    public void registerMagaGlobalProperty(String key, String value) {
        globalProperties.put(key, value);
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> getGlobalProperties() {
        return globalProperties;
    }

    public static class Builder {
        final Context context;
        String appName;
        String channelId;
        String appVersion;
        int appVersionCode;
        /**
         * Defaults used when the setters are not called.
         */
        b_2 envMode = b_2.ONLINE;
        b protocol = b.HTTPS;
        boolean debugAble;
        String defaultDomain;
        final List<String> backupDomains = new ArrayList<>();

        public Builder(Context context) {
            // Only the application context is kept; a null context stays null.
            this.context = context != null ? context.getApplicationContext() : null;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setAppVersion(String appVersion, int appVersionCode) {
            this.appVersion = appVersion;
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder setEnvMode(b_2 envMode) {
            this.envMode = envMode;
            return this;
        }

        public Builder setProtocolEnum(b protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder setDebugAble(boolean debugAble) {
            this.debugAble = debugAble;
            return this;
        }

        public Builder setDefaultDomain(String defaultDomain) {
            this.defaultDomain = defaultDomain;
            return this;
        }

        /**
         * Appends in call order, which MagaWrapper keeps after the default domain; duplicates are
         * not removed.
         */
        public Builder addBackupDomain(String domain) {
            this.backupDomains.add(domain);
            return this;
        }

        public InitConfig build() {
            // The other fields may stay null; only the default domain is required, since
            // MagaWrapper puts it first among the base URLs.
            if (defaultDomain == null || defaultDomain.isEmpty()) {
                throw new IllegalStateException("defaultDomain is required");
            }
            return new InitConfig(this);
        }
    }
}
