/*
 * Hooks for a sync cycle: start, stop and reset, readiness checks, and asynchronous started and
 * finished steps that report through callbacks.
 */
package cn.brivovia.im.core.callback;

/**
 * desc: IM客户端同步接口
 */
public interface SyncListener {
    void onStart();

    void onSyncStarted(boolean flag, LoadCallback callback);

    boolean isReady(Object target);

    boolean checkReady(Object target, BoolCallback callback);

    void onStop();

    void onSyncFinished(boolean flag, LoadCallback callback);

    void onReset();
}
