/*
 * One-method callback interface; an implementer puts its deferred work in onReady.
 */
package cn.brivovia.gamemanager.startup.init.timing;

/**
 * 等待启动关键初始化完成后执行的回调，由 StartupInitManager.runOrQueue 排队
 */
public interface DeferredInitCallback {
    void onReady();
}
