package cn.brivovia.gamemanager.modules.main.label;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "cn.brivovia.gamemanager.modules.main.label";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 2310;
  public static final String versionName = "7.1.11.0";
  public static final String channel = "elritia.wk";
  public static final String buildTime = "200710032208";
}
