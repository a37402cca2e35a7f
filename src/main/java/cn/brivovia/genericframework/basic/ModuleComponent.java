/*
 * Base class for module controllers, which subclasses complete with an asynchronous and a
 * synchronous message handler. It holds the module entry and environment given through setters.
 * When those are unset, it falls back to the framework's environment and the application context.
 * The lifecycle hooks onCreate and onDestroy do nothing by default.
 */
package cn.brivovia.genericframework.basic;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.genericframework.module.ModuleEntry;

/**
 * 模块组件（controller）的基类：由ModuleEntry创建，通过ControllerRegistry接收消息。
 */
public abstract class ModuleComponent implements NotificationListener {

    private ModuleEntry moduleEntry;
    /**
     * Public as well as settable; getEnvironment reads this field first and uses the framework's
     * environment only while it is null.
     */
    public Environment2 environment;

    public void setModuleEntry(ModuleEntry moduleEntry) {
        this.moduleEntry = moduleEntry;
    }

    public ModuleEntry getModuleEntry() {
        return moduleEntry;
    }

    public void setEnvironment(Environment2 environment) {
        this.environment = environment;
    }

    public Environment2 getEnvironment() {
        // Falls back to the framework singleton's environment while none was set, so calls made
        // before setEnvironment still get one.
        return environment != null ? environment : Framework.getInstance().getEnvironment();
    }

    /**
     * The module's context when the entry has one, else the application context.
     */
    public Context getContext() {
        if (moduleEntry != null && moduleEntry.getContext() != null) {
            return moduleEntry.getContext();
        }
        return getEnvironment().getApplicationContext();
    }

    /**
     * Called once after the component is created and given its environment.
     */
    public void onCreate() {
    }

    public void onDestroy() {
    }

    /**
     * 异步处理消息，结果通过listener返回
     */
    public abstract void handleMessage(String name, Bundle args, IResultListener listener);

    /**
     * 同步处理消息并返回结果
     */
    public abstract Bundle handleMessageSync(String name, Bundle args);
}
