/*
 * Reads metadata from an APK (or .so) archive, which need not be installed, by calling the hidden
 * PackageParser and AssetManager.addAssetPath through reflection. parseApkInfo parses the manifest
 * to get ApplicationInfo and builds a Resources over the archive so its label can be resolved. It
 * then adds version data from PackageManager.getPackageArchiveInfo and compares that with any
 * installed copy via getInstallStatus. createApkResources repeats only the Resources step. Both
 * methods log any exception and return null.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.brivovia.library.stat.log.StatLogger;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import elritia.wk.R;

/**
 * 根据apk路径获取apk信息的工具类
 */
public final class ApkUtils {

    /**
     * 根据apk路径获取ApkInfo对象
     */
    @SuppressWarnings("all")
    public static ApkInfo parseApkInfo(Context context, String path) {
        File file = new File(path);
        // The extension check ignores case, so "GAME.APK" passes; a missing file or any other
        // extension returns null before any parsing.
        if (!file.exists() || (!path.toLowerCase().endsWith(".apk") && !path.toLowerCase().endsWith(".so"))) {
            return null;
        }
        ApkInfo apkInfo = null;
        try {
            Object pkgParser;
            Object pkgParserPkg;
            // PackageParser has a different shape on each side of Lollipop. From Lollipop on it
            // has a no-argument constructor and parsePackage(File, int). Before that, the
            // constructor takes the path, and parsePackage also needs the path and a
            // DisplayMetrics. Flags 0 ask for no extra parsing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Class PackageParserClass = Class.forName("android.content.pm.PackageParser");
                pkgParser = PackageParserClass.getConstructor().newInstance();
                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();
                Method pkgParser_parsePackageMtd = PackageParserClass.getDeclaredMethod("parsePackage", File.class, int.class);
                pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, new File(path), 0);
            } else {
                Class PackageParserClass = Class.forName("android.content.pm.PackageParser");
                pkgParser = PackageParserClass.getConstructor(String.class).newInstance(path);
                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();
                Method pkgParser_parsePackageMtd = PackageParserClass.getDeclaredMethod("parsePackage", File.class, String.class, DisplayMetrics.class, int.class);
                pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, new File(path), path, metrics, 0);
            }
            // A null parse result, or a Package without applicationInfo, makes the method return
            // null.
            if (pkgParserPkg == null) {
                return null;
            }
            //application has information about the manifest file
            //here we get the application object of the PackageParser.Package object
            Field appInfoFld = pkgParserPkg.getClass().getDeclaredField("applicationInfo");
            if (appInfoFld.get(pkgParserPkg) == null) {
                return null;
            }
            //finally, get the ApplicationInfo object
            ApplicationInfo info = (ApplicationInfo) appInfoFld.get(pkgParserPkg);
            // A fresh AssetManager pointed at the archive lets labelRes, an id defined inside the
            // APK, be resolved; the app's own Resources would look it up in this app's table
            // instead. The new Resources reuses the host's display metrics and configuration.
            Class AssetManagerClass = Class.forName("android.content.res.AssetManager");
            Object assetManager = AssetManagerClass.newInstance();
            Method addAssetPathMtd = AssetManagerClass.getDeclaredMethod("addAssetPath", String.class);
            addAssetPathMtd.invoke(assetManager, path);
            Resources res = context.getResources();
            Resources mResources = Resources.class.getConstructor(assetManager.getClass(), res.getDisplayMetrics().getClass(), res.getConfiguration().getClass())
                    .newInstance(assetManager, res.getDisplayMetrics(), res.getConfiguration());
            apkInfo = new ApkInfo();

            apkInfo.resources = mResources;
            PackageManager pm = context.getPackageManager();
            // Only versionName and versionCode are read from this result; a null result leaves all
            // version and install fields unset.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                // An icon id of 0 means the manifest declares none, so the host app's
                // R.drawable.icon id is stored instead.
                apkInfo.iconRes = info.icon != 0 ? info.icon : R.drawable.icon;
                String apkName = null;
                if (info.labelRes != 0) {
                    apkName = (String) mResources.getText(info.labelRes);
                } else {
                    apkName = info.loadLabel(pm).toString();
                    // Without a label, the file name minus its last extension is used; the
                    // extension check above guarantees a dot. For example, "/sdcard/foo.game.apk"
                    // gives "foo.game", stored as fileName "foo.game.apk".
                    if (apkName == null || "".equals(apkName)) {
                        String name = file.getName();
                        int lastIndex = name.lastIndexOf(".");
                        apkName = name.substring(0, lastIndex);
                    }
                }
                apkInfo.fileName = apkName + ".apk";
                apkInfo.packageName = info.packageName;
                if (packageInfo != null) {
                    apkInfo.versionName = packageInfo.versionName;
                    apkInfo.versionCode = packageInfo.versionCode;
                    apkInfo.installStatus = getInstallStatus(pm, apkInfo.packageName, apkInfo.versionCode);
                    // Status 0 sets installed and status 1 clears it; status 2 (an older version
                    // installed) leaves installed as it was.
                    if (apkInfo.installStatus == 0) {
                        apkInfo.installed = true;
                    } else if (1 == apkInfo.installStatus) {
                        apkInfo.installed = false;
                    }
                }
                apkInfo.fileSize = file.length();
                apkInfo.filePath = path;
            } else {
                apkInfo = null;
            }
        } catch (Exception e) {
            StatLogger.error(e);
            apkInfo = null;
        }
        return apkInfo;
    }

    /**
     * @param pm        PackageManager
     * @param pkgName   apk包名
     * @param versionCode apk的版本号
     * @return 0表示已安装相同或更高版本, 1表示没安装, 2表示安装了老版本
     */
    private static int getInstallStatus(PackageManager pm, String pkgName, int versionCode) {
        // getPackageInfo throws for a package it cannot find, and the catch maps that to 1.
        // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
        // data.
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            String appid = packageInfo.packageName;
            int code = packageInfo.versionCode;
            if (pkgName.equals(appid)) {
                // For an archive with versionCode 5, an installed versionCode of 5 or 7 gives 0
                // and an installed 3 gives 2.
                if (versionCode == code || versionCode <= code) {
                    return 0;
                } else {
                    return 2;
                }
            }
            return 1;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * 根据apk路径创建Resources对象
     */
    @SuppressWarnings("all")
    public static Resources createApkResources(Context context, String path) {
        Resources mResources = null;
        try {
            Class AssetManagerClass = Class.forName("android.content.res.AssetManager");
            Object assetManager = AssetManagerClass.newInstance();
            Method addAssetPathMtd = AssetManagerClass.getDeclaredMethod("addAssetPath", String.class);
            addAssetPathMtd.invoke(assetManager, path);
            Resources res = context.getResources();

            // Stays null if any reflective step fails, so callers must check the result before
            // using it.
            mResources = Resources.class.getConstructor(assetManager.getClass(), res.getDisplayMetrics().getClass(), res.getConfiguration().getClass())
                    .newInstance(assetManager, res.getDisplayMetrics(), res.getConfiguration());
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return mResources;
    }


}
