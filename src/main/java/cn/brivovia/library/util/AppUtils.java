/*
 * Package-manager helpers for this app and for other installed packages; most lookups catch every
 * exception, log it through StatLogger and fall back to null, 0 or false. getInstalledGamesJson
 * builds the installed-apps report. It reads the stored game-id map from the pref_game_id_info
 * preference and sorts installed packages by name. It then drops this app, system apps and a few
 * name prefixes, and writes one JSON entry per remaining package. The channel comes from
 * InstalledGameCache when the cache has one, otherwise from the APK for packages that have a game
 * id.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameCache;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.log.StatLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * App工具类
 */
public final class AppUtils {

    /**
     * 保存忽略的包名集合
     */
    private static ArrayList<String> ignoredPackages = null;

    /**
     * 获取忽略的包名
     */
    public static ArrayList<String> getIgnoredPackages() {
        // Built on the first call, after which the same list object is returned each time, so a
        // caller that edits it changes what later callers get.
        if (ignoredPackages == null) {
            ignoredPackages = new ArrayList<String>(Arrays.asList("com.android.mms", "com.android.phone"));
        }
        return ignoredPackages;
    }

    /**
     * Returns null when the package is absent or the lookup throws; the exception is logged either
     * way, so an absent package also shows up in the log.
     */
    private static PackageInfo getPackageInfoOrNull(Context context, String packageName) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception ex) {
            StatLogger.logException(ex);
        }
        return pi;
    }

    /**
     * 判断某个Package是否被安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // False both when the package is not installed and when the lookup itself fails.
        return getPackageInfoOrNull(context, packageName) != null;
    }

    /**
     * This app's own package, version and channel, as "pkg versionName(versionCode) channel".
     */
    public static String getAppInfo() {
        AfuBaseApplication app = BrivoViaClientApplication.getUpgradedApplication();
        return app.getPackageName() + " " + AppUtil.getVersionName(app) + "(" + AppUtil.getVersionCode(app) + ") "
                + AppUtil.getChannelId(app);
    }

    /**
     * Same two-element result as getInstalledGamesJson.
     */
    public static String[] getAppInfoArray() {
        return getInstalledGamesJson();
    }

    /**
     * Returns two strings: the games JSON keyed by package name, and the names of every installed
     * package except this app, appended in name order. If anything throws, the second element is
     * null and the first holds whatever entries were added before the failure, possibly just "{}".
     */
    public static String[] getInstalledGamesJson() {
        final JSONObject gamesJson = new JSONObject();
        try {
            String json;
            AfuBaseApplication app = BrivoViaClientApplication.getUpgradedApplication();
            AppVersionStep storage = AppVersionStep.getInstance();
            // Stored map from package name to an object holding game_id; a missing preference
            // parses as an empty object.
            json = storage.getStorage().getString("pref_game_id_info", "{}");
            final JSONObject gameIdInfo = new JSONObject(json);

            final List<PackageInfo> installedPackages = app.getPackageManager().getInstalledPackages(0);
            // Sorting makes the appended name string and the entry loop below follow package-name
            // order.
            Collections.sort(installedPackages, new PackageNameComparator());

            StringBuilder ignoredPackages = new StringBuilder();

            String pkgName = app.getPackageName();
            Map<String, InstalledGameInfo> map = null;

            PackageInfo myPackageInfo = null;
            // One pass finds this app's own entry and appends every other name; the removal comes
            // after the loop because removing from the list while iterating it would throw
            // ConcurrentModificationException.
            for (PackageInfo packageInfo : installedPackages) {
                if (pkgName.equals(packageInfo.packageName)) {
                    myPackageInfo = packageInfo;
                } else {
                    ignoredPackages.append(packageInfo.packageName);
                }
            }
            if (myPackageInfo != null) installedPackages.remove(myPackageInfo);

            InstalledGameCache manager = InstalledGameCache.getInstance();
            // getInstance may return null, in which case no cached channel is available and map
            // stays null.
            if (manager != null) {
                map = manager.getInstalledGameMap();
            }
            PackageManager pm = app.getPackageManager();
            for (PackageInfo packageInfo : installedPackages) {
                // FLAG_SYSTEM is bit 0, so comparing the masked value with 1 skips system apps.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) continue;

                // Packages under these name prefixes are left out even when they are not flagged
                // as system apps.
                if (packageInfo.packageName.startsWith("com.google")
                        || packageInfo.packageName.startsWith("com.android")
                        || packageInfo.packageName.startsWith("com.miui")) {
                    continue;
                }
                JSONObject info = new JSONObject();

                info.put("pkgName", packageInfo.packageName);
                info.put("versionCode", packageInfo.versionCode);
                info.put("firstInstallTime", packageInfo.firstInstallTime);
                info.put("appName", packageInfo.applicationInfo.loadLabel(pm).toString());

                // 读取渠道号
                String channel = null;
                if (map != null) {
                    InstalledGameInfo i = map.get(packageInfo.packageName);
                    if (i != null) {
                        channel = i.channelId;
                    }
                }

                // Size of the installed APK in bytes; File.length gives 0 when the file cannot be
                // read.
                File apkFile = new File(packageInfo.applicationInfo.sourceDir);
                info.put("fileSize", apkFile.length());

                // Only packages in the stored game-id map get a real gameId and an APK channel
                // read; others get gameId 0 and an empty channel unless the cache supplied one.
                // getInt throws when game_id is missing or not a number, which sends the whole
                // report to the catch below.
                if (gameIdInfo.has(packageInfo.packageName)) {
                    JSONObject special = gameIdInfo.getJSONObject(packageInfo.packageName);
                    info.put("gameId", special.getInt("game_id"));
                    if (channel == null) {
                        channel = ChannelHelper.readChannelFromPackage(apkFile);
                    }
                } else {
                    if (channel == null) {
                        channel = "";
                    }

                    info.put("gameId", 0);
                }
                info.put("ch", channel);
                gamesJson.put(packageInfo.packageName, info);
            }
            return new String[]{gamesJson.toString(), ignoredPackages.toString()};
        } catch (Exception e) {
            StatLogger.logException(e);
        }
        return new String[]{gamesJson.toString(), null};
    }

    /**
     * Version code as a string, or null when the lookup fails.
     */
    public static String getVersion(Context context) {
        String version = null;
        try {
            version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            StatLogger.logException(e);
        }
        return version;
    }

    /**
     * 0 when the lookup fails.
     */
    public static int getVersionCode(Context context) {
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            StatLogger.logException(e);
        }
        return version;
    }

    /**
     * Null when the lookup fails or the manifest sets no versionName.
     */
    public static String getVersionName(Context context) {
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            StatLogger.logException(e);
        }
        return version;
    }

    /**
     * Reads one string entry from this app's manifest meta-data. Returns null when the key is
     * absent or its value is not a string. With no meta-data bundle at all it also returns null,
     * through a caught NullPointerException that is logged along with the key.
     */
    public static String getMetaData(Context context, String key) {
        String channel = null;
        try {
            channel = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (Exception ex) {
            StatLogger.logFormat("Exception on getMetaData(), key: %s", key);
            StatLogger.logException(ex);
        }
        return channel;
    }

    /** The app's own package name, which identifies it in statistics and upgrade checks. */
    public static String getAppIdentifier(Context context) {
        return context.getPackageName();
    }

    public static String getChannel(Context context) {
        return AppUtil.getChannelId(context);
    }
}
