/*
 * Redirects a LoadedApk's app, resource and native library directory fields by reflection. install
 * points mAppDir and mResDir at the plugin environment's data directory and mLibDir at its native
 * library directory. uninstall restores them from the ApplicationInfo given to the constructor, so
 * that object must still describe the installed package.
 */
package com.norrirel.afu.core.hook;

import android.content.pm.ApplicationInfo;
import android.os.SystemClock;

import com.norrirel.afu.core.env.PluginEnvironment;
import com.norrirel.afu.core.log.AfuLogger;

import java.lang.reflect.Field;

/**
 * Switch LoadedApk's app, resource and native library directories
 * <p>
 * They point to the plugin environment's directories while installed.
 */
public class LoadedApkDirHook implements Hook {

    private final Object loadedApk;
    /**
     * Source of the values uninstall restores: sourceDir goes into both the app and resource
     * fields, and nativeLibraryDir goes into the library field.
     */
    private final ApplicationInfo applicationInfo;

    public LoadedApkDirHook(Object loadedApk, ApplicationInfo applicationInfo) {
        this.loadedApk = loadedApk;
        this.applicationInfo = applicationInfo;
    }

    @Override
    public long install(PluginEnvironment hookEnvironment) throws Throwable {
        long startTime = SystemClock.elapsedRealtime();
        Class<?> loadedApkClass = loadedApk.getClass();
        // The same data directory path is written to both mAppDir and mResDir.
        String pluginDataDir = hookEnvironment.dataDir.getAbsolutePath();
        String libDir = hookEnvironment.nativeLibDir.getAbsolutePath();
        Field mAppDirField = loadedApkClass.getDeclaredField("mAppDir");
        mAppDirField.setAccessible(true);
        mAppDirField.set(loadedApk, pluginDataDir);

        Field mResDirField = loadedApkClass.getDeclaredField("mResDir");
        mResDirField.setAccessible(true);
        mResDirField.set(loadedApk, pluginDataDir);

        Field mLibDirField = loadedApkClass.getDeclaredField("mLibDir");
        mLibDirField.setAccessible(true);
        mLibDirField.set(loadedApk, libDir);
        // Returns the milliseconds spent on the three reflective writes.
        return SystemClock.elapsedRealtime() - startTime;
    }

    @Override
    public void uninstall(PluginEnvironment hookEnvironment) {
        Class<?> loadedApkClass = loadedApk.getClass();
        String sourceDir = applicationInfo.sourceDir;
        String nativeLibraryDir = applicationInfo.nativeLibraryDir;
        // Each field is restored in its own try block, so a missing or unwritable field is logged
        // and the remaining fields are still reset.
        try {
            Field mAppDirField = loadedApkClass.getDeclaredField("mAppDir");
            mAppDirField.setAccessible(true);
            mAppDirField.set(loadedApk, sourceDir);
        } catch (Throwable t) {
            AfuLogger.logError(t);
        }

        try {
            Field mResDirField = loadedApkClass.getDeclaredField("mResDir");
            mResDirField.setAccessible(true);
            mResDirField.set(loadedApk, sourceDir);
        } catch (Throwable t) {
            AfuLogger.logError(t);
        }

        try {
            Field mLibDirField = loadedApkClass.getDeclaredField("mLibDir");
            mLibDirField.setAccessible(true);
            mLibDirField.set(loadedApk, nativeLibraryDir);
        } catch (Throwable t) {
            AfuLogger.logError(t);
        }
    }

    @Override
    public String getName() {
        return "loaded_apk_dirs";
    }
}
