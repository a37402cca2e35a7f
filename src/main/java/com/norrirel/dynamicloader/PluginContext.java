/*
 * Wraps the host context so a loaded module sees its own class loader and resources built from its
 * apk, while every other call goes to the host context.
 */
package com.norrirel.dynamicloader;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.lang.reflect.Method;

/**
 * Context handed to a loaded module: its own class loader, and resources read from its apk.
 */
final class PluginContext extends ContextWrapper {

    private final ClassLoader classLoader;
    private final Resources resources;

    PluginContext(Context base, ClassLoader classLoader, String apkPath) {
        super(base);
        this.classLoader = classLoader;
        this.resources = loadResources(base, apkPath);
    }

    private static Resources loadResources(Context base, String apkPath) {
        // AssetManager's constructor and addAssetPath are reached by reflection; the new Resources
        // takes the host's display metrics and configuration so values resolve for the same
        // screen.
        try {
            AssetManager assets = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, apkPath);
            Resources hostResources = base.getResources();
            return new Resources(assets, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        } catch (Exception e) {
            Logger.warn(e);
            return base.getResources();
        }
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public AssetManager getAssets() {
        return resources.getAssets();
    }
}
