/*
 * Holds compile-time build constants for the legacy module: the debug switch, application id,
 * build type, flavor, version code and name, channel, build id, timestamp, revision and project
 * name, all static final so Java inlines them into callers.
 */
package cn.brivovia.gamemanager.modules.legacy;

public final class LegacyBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.brivovia.gamemanager.modules.legacy";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2310;
    public static final String VERSION_NAME = "7.1.11.0";
    public static final String CHANNEL = "elritia.wk";
    public static final String BUILD_ID = "23067643";
    public static final String BUILD_TIMESTAMP = "200710032208";
    public static final String REVISION = "112";
    public static final String PROJECT_NAME = "jy_gamemanager";
}
