package com.ali.money.shield.sdk.config;

import android.content.Context;

/**
 * Set-up of the cleaner SDK: the application context, what the host tells about itself, and which
 * network channel the rule updates use (1 MTOP, 2 TOP, 3 the HTTP gateway).
 */
public final class Config {

    public static final int NETWORK_MTOP = 1;
    public static final int NETWORK_TOP = 2;
    public static final int NETWORK_HTTP = 3;

    private static volatile Context applicationContext;
    private static volatile DataProvider dataProvider;
    private static volatile int networkType = NETWORK_HTTP;
    private static volatile String securityAuthCode = "";

    private Config() {
    }

    public static void init(Context context, DataProvider provider, int network) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        dataProvider = provider;
        networkType = network;
    }

    /**
     * Set-up from plain values: the channel id (ttid), product version, server environment (0
     * release), app key and network channel. The auth code is the one given to
     * {@link #setSecurityAuthCode(String)}.
     */
    public static void init(Context context, final String ttid, final String productVersion, final int envType,
                            final String appKey, int network) {
        init(context, new DataProvider() {
            @Override
            public String getProductVersion() {
                return productVersion;
            }

            @Override
            public boolean isSupportGlobal() {
                return false;
            }

            @Override
            public String getTTID() {
                return ttid;
            }

            @Override
            public int getEnvType() {
                return envType;
            }

            @Override
            public String getAppKey() {
                return appKey;
            }

            @Override
            public String getAuthCode() {
                return securityAuthCode;
            }

            @Override
            public String getDomain() {
                return "";
            }
        }, network);
    }

    public static void setSecurityAuthCode(String authCode) {
        securityAuthCode = authCode;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static DataProvider getDataProvider() {
        return dataProvider;
    }

    public static int getNetworkType() {
        return networkType;
    }

    /**
     * What the host app tells the SDK.
     */
    public interface DataProvider {

        String getProductVersion();

        boolean isSupportGlobal();

        String getTTID();

        /**
         * 0 for release servers, anything else for test servers.
         */
        int getEnvType();

        String getAppKey();

        String getAuthCode();

        /**
         * Base address of the rule server, for example "https://host"; empty when none is set.
         */
        String getDomain();
    }
}
