/*
 * Holds process-wide SDK settings in static fields. The package-private setters are written by
 * AccountSdk.init from the same package, and the getters are public for the rest of the SDK.
 * serverConfig is the only value any class may set. Until init runs, the fields keep their
 * defaults: appId, channel and sdkId are empty, appSecret, partner and uuid are null, and debug is
 * true.
 */
package cn.brivovia.accountsdk.base.core;

import cn.brivovia.accountsdk.base.core.model.ServerConfig;

public final class GlobalConfig {

    /**
     * Stays null until a caller stores a server configuration through setServerConfig.
     */
    private static ServerConfig serverConfig = null;
    private static String appId = "";
    private static String appSecret;
    private static String partner;
    private static String channel = "";
    private static String sdkId = "";
    /**
     * Defaults to true, so debug logging such as that in NamedThreadFactory runs before init.
     * InitConfig2 defaults debug to false, and init copies that value here.
     */
    private static boolean debug = true;
    private static String uuid;

    static void setDebug(boolean debug) {
        GlobalConfig.debug = debug;
    }

    static void setPartner(String partner) {
        GlobalConfig.partner = partner;
    }

    static void setUuid(String uuid) {
        GlobalConfig.uuid = uuid;
    }

    static void setChannel(String channel) {
        GlobalConfig.channel = channel;
    }

    static void setSdkId(String sdkId) {
        GlobalConfig.sdkId = sdkId;
    }

    static void setAppId(String appId) {
        GlobalConfig.appId = appId;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSdkId() {
        return sdkId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    static void setAppSecret(String appSecret) {
        GlobalConfig.appSecret = appSecret;
    }

    public static String getUuid() {
        return uuid;
    }

    public static String getPartner() {
        return partner;
    }

    public static boolean isDebugEnabled() {
        return debug;
    }

    public static ServerConfig getServerConfig() {
        return serverConfig;
    }

    public static void setServerConfig(ServerConfig serverConfig) {
        GlobalConfig.serverConfig = serverConfig;
    }

    /**
     * Returns the same flag as isDebugEnabled.
     */
    public static boolean isDebug() {
        return debug;
    }

}
