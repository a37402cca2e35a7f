/*
 * Describes one local upgrade version by paths under its root directory. prepare checks the files,
 * and loadPackage parses the upgrade package and keeps its PackageInfo. attachClassLoader or
 * loadClassLoader builds a DexClassLoader over the package. The fix and apply methods rewrite host
 * ApplicationInfo and component info to point at the package and its native library directory.
 * Until loadPackage succeeds, packageInfo is null and only the path rewrites take effect. delete
 * removes the whole version directory.
 */
package com.norrirel.afu.core.env;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import com.norrirel.afu.core.AfuStorage;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 一个本地升级版本：版本目录（versions/&lt;version&gt;）下的升级包 upgrade.so、so 目录 lib/arm 和 dex 缓存目录。
 * 负责读取升级包信息、创建其 ClassLoader，并把宿主的 ApplicationInfo / 组件信息指向升级包。
 */
public class PluginEnvironment {

    /** 本地版本号，越大越新 */
    public final int version;
    public final File rootDir;
    public final File apkFile;
    /** LoadedApk 的 app/res 目录指向的位置，即升级包文件 */
    public final File dataDir;
    public final File nativeLibDir;
    public final File dexCacheDir;
    public final File lockFile;

    private PackageInfo packageInfo;
    private ClassLoader classLoader;
    private Application application;

    /**
     * Only builds paths; nothing on disk is read or created until prepare or a load method runs.
     */
    public PluginEnvironment(int version, File rootDir) {
        this.version = version;
        this.rootDir = rootDir;
        this.apkFile = new File(rootDir, AfuStorage.UPGRADE_SO_NAME);
        this.dataDir = apkFile;
        this.nativeLibDir = new File(rootDir, AfuStorage.LIB_ARM_DIR);
        this.dexCacheDir = new File(rootDir, AfuStorage.DEX_CACHE_DIR);
        this.lockFile = new File(rootDir, AfuStorage.VERSION_LOCK_NAME);
    }

    /**
     * 加载前检查：升级包存在且可读，且版本不在写入中（写入时存在 version.lock）
     */
    public void prepare() throws Exception {
        // Checked in this order: a missing or unreadable package, then a version still being
        // written, then the dex cache directory.
        if (!apkFile.isFile() || !apkFile.canRead()) {
            throw new FileNotFoundException("upgrade package not found: " + apkFile);
        }
        if (lockFile.exists()) {
            throw new IllegalStateException("version is being written: " + rootDir);
        }
        // exists comes first because mkdirs also returns false for a directory that is already
        // present.
        if (!dexCacheDir.exists() && !dexCacheDir.mkdirs()) {
            throw new SecurityException("cannot make dex cache dir: " + dexCacheDir);
        }
    }

    /**
     * 升级包已放到 apkFile 后调用：确认文件存在并设为所有进程可读
     */
    public void copyApk() throws FileNotFoundException {
        if (!apkFile.isFile()) {
            throw new FileNotFoundException(apkFile.getAbsolutePath());
        }
        // ownerOnly false makes the file readable by all users, not only its owner.
        apkFile.setReadable(true, false);
    }

    /**
     * 读取升级包的 PackageInfo，返回耗时（毫秒）
     */
    public long loadPackage(Context context, int flags) throws Exception {
        long time = SystemClock.elapsedRealtime();
        // Parses the archive directly, without installing it; null means it could not be parsed.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), flags);
        if (info == null || info.applicationInfo == null) {
            throw new IllegalStateException("cannot parse upgrade package: " + apkFile);
        }
        // Stored only after the checks, so a failed parse leaves any earlier PackageInfo in place.
        packageInfo = info;
        // Points the parsed info's code and native-library paths at this version's files.
        fixApplicationInfo(info.applicationInfo);
        return SystemClock.elapsedRealtime() - time;
    }

    public void initialize(Context context, int flags) throws Exception {
        loadPackage(context, flags);
    }

    /**
     * 升级包替换宿主：升级包的 ClassLoader 以宿主 ClassLoader 的父加载器为父，类都从升级包加载。返回耗时（毫秒）
     */
    public long loadClassLoader(ClassLoader hostClassLoader, PackageInfo hostPackageInfo) {
        long time = SystemClock.elapsedRealtime();
        // Class loaders ask their parent first, so skipping the host loader keeps host classes
        // from shadowing those in the upgrade package.
        attachClassLoader(hostClassLoader.getParent(), hostPackageInfo);
        return SystemClock.elapsedRealtime() - time;
    }

