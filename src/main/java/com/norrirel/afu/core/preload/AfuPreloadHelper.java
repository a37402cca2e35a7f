/*
 * Gives app code one entry point to the preload service. A process-wide singleton binds
 * AfuPreloadService and registers itself as that service's IAfuPreloadMessageListener. It then
 * relays every event to the registered PreloadCallback objects on the main thread. Calls that need
 * the remote service go through runWhenConnected, which queues them until onServiceConnected
 * registers the listener and runs the queue. pendingTasks and connecting are touched only on the
 * main thread. The status queries read service from any thread.
 */
package com.norrirel.afu.core.preload;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.norrirel.afu.core.log.AfuLogger;
import com.norrirel.afu.core.util.ProcessUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 统一外部对预加载的操作
 */
public class AfuPreloadHelper extends IAfuPreloadMessageListener.Stub {
    private static AfuPreloadHelper instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tasks waiting for a connection. The list is created on first need, then run and emptied in
     * onServiceConnected.
     */
    private List<Runnable> pendingTasks;
    private PreloadServiceConnection connection;
    private IAfuPreloadService service;
    /**
     * True from bindService until onServiceConnected, so repeated requests in between start only
     * one bind.
     */
    private boolean connecting;
    private final List<PreloadCallback> callbacks = new CopyOnWriteArrayList<PreloadCallback>();

