/*
 * Immutable pair of a module name and its Android Context, handed to ModuleCallback.execute; both
 * fields are set once in the constructor and only read afterwards.
 */
package cn.brivovia.genericframework.basic;

import android.content.Context;

/**
 * 传给模块回调的上下文：模块名称与其Context
 */
public class ModuleContext {

    private final String moduleName;
    private final Context context;

    public ModuleContext(String moduleName, Context context) {
        this.moduleName = moduleName;
        this.context = context;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Context getContext() {
        return context;
    }
}