    /**
     * 以 parent 为父加载器创建升级包的 ClassLoader（预加载时 parent 为宿主 ClassLoader）
     */
    public void attachClassLoader(ClassLoader parent, PackageInfo hostPackageInfo) {
        dexCacheDir.mkdirs();
        // The arguments are the package to load, the dex output directory, the native library path
        // and the parent loader.
        classLoader = new DexClassLoader(apkFile.getAbsolutePath(), dexCacheDir.getAbsolutePath(),
                nativeLibDir.getAbsolutePath(), parent);
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    /**
     * 对外报告的包信息（版本号、版本名）取升级包的
     */
    public PackageInfo getFakePackageInfo() {
        return packageInfo;
    }

    public String getUpgradeVersion() {
        return packageInfo == null ? null : packageInfo.versionName;
    }

    /**
     * 标识当前运行的版本，Activity 保存状态时记下，恢复时不同则丢弃旧状态
     */
    public String getVersionId() {
        // Version 7 with versionName 2.3.0 gives 7:2.3.0. Before loadPackage it gives 7:null,
        // since concatenating a null reference yields the text null.
        return version + ":" + getUpgradeVersion();
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * 把运行中的 ApplicationInfo 指向升级包，并换成升级包的主题
     */
    public void setApplicationInfo(ApplicationInfo appInfo) {
        fixApplicationInfo(appInfo);
        // The theme is copied only once loadPackage has stored a package; until then only the
        // paths change.
        if (appInfo != null && packageInfo != null && packageInfo.applicationInfo != null) {
            appInfo.theme = packageInfo.applicationInfo.theme;
        }
    }

    public void fixApplicationInfo(ApplicationInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        // Both source paths point at the upgrade package, so code that reads the app's apk path
        // through this info gets the upgrade package.
        appInfo.sourceDir = apkFile.getAbsolutePath();
        appInfo.publicSourceDir = apkFile.getAbsolutePath();
        appInfo.nativeLibraryDir = nativeLibDir.getAbsolutePath();
    }

    public void fixComponent(ComponentInfo componentInfo) {
        if (componentInfo == null) {
            return;
        }
        fixApplicationInfo(componentInfo.applicationInfo);
        if (componentInfo instanceof ActivityInfo) {
            applyActivityInfo((ActivityInfo) componentInfo);
        }
    }

    /**
     * 用升级包中同名 Activity 的声明（主题、方向、软键盘、配置变更）覆盖宿主的 ActivityInfo
     */
    public void applyActivityInfo(ActivityInfo activityInfo) {
        if (activityInfo == null) {
            return;
        }
        fixApplicationInfo(activityInfo.applicationInfo);
        if (packageInfo == null || packageInfo.activities == null) {
            return;
        }
        // Matched by component name; the first match wins and the rest are skipped.
        for (ActivityInfo upgradeInfo : packageInfo.activities) {
            if (upgradeInfo != null && upgradeInfo.name != null && upgradeInfo.name.equals(activityInfo.name)) {
                // A theme of 0 means the upgrade activity declares none, so the upgrade
                // application's theme is used. packageInfo.applicationInfo is non-null here
                // because loadPackage stores only infos that have one.
                activityInfo.theme = upgradeInfo.theme != 0 ? upgradeInfo.theme
                        : packageInfo.applicationInfo.theme;
                // These are copied even when the upgrade declares defaults, so the host's values
                // never survive a match.
                activityInfo.screenOrientation = upgradeInfo.screenOrientation;
                activityInfo.softInputMode = upgradeInfo.softInputMode;
                activityInfo.configChanges = upgradeInfo.configChanges;
                break;
            }
        }
    }

    /**
     * 删除整个版本目录
     */
    public void delete() {
        deleteRecursively(rootDir);
    }

    private static void deleteRecursively(File file) {
        // Children go first because File.delete removes only empty directories. listFiles is null
        // for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    @Override
    public String toString() {
        return "PluginEnvironment{version=" + version + ", rootDir=" + rootDir + ", upgradeVersion=" + getUpgradeVersion() + "}";
    }
}
