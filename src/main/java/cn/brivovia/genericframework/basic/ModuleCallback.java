/*
 * Callback interface run with a module's name and Context, wrapped together in a ModuleContext.
 */
package cn.brivovia.genericframework.basic;

/**
 * 在模块上下文中执行的回调
 */
public interface ModuleCallback {

    void execute(ModuleContext moduleContext);
}
