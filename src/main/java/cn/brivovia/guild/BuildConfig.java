package cn.brivovia.guild;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String PACKAGE_NAME = "cn.brivovia.guild";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2310;
  public static final String VERSION_NAME = "7.1.11.0";
  public static final String CHANNEL = "elritia.wk";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String BUILD_TIME = "200710032208";
  public static final String BUILD_NUMBER = "112";
  public static final String MODULE_NAME = "jy_gamemanager";
}
