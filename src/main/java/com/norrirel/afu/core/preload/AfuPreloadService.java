/*
 * Runs preloading inside a service. A start request passes its APK path to the PreloadManager
 * singleton. A bind returns a single per-process binder that answers queries from that manager and
 * is also the manager's listener. Manager events are relayed on the main thread to every
 * registered IAfuPreloadMessageListener, keyed by its binder. A listener whose call throws
 * RemoteException is dropped. AfuPreloadHelper uses the static start and bind helpers.
 */
package com.norrirel.afu.core.preload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.norrirel.afu.core.log.AfuLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 预加载服务
 */
public class AfuPreloadService extends Service {
    private static final String KEY_APK_PATH = "afu_upgrade_apk_path";
    /**
     * Static, so it outlives this Service instance and every later onBind returns the same object
     * with its listeners. It is created on the first bind and never cleared.
     */
    private static PreloadServiceBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        AfuLogger.log("AfuPreloadService onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        AfuLogger.log("AfuPreloadService onBind");
        if (binder == null) {
            binder = new PreloadServiceBinder(this);
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AfuLogger.log("AfuPreloadService onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AfuLogger.log("AfuPreloadService onStartCommand " + intent);
        // 启动时一定不是START_STICKY 要START_NOT_STICKY
        if (intent != null) {
            String apkPath = intent.getStringExtra(KEY_APK_PATH);
            // Each start request, even a repeat of the same path, goes to the manager; a missing
            // extra passes null.
            PreloadManager.getInstance(this).preload(apkPath);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AfuLogger.log("AfuPreloadService onDestroy");
    }

    /**
     * 启动预加载服务
     */
    public static void startPreload(Context context, String apkPath) {
        Intent intent = new Intent(context, AfuPreloadService.class);
        intent.putExtra(KEY_APK_PATH, apkPath);
        context.startService(intent);
    }

    /**
     * 绑定预加载服务
     */
    public static void bindPreloadService(Context context, ServiceConnection connection) {
        try {
            Intent intent = new Intent(context, AfuPreloadService.class);
            // BIND_AUTO_CREATE creates the service if needed. An exception from bindService is
            // logged and swallowed, so the caller gets no connection callback.
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            AfuLogger.logException(e);
        }
    }

    /**
     * 解绑预加载服务
     */
    public static void unbindPreloadService(Context context, ServiceConnection connection) {
        try {
            // Exceptions, such as unbinding a connection that was never bound, are logged instead
            // of thrown.
            context.unbindService(connection);
        } catch (Exception e) {
            AfuLogger.logException(e);
        }
    }

    private static class PreloadServiceBinder extends IAfuPreloadService.Stub implements PreloadManager.PreloadListener {
        /**
         * Keyed by the listener's binder so each remote object is registered once. Every access is
         * posted to the main thread.
         */
        private final Map<IBinder, IAfuPreloadMessageListener> listeners = new HashMap<IBinder, IAfuPreloadMessageListener>();
        private final PreloadManager manager;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        PreloadServiceBinder(Context context) {
            manager = PreloadManager.getInstance(context);
            // The binder is the manager's event sink from the moment it is constructed.
            manager.setListener(this);
        }

        @Override
        public void preloadUrl(String apkPath) {
            manager.preload(apkPath);
        }

        @Override
        public boolean isAvailable() {
            return manager.isPreloading();
        }

        @Override
        public boolean isRunning() {
            return manager.isCompleted();
        }

        @Override
        public int getState() {
            return manager.getState();
        }

        @Override
        public void removeMessageListener(final IAfuPreloadMessageListener listener) {
            // A listener that is not present is ignored.
            if (listener != null) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listeners.remove(listener.asBinder());
                    }
                });
            }
        }

        @Override
        public void addMessageListener(final IAfuPreloadMessageListener listener) {
            if (listener != null) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        IBinder binder = listener.asBinder();
                        // A binder already present keeps its first proxy.
                        if (!listeners.containsKey(binder)) {
                            listeners.put(binder, listener);
                        }
                    }
                });
            }
        }

        @Override
        public void onLog(String msg) {
            notifyPreloadStart(msg);
        }

        @Override
        public void onStart(String apkPath) {
            notifyUpgradeRequested(apkPath);
        }

        @Override
        public void onStateChanged(String apkPath, int state, int total) {
            notifyProgress(apkPath, state, total);
        }

        @Override
        public void onFailed(String apkPath, int errCode, String errMsg) {
            notifyError(apkPath, errCode, errMsg);
        }

        @Override
        public void onSuccess(String apkPath) {
            notifyPreloadEnd(apkPath);
        }

        private void notifyUpgradeRequested(final String version) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Each listener call is a blocking two-way transaction, so a slow client
                    // delays delivery to the rest of this loop.
                    Iterator<Map.Entry<IBinder, IAfuPreloadMessageListener>> iterator = listeners.entrySet().iterator();
                    while (iterator.hasNext()) {
                        try {
                            IAfuPreloadMessageListener listener = iterator.next().getValue();
                            listener.onUpgradeRequested(version);
                        } catch (RemoteException e) {
                            AfuLogger.logException(e);
                            // Only the failing entry is removed, through the iterator, so the loop
                            // goes on to the remaining listeners without a
                            // ConcurrentModificationException.
                            iterator.remove();
                        }
                    }
                }
            });
        }

        private void notifyProgress(final String apkPath, final int state, final int total) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Iterator<Map.Entry<IBinder, IAfuPreloadMessageListener>> iterator = listeners.entrySet().iterator();
                    while (iterator.hasNext()) {
                        try {
                            IAfuPreloadMessageListener listener = iterator.next().getValue();
                            listener.onPreloadProgress(apkPath, state, total);
                        } catch (RemoteException e) {
                            AfuLogger.logException(e);
                            iterator.remove();
                        }
                    }
                }
            });

        }

        private void notifyError(final String apkPath, final int progress, final String errMsg) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Iterator<Map.Entry<IBinder, IAfuPreloadMessageListener>> iterator = listeners.entrySet().iterator();
                    while (iterator.hasNext()) {
                        try {
                            IAfuPreloadMessageListener listener = iterator.next().getValue();
                            listener.onPreloadError(apkPath, progress, errMsg);
                        } catch (RemoteException e) {
                            AfuLogger.logException(e);
                            iterator.remove();
                        }
                    }
                }
            });
        }

        private void notifyPreloadEnd(final String apkPath) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Iterator<Map.Entry<IBinder, IAfuPreloadMessageListener>> iterator = listeners.entrySet().iterator();
                    while (iterator.hasNext()) {
                        try {
                            IAfuPreloadMessageListener listener = iterator.next().getValue();
                            listener.onPreloadEnd(apkPath);
                        } catch (RemoteException e) {
                            AfuLogger.logException(e);
                            iterator.remove();
                        }
                    }
                }
            });
        }

        private void notifyPreloadStart(final String installFilePath) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Iterator<Map.Entry<IBinder, IAfuPreloadMessageListener>> iterator = listeners.entrySet().iterator();
                    while (iterator.hasNext()) {
                        try {
                            IAfuPreloadMessageListener listener = iterator.next().getValue();
                            listener.onPreloadStart(installFilePath);
                        } catch (RemoteException e) {
                            AfuLogger.logException(e);
                            iterator.remove();
                        }
                    }
                }
            });
        }

        private void runOnMainThread(final Runnable runnable) {
            if (runnable == null) return;
            // Same main-thread rule as the client side: run inline when already on the main
            // looper, post otherwise.
            if (Looper.myLooper() == mainHandler.getLooper()) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        }
    }
}
