/*
 * Default ModuleHost that a module's entry class extends. DynamicModuleEntry sets the entry and
 * the environment and then calls onCreate; ModuleLoader.release calls onDestroy. The Context and
 * path getters forward to the entry and throw a RuntimeException if no entry was set.
 */
package cn.brivovia.genericframework.module;

import android.content.Context;

import cn.brivovia.genericframework.basic.Environment2;

/**
 * 基础版本ModuleHost
 */
public class ModuleHostImpl implements ModuleHost {

    private ModuleEntry moduleEntry;

    @Override
    public void setModuleEntry(ModuleEntry ep) {
        moduleEntry = ep;
    }

    @Override
    public Context getContext() {
        checkEntry();
        // For a dynamic entry this is the module Context built from the APK's resources, not the
        // host application Context.
        return moduleEntry.getContext();
    }

    private Environment2 environment;

    public void setEnvironment(Environment2 e) {
        environment = e;
    }

    public Environment2 getEnvironment() {
        return environment;
    }

    /**
     * Empty hook that runs once the entry and environment are set. Subclasses override it to
     * initialise the module.
     */
    public void onCreate() {
    }

    /**
     * Empty hook called from ModuleLoader.release.
     */
    public void onDestroy() {
    }

    @Override
    public String getModuleRootPath() {
        checkEntry();
        return moduleEntry.getModuleRootPath();
    }

    @Override
    public String getModuleDataPath() {
        checkEntry();
        return moduleEntry.getModuleDataPath();
    }

    @Override
    public String getModuleSoPath() {
        checkEntry();
        return moduleEntry.getModuleSoPath();
    }

    /**
     * The message names the concrete subclass, which shows which module's host was used before its
     * entry was set.
     */
    private void checkEntry() {
        if (moduleEntry == null) {
            throw new RuntimeException(String.format("mModuleEntry is null, className = %s", this.getClass().getName()));
        }
    }
}
