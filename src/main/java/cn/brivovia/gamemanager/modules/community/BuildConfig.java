package cn.brivovia.gamemanager.modules.community;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.brivovia.gamemanager.modules.community";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2310;
  public static final String VERSION_NAME = "7.1.11.0";
  public static final String CHANNEL = "demo.wk";
}
