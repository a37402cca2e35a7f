/*
 * Holds compile-time build constants for the desktop module: the debug switch, application id,
 * build type, flavor, version code and name, channel and build timestamp, all static final so Java
 * inlines them into callers.
 */
package cn.brivovia.gamemanager.modules.desktop;

public final class DesktopBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.brivovia.gamemanager.modules.desktop";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2310;
    public static final String VERSION_NAME = "7.1.11.0";
    public static final String CHANNEL = "elritia.wk";
    public static final String BUILD_TIMESTAMP = "200710032208";
}
