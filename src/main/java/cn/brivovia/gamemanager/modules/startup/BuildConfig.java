package cn.brivovia.gamemanager.modules.startup;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.brivovia.gamemanager.modules.startup";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2310;
    public static final String VERSION_NAME = "7.1.11.0";
    public static final String CHANNEL = "elritia.wk";
    public static final String BUILD_TIME = "200710032208";
}
