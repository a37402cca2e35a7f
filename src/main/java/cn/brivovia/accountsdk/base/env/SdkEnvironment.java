/*
 * Holds one process-wide instance, created when the class loads. Its Settings keeps the host
 * config and the system config in volatile fields, so a value set on one thread is seen by reads
 * on others. The session id is fixed when Settings is built, once per process.
 */
package cn.brivovia.accountsdk.base.env;

import cn.brivovia.accountsdk.base.env.config.SdkConfig;
import cn.brivovia.accountsdk.base.env.model.ConfigResponse;

/**
 * Holds the SDK's settings for the process: the host's SdkConfig and the latest system config.
 */
public final class SdkEnvironment {
    private static final SdkEnvironment INSTANCE = new SdkEnvironment();

    private final Settings settings = new Settings();

    public static SdkEnvironment getInstance() {
        return INSTANCE;
    }

    public Settings getSettings() {
        return settings;
    }

    public static final class Settings {
        /**
         * Each set replaces the whole reference; no read-modify-write is done on it.
         */
        private volatile SdkConfig config;
        private volatile ConfigResponse sysConfig;
        /**
         * A random UUID in its 36-character text form.
         */
        private final String sessionId = java.util.UUID.randomUUID().toString();

        public void setConfig(SdkConfig config) {
            this.config = config;
        }

        public SdkConfig getConfig() {
            return config;
        }

        public void setSysConfig(ConfigResponse sysConfig) {
            this.sysConfig = sysConfig;
        }

        public ConfigResponse getSysConfig() {
            return sysConfig;
        }

        /**
         * One id per process start.
         */
        public String getSessionId() {
            return sessionId;
        }
    }
}
