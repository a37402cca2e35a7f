/*
 * Compile-time constants that describe this build: application id, build type, flavor, version
 * code and name, a debug flag, and several more string fields.
 */
package cn.brivovia.gamemanager;

public final class AppBuildConfig {
    public static final String applicationId = "cn.brivovia.gamemanager";
    public static final String buildType = "release";
    public static final String flavor = "share";
    public static final int versionCode = 2310;
    public static final String versionName = "7.1.11.0";
    public static final String buildTag = "";
    public static final boolean debug = false;
    public static final String channelCode = "";
    public static final String serverUrl = "";
    public static final String statUrl = "";
    public static final String apiKey = "";
}
