/*
 * IpcClient creates this subclass as its single instance, so the cast in getInstance succeeds. It
 * adds a main-process check and sync and async entry points for BusinessHandler classes.
 */
package cn.brivovia.framework.ipc;

import android.os.Bundle;

/**
 * {@link IpcClient} under the name some callers use, with the calls for BusinessHandler requests.
 */
public class IpcManager extends IpcClient {

    public static IpcManager getInstance() {
        return (IpcManager) IpcClient.getInstance();
    }

    public boolean isMainProcess() {
        return ProcessInfo.getInstance().isMainProcess();
    }

    /**
     * 同步调用对端进程中的BusinessHandler
     */
    @SuppressWarnings("unchecked")
    public Bundle callBusiness(Class<? extends BusinessHandler> target, Bundle params) {
        // The double cast through Class<?> only satisfies the compiler; the class still reaches
        // ProcessPipe, which handles BusinessHandler instances in their own branch.
        return sendSync((Class<? extends IpcRequest>) (Class<?>) target, params);
    }

    /**
     * 异步调用对端进程中的BusinessHandler
     */
    @SuppressWarnings("unchecked")
    public boolean executeBusiness(Class<? extends BusinessHandler> target, IpcCallback callback, Bundle params) {
        return send((Class<? extends IpcRequest>) (Class<?>) target, callback, params);
    }
}
