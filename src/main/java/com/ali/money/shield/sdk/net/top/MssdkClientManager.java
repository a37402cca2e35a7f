/*
 * Holds the process-wide app key and secret in static fields and hands out request clients, so the
 * key and secret should be set before a client's request reads them.
 */
package com.ali.money.shield.sdk.net.top;

public class MssdkClientManager {

    public static final String API_LIBFILE_GET = "alibaba.qiandun.client.libfile.get";

    private static MssdkClientManager mInstance;

    private static String APP_KEY = "";
    private static String APP_SECRET = "";

    private static String PARTNER_ID = "top-apitools";

    private MssdkClientManager() {
        // no-op
    }

    /**
     * Locking on the class makes the lazy creation happen once even when several threads call this
     * at the same time.
     */
    public static MssdkClientManager getInstance() {
        synchronized (MssdkClientManager.class) {
            if (mInstance == null) {
                mInstance = new MssdkClientManager();
            }
            return mInstance;
        }
    }

    public void setTopAppKey(String topAppKey) {
        APP_KEY = topAppKey;
    }

    public void setTopAppSecrect(String topAppSecrect) {
        APP_SECRET = topAppSecrect;
    }

    /**
     * Each call builds a fresh client, and every client reads the same static key and secret.
     */
    public IMssdkClient getClient() {
        return new TopRequestClient();
    }

    public String getTopAppKey() {
        return APP_KEY;
    }

    public String getAppSecret() {
        return APP_SECRET;
    }
}