    /**
     * The first caller's context fixes the instance; context arguments passed later are ignored.
     */
    public static AfuPreloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AfuPreloadHelper.class) {
                if (instance == null) {
                    instance = new AfuPreloadHelper(context);
                }
            }
        }
        return instance;
    }

    private AfuPreloadHelper(Context context) {
        // The application context is kept, so a short-lived caller context passed to the first
        // getInstance is not retained.
        this.context = context.getApplicationContext();
    }

    private boolean isServiceAlive() {
        // service is only ever assigned, in onServiceConnected, so a dead remote process still
        // leaves it non-null; the binder liveness check catches that case.
        return service != null && service.asBinder().isBinderAlive();
    }

    private void bindPreloadService() {
        if (!connecting) {
            connecting = true;
            connection = new PreloadServiceConnection();
            AfuPreloadService.bindPreloadService(context, connection);
        }
    }

    /**
     * 需要预加载进程存在后才可以
     */
    private void runWhenConnected(final Runnable task) {
        // Hopping to the main thread keeps pendingTasks and connecting on a single thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (task != null && isServiceAlive()) {
                    task.run();
                } else {
                    // A null task is not queued but still triggers a bind.
                    if (task != null) {
                        if (pendingTasks == null) {
                            pendingTasks = new ArrayList<Runnable>();
                        }
                        pendingTasks.add(task);
                    }
                    bindPreloadService();
                }
            }
        });
    }

    /**
     * 预加载进程是否还活着
     */
    public boolean isPreloadAvailable() {
        // Checks the running processes through ProcessUtils; this needs no binding.
        return ProcessUtils.isProcessRunning(context, ProcessUtils.getPreloadProcessName(context));
    }

    /**
     * 预加载是否完成
     */
    public boolean isPreloadComplete() {
        // The receiver's flag answers without IPC once a preload-complete broadcast has reached
        // this process.
        if (AfuPreloadCompleteReceiver.isPreloadCompleted()) {
            return true;
        }
        // Copied to a local so the null check and the call see the same reference. The result is
        // false when unbound or when the remote call throws.
        IAfuPreloadService service = this.service;
        if (service != null) {
            try {
                return service.isRunning();
            } catch (RemoteException e) {
                AfuLogger.logException(e);
            }
        }
        return false;
    }

    /**
     * 预加载是否在工作
     */
    public boolean isPreloadRunning() {
        // Unlike isPreloadComplete, there is no local shortcut; a missing binding or a failed call
        // returns false.
        IAfuPreloadService service = this.service;
        if (service != null) {
            try {
                return service.isAvailable();
            } catch (RemoteException e) {
                AfuLogger.logException(e);
            }
        }
        return false;
    }

    /**
     * 对预加载进程启动预加载
     */
    public void startPreload(String apkPath) {
        // Starts the service rather than binding it, so the path reaches PreloadManager through
        // the service's onStartCommand.
        AfuPreloadService.startPreload(context, apkPath);
    }

    /**
     * 对已在预加载进程后，再请求预加载
     */
    public void requestPreload(final String apkPath) {
        // Deferred until bound. A RemoteException is reported to callbacks as an error with
        // progress 0 and the exception message.
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                try {
                    service.preloadUrl(apkPath);
                } catch (RemoteException e) {
                    AfuLogger.logException(e);
                    notifyError(apkPath, 0, e.getMessage());
                }
            }
        });
    }

    /**
     * 添加预加载状态回调接口
     */
    public void addCallback(final PreloadCallback callback) {
        if (callback != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Duplicates are skipped. A callback added while connected gets onServiceReady
                    // at once; otherwise it hears it through notifyServiceReady after the bind.
                    if (!callbacks.contains(callback)) {
                        callbacks.add(callback);
                        if (isServiceAlive()) {
                            callback.onServiceReady();
                        } else {
                            bindPreloadService();
                        }
                    }
                }
            });
        }
    }

    /**
     * 移除回调接口
     */
    public void removeCallback(final PreloadCallback callback) {
        if (callback != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callbacks.remove(callback);
                }
            });
        }
    }

    @Override
    public void onPreloadStart(String apkPath) throws RemoteException {
        notifyPreloadStart(apkPath);
    }

    @Override
    public void onUpgradeRequested(String version) throws RemoteException {
        notifyUpgradeRequested(version);
    }

    @Override
    public void onPreloadProgress(String apkPath, int state, int total) throws RemoteException {
        notifyProgress(apkPath, state, total);
    }

    @Override
    public void onPreloadError(String apkPath, int progress, String errMsg) throws RemoteException {
        notifyError(apkPath, progress, errMsg);
    }

    @Override
    public void onPreloadEnd(String apkPath) throws RemoteException {
        notifyPreloadEnd(apkPath);
    }

    private void notifyServiceReady() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The CopyOnWriteArrayList lets a callback add or remove callbacks during this
                // loop without a ConcurrentModificationException.
                for (PreloadCallback callback : callbacks) {
                    callback.onServiceReady();
                }
            }
        });
    }

    private void notifyPreloadStart(final String apkPath) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (PreloadCallback callback : callbacks) {
                    callback.onPreloadStart(apkPath);
                }
            }
        });
    }

    private void notifyUpgradeRequested(final String version) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (PreloadCallback callback : callbacks) {
                    callback.onUpgradeRequested(version);
                }
            }
        });
    }

    private void notifyProgress(final String apkPath, final int progress, final int total) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (PreloadCallback callback : callbacks) {
                    callback.onPreloadProgress(apkPath, progress, total);
                }
            }
        });
    }

    private void notifyError(final String apkPath, final int progress, final String errMsg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (PreloadCallback callback : callbacks) {
                    callback.onPreloadError(apkPath, progress, errMsg);
                }
            }
        });
    }

    private void notifyPreloadEnd(final String apkPath) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (PreloadCallback callback : callbacks) {
                    callback.onPreloadEnd(apkPath);
                }
            }
        });
    }

    private void runOnMainThread(final Runnable runnable) {
        if (runnable == null) return;
        // On the main thread the task runs immediately, before this method returns; from any other
        // thread it is posted and runs later in posting order.
        if (Looper.myLooper() == mainHandler.getLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private class PreloadServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            AfuLogger.log("AfuPreloadHelper onServiceConnected");
            // asInterface yields the local object when the service lives in this process, or a
            // proxy otherwise.
            service = IAfuPreloadService.Stub.asInterface(binder);
            try {
                // The listener is registered before callbacks hear onServiceReady. If registration
                // throws, onServiceReady is skipped, but the queued tasks below still run.
                service.addMessageListener(AfuPreloadHelper.this);
                notifyServiceReady();
            } catch (RemoteException e) {
                AfuLogger.logException(e);
            }

            connecting = false;
            // Queued tasks run in the order they were added, then the list is emptied for the next
            // connection.
            if (pendingTasks != null) {
                for (Runnable task : pendingTasks) {
                    task.run();
                }
                pendingTasks.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logged. service stays set and isServiceAlive reports the dead binder, so the
            // next runWhenConnected or addCallback binds again, since connecting is already false.
            AfuLogger.log("AfuPreloadHelper onServiceDisconnected");
        }
    }

    /**
     * 预加载状态回调接口
     */
    public interface PreloadCallback {

        /**
         * 预加载开始
         */
        public void onPreloadStart(String apkPath);

        /**
         * 预加载进度
         */
        public void onPreloadProgress(String apkPath, int progress, int total);

        /**
         * 预加载出错
         */
        public void onPreloadError(String apkPath, int errorCode, String errorMsg);

        /**
         * 服务准备好了
         */
        public void onServiceReady();

        /**
         * 请求升级
         */
        public void onUpgradeRequested(String version);

        /**
         * 预加载完成
         */
        void onPreloadEnd(String apkPath);
    }

    /**
     * A no-op implementation to extend when only some events matter.
     */
    public static class EmptyPreloadCallback implements PreloadCallback {

        @Override
        public void onPreloadStart(String apkPath) {

        }

        @Override
        public void onPreloadProgress(String apkPath, int progress, int total) {

        }

        @Override
        public void onPreloadError(String apkPath, int errorCode, String errorMsg) {

        }

        @Override
        public void onServiceReady() {

        }

        @Override
        public void onUpgradeRequested(String version) {

        }

        @Override
        public void onPreloadEnd(String apkPath) {

        }
    }
}
