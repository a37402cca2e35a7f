/*
 * Swaps the class loader held by a LoadedApk object through reflection on its private mClassLoader
 * field. install writes the plugin environment's loader there and reports how long that took.
 * uninstall writes back the loader given to the constructor, so that argument must be the loader
 * the field held beforehand.
 */
package com.norrirel.afu.core.hook;

import android.os.SystemClock;

import com.norrirel.afu.core.env.PluginEnvironment;
import com.norrirel.afu.core.log.AfuLogger;

import java.lang.reflect.Field;

/**
 * Hook LoadedApk ClassLoader
 * <p>
 * Use Plugin ClassLoader as the ClassLoader of this application
 */
public class ClassLoaderHook implements Hook {

    private final Object loadedApk;
    /**
     * Restored by uninstall; install never reads it.
     */
    private final ClassLoader classLoader;

    public ClassLoaderHook(Object loadedApk, ClassLoader originalClassLoader) {
        this.loadedApk = loadedApk;
        this.classLoader = originalClassLoader;
    }

    @Override
    public long install(PluginEnvironment hookEnvironment) throws Throwable {
        long startTime = SystemClock.elapsedRealtime();
        Class<?> loadedApkClass = loadedApk.getClass();
        Field mClassLoaderField = loadedApkClass.getDeclaredField("mClassLoader");
        mClassLoaderField.setAccessible(true);
        mClassLoaderField.set(loadedApk, hookEnvironment.getClassLoader());
        // Elapsed milliseconds measured on the monotonic elapsed-realtime clock.
        return SystemClock.elapsedRealtime() - startTime;
    }

    @Override
    public void uninstall(PluginEnvironment hookEnvironment) {
        try {
            Class<?> loadedApkClass = loadedApk.getClass();
            Field mClassLoaderField = loadedApkClass.getDeclaredField("mClassLoader");
            mClassLoaderField.setAccessible(true);
            mClassLoaderField.set(loadedApk, classLoader);
        } catch (Throwable t) {
            // Failure is logged, not thrown, so uninstall never raises.
            AfuLogger.logError(t);
        }
    }

    @Override
    public String getName() {
        return "loaded_apk_class_loader";
    }
}
