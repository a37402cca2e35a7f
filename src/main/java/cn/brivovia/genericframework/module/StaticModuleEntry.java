/*
 * Entry for a module compiled into the host app. It is always reported as loaded, never unloaded
 * and never in need of a download, so loadSync returns true without loading and loadAsync never
 * posts. Components and fragments are created by reflection, and its Context is the application
 * Context that ModuleManager sets.
 */
package cn.brivovia.genericframework.module;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.genericframework.util.ReflectionUtil;
import cn.brivovia.genericframework.basic.ModuleComponent;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.genericframework.ui.BaseFragment;

// 嵌入在主工程中的静态模块
class StaticModuleEntry extends ModuleLoader {

    @Override
    public ModuleComponent createComponent(String controllerName) {
        // A null or empty class name returns null before any reflection is attempted.
        if (TextUtils.isEmpty(controllerName)) {
            return null;
        }
        Context context = getContext();
        ModuleComponent result = null;
        try {
            Class<?> clazz = Class.forName(controllerName);
            if (clazz == null) {
                return null;
            }
            // The class needs a no-argument constructor. A class that does not implement
            // ModuleComponent, or any reflection failure, yields null.
            Object component = clazz.getDeclaredConstructor().newInstance();
            if (component instanceof ModuleComponent) {
                result = (ModuleComponent) component;
                result.setModuleEntry(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public BaseFragment createFragment(String fragmentName) {
        BaseFragment result = (BaseFragment) ReflectionUtil.newInstance(fragmentName);
        if (result != null) {
            result.setModuleEntry(this);
        }
        return result;
    }

    @Override
    public BaseDialogFragment createDialogFragment(String fragmentName) {
        BaseDialogFragment result = (BaseDialogFragment) ReflectionUtil.newInstance(fragmentName);
        if (result != null) {
            result.setModuleEntry(this);
        }
        return result;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    protected boolean performLoad() {
        // There is nothing to load, because the classes are already part of the host app.
        return true;
    }

    @Override
    public boolean isLoaded() {
        // Always true regardless of state, so loadSync returns true and requests are never left
        // waiting for a load.
        return true;
    }

    @Override
    public int getLoadType() {
        return 1;
    }

    @Override
    public boolean needsDownload() {
        return false;
    }

    @Override
    public boolean isUnloaded() {
        return false;
    }

}
