/*
 * Holds the compile-time constants for this library build: a debug flag, package name, build type,
 * flavor, and version code and name. It also holds string settings for the channel, app key and
 * secret, token, region and endpoint.
 */
package cn.brivovia.agoo;

public final class AgooBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "cn.brivovia.lib.agoo";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "";
  public static final int VERSION_CODE = 2310;
  public static final String VERSION_NAME = "7.1.11.0";
  public static final String APP_KEY = "";
  public static final String APP_SECRET = "";
  public static final String TOKEN = "";
  public static final String REGION = "";
  public static final String ENDPOINT = "";
  public static final String FLAVOR = "share";
}
