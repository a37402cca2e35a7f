/*
 * Gives the app context a freshly built Resources object. install clears LoadedApk's cached
 * mResources, asks LoadedApk.getResources for a new instance, and stores it in the application
 * context's mResources field. uninstall writes the constructor's original Resources back into both
 * fields.
 */
package com.norrirel.afu.core.hook;

import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;

import com.norrirel.afu.core.env.PluginEnvironment;
import com.norrirel.afu.core.log.AfuLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Hook Resources
 */
public class ResourcesHook implements Hook {

    private final Object loadedApk;
    private final Object contextImpl;
    private final Object applicationContext;
    /**
     * The only value uninstall writes back, into both the LoadedApk and the application context.
     */
    private final Resources originalResources;

    public ResourcesHook(Object loadedApk, Object contextImpl, Object applicationContext, Resources originalResources) {
        this.loadedApk = loadedApk;
        this.contextImpl = contextImpl;
        this.applicationContext = applicationContext;
        this.originalResources = originalResources;
    }

    @Override
    public long install(PluginEnvironment hookEnvironment) throws Throwable {
        long startTime = SystemClock.elapsedRealtime();
        Class<?> loadedApkClass = loadedApk.getClass();
        Field mResourcesField = loadedApkClass.getDeclaredField("mResources");
        mResourcesField.setAccessible(true);
        // Clearing the cache first keeps the getResources call below from handing back the old
        // instance.
        mResourcesField.set(loadedApk, null);

        Resources newResources;
        // From Android O the method takes no arguments; before that it takes the ContextImpl, so
        // the lookup signature is chosen by SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Method getResourcesMethod = loadedApk.getClass().getDeclaredMethod("getResources");
            newResources = (Resources) getResourcesMethod.invoke(loadedApk);
        } else {
            Class<?> contextImplClass = contextImpl.getClass();
            Method getResourcesMethod = loadedApk.getClass().getDeclaredMethod("getResources", contextImplClass);
            newResources = (Resources) getResourcesMethod.invoke(loadedApk, contextImpl);
        }
        // A null result aborts install before the application context is touched, leaving
        // LoadedApk's mResources cleared.
        if (newResources == null) {
            throw new IllegalStateException("can not generate new resources");
        }
        // Hook ContextImpl
        mResourcesField = applicationContext.getClass().getDeclaredField("mResources");
        mResourcesField.setAccessible(true);
        // Only the application context object given to the constructor is updated here.
        mResourcesField.set(applicationContext, newResources);
        return SystemClock.elapsedRealtime() - startTime;
    }

    @Override
    public void uninstall(PluginEnvironment hookEnvironment) {
        try {
            Class<?> loadedApkClass = loadedApk.getClass();
            Field mResourcesField = loadedApkClass.getDeclaredField("mResources");
            mResourcesField.setAccessible(true);
            mResourcesField.set(loadedApk, originalResources);
        } catch (Throwable t) {
            AfuLogger.logError(t);
        }

        // Restored separately, so a failure on the LoadedApk field still lets the context field be
        // reset.
        try {
            Field mResourcesField = applicationContext.getClass().getDeclaredField("mResources");
            mResourcesField.setAccessible(true);
            mResourcesField.set(applicationContext, originalResources);
        } catch (Throwable t) {
            AfuLogger.logError(t);
        }
    }

    @Override
    public String getName() {
        return "resources";
    }
}
