/*
 * Compile-time build constants for the release build of this library; init passes VERSION_NAME
 * into the SDK configuration as the SDK version.
 */
package cn.brivovia.accountsdk.app;

public final class AccountBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.brivovia.accountsdk.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 133;
  public static final String VERSION_NAME = "1.3.2.1";
}
