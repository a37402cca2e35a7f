// Stand-in for the cloud VOD upload SDK's HTTP client settings (obfuscated name a_2, its builder
// a_3): how often a broken transfer is retried, and the connect and read time-outs in milliseconds.
package com.alibaba.sdk.android.vod.upload.b;

public class a_2 {
    public final int maxRetryCount;
    public final int connectionTimeout;
    public final int socketTimeout;

    a_2(a_3 builder) {
        this.maxRetryCount = builder.maxRetryCount;
        this.connectionTimeout = builder.connectionTimeout;
        this.socketTimeout = builder.socketTimeout;
    }

    public static class a_3 {
        private int maxRetryCount = 2;
        private int connectionTimeout = 15000;
        private int socketTimeout = 15000;

        /** Retries of a transfer that broke off. */
        public a_3 a(int count) {
            maxRetryCount = count;
            return this;
        }

        /** Connect time-out, ms. */
        public a_3 b(int millis) {
            connectionTimeout = millis;
            return this;
        }

        /** Read time-out, ms. */
        public a_3 c(int millis) {
            socketTimeout = millis;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
