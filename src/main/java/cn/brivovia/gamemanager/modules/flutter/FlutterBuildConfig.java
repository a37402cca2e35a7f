/*
 * Holds fixed build constants for this module: the debug flag, package name, build type, an empty
 * flavor, version code and name, and channel.
 */
package cn.brivovia.gamemanager.modules.flutter;

public final class FlutterBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "cn.brivovia.gamemanager.modules.flutter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2310;
  public static final String VERSION_NAME = "7.1.11.0";
  public static final String CHANNEL = "elritia.wk";
}
