/*
 * Compile-time constants describing one build: a debug flag, build type, channel, version code and
 * name, a native-library flavour, a build stamp and the launcher badge package.
 */
package cn.brivovia.library.app;

/**
 * Build info.
 * Thread-safe, immutable.
 * 
 */
public final class BuildInfo {

    /**
     * Because this is a static final boolean constant, code guarded by if (IS_DEBUG) is compiled
     * away while it is false.
     */
    public static final boolean IS_DEBUG = false;

    public static final String BUILD_TYPE = "release";
    
    public static final String CHANNEL = "";

    public static final int VERSION_CODE = 2310;

    public static final String VERSION_NAME = "7.1.11.0";
    
    /**
     * 编译native lib 使用的参数
     */
    public static final String APP_FLAVOR = "elritia.wk";

    /**
     * 构建时间
     * yyMMddHHmm
     */
    public static final String BUILD_TIME = "200710032208";

    /**
     * 桌面badge applicationid
     */
    public static final String LAUNCHER_BADGE_PACKAGE = "cn.brivovia.library.launcherbadge";
}
