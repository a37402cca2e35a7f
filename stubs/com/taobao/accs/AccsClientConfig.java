// Stand-in for the ACCS push SDK's client settings.
package com.taobao.accs;

public class AccsClientConfig {
    public static final String DEFAULT_CONFIGTAG = "default";

    public final String appKey;
    public final String appSecret;
    public final int configEnv;
    public final String tag;

    private AccsClientConfig(Builder b) {
        this.appKey = b.appKey;
        this.appSecret = b.appSecret;
        this.configEnv = b.configEnv;
        this.tag = b.tag;
    }

    public static class Builder {
        private String appKey;
        private String appSecret;
        private int configEnv;
        private String tag = DEFAULT_CONFIGTAG;

        public Builder setAppKey(String appKey) { this.appKey = appKey; return this; }
        public Builder setAppSecret(String appSecret) { this.appSecret = appSecret; return this; }
        public Builder setConfigEnv(int env) { this.configEnv = env; return this; }
        public Builder setTag(String tag) { this.tag = tag; return this; }
        public AccsClientConfig build() { return new AccsClientConfig(this); }
    }
}
