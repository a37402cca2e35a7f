/*
 * Callback interface that receives the exception raised when a module fails to load.
 */
package cn.brivovia.genericframework.basic;

/**
 * 处理模块加载失败
 */
public interface ModuleExceptionHandler {

    void handleException(Exception exception);
}
