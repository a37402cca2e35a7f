/*
 * Runs incoming requests on the receiving side. Each named class is created by reflection and
 * dispatched by its type, and the caller's IpcCallback is adapted to the callback style that type
 * expects. Remote calls arrive through RemoteServiceStub.onTransact and land in send or sendSync.
 * Results go back as the sync return bundle or through the callback.
 */
package cn.brivovia.framework.ipc;

import cn.brivovia.library.ipc.IIPCBusiness;
import cn.brivovia.library.ipc.IIPCCallback;
import cn.brivovia.library.ipc.IPCBusiness;

import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本进程一端的管道：收到的请求按类名创建IpcRequest处理；mRemote为对端进程的管道。
 * Async requests run one at a time on the pipe's worker thread, sync ones on the caller's thread.
 */
final class ProcessPipe extends RemoteService.RemoteServiceStub {

    /**
     * 对端的管道，由对端通过setRemoteStub设置
     */
    volatile RemoteService mRemote;

    /**
     * A single thread, so async requests finish in arrival order and never overlap each other.
     * Sync requests bypass this queue and may run alongside them.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public void send(final String requestClass, final Bundle params, final IpcCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                handle(requestClass, params, callback);
            }
        });
    }

    @Override
    public Bundle sendSync(String requestClass, Bundle params) {
        // A sync call has no callback, so on failure only the error bundle is returned.
        return handle(requestClass, params, null);
    }

    @Override
    public void setRemoteStub(RemoteService remote) {
        mRemote = remote;
    }

    /**
     * A request class (IpcRequest, IPCBusiness, IIPCBusiness or BusinessHandler) that cannot be
     * created gives an "ipc_error" bundle (and a failed callback).
     */
    private static Bundle handle(String requestClass, Bundle params, IpcCallback callback) {
        Object request;
        try {
            // getDeclaredConstructor can find a private constructor, but newInstance then fails.
            // That failure, a missing class or a throwing constructor all become the error result
            // below.
            request = Class.forName(requestClass).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            Bundle error = new Bundle();
            error.putBoolean("ipc_error", true);
            if (callback != null) {
                callback.onResult(false, "ipc_error", String.valueOf(e), error);
            }
            return error;
        }
        // Null params become an empty bundle, so handlers never receive null.
        Bundle bundle = params != null ? params : new Bundle();
        // The types are checked in this order, so a class implementing several of them is served
        // by the first match. The created object's getBusiness supplies the instance that actually
        // handles the call.
        if (request instanceof IIPCBusiness) {
            return ((IIPCBusiness) request).getBusiness().handleBusiness(bundle, callback != null ? new BusinessCallback(callback) : null);
        }
        if (request instanceof IPCBusiness) {
            return ((IPCBusiness) request).getBusiness().handleBusiness(bundle, callback != null ? new BusinessCallback(callback) : null);
        }
        if (request instanceof BusinessHandler) {
            return ((BusinessHandler) request).getBusiness().handleBusiness(bundle, callback != null ? new CallbackContext(callback) : null);
        }
        // Any other object is cast to IpcRequest, handles the bundle itself and gets the caller's
        // callback unwrapped.
        return ((IpcRequest) request).handleBusiness(bundle, callback);
    }

    /**
     * Hands an IPCBusiness's result to the caller's callback.
     */
    private static final class BusinessCallback implements IIPCCallback {

        private final IpcCallback callback;

        BusinessCallback(IpcCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCallback(Bundle result) {
            // The single IIPCCallback result always counts as success, with a null error number
            // and message.
            callback.onResult(true, null, null, result);
        }
    }

    /**
     * Hands a BusinessHandler's results to the caller's callback.
     */
    private static final class CallbackContext implements BusinessContext {

        private final IpcCallback callback;

        CallbackContext(IpcCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(boolean isSuccess, String errorNo, String errorMsg, Bundle bundle) {
            callback.onResult(isSuccess, errorNo, errorMsg, bundle);
        }

        @Override
        public void onProgress(Bundle bundle) {
            callback.onProgress(bundle);
        }

        @Override
        public void onFinished(Bundle bundle) {
            callback.onFinished(bundle);
        }
    }
}
