/*
 * Compile-time constants for this build: package, build type, debug flag, version code and name,
 * branch, ids, time and app name. ClientInfo2 writes its own separate literals for "ver" and
 * "appName" with the same values, so editing these constants leaves those fields unchanged.
 */
package cn.brivovia.im;

/**
 * Build config.
 */
public final class BuildInfo {

    /**
     * Package name.
     */
    public static final String PACKAGE_NAME = "cn.brivovia.im";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG_ENABLED = false;

    public static final String BUILD_EXTRA = "";
    
    public static final int VERSION_CODE = 2310;

    public static final String VERSION_NAME = "7.1.11.0";

    public static final String BUILD_BRANCH = "elritia.wk";

    public static final String BUILD_ID = "23067643";
    
    public static final String BUILD_TIME = "200710032208";

    public static final String BUILD_NUMBER = "112";

    public static final String APP_NAME = "jy_gamemanager";
}
