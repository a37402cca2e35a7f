package cn.brivovia.library.emoticon;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "cn.brivovia.library.emoticon";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2310;
    public static final String VERSION_NAME = "7.1.11.0";
}
