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

    private Config() {
    }

    public static void init(Context context, DataProvider provider, int network) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        dataProvider = provider;
        networkType = network;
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
