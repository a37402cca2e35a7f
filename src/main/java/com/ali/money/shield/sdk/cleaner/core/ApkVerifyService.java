/*
 * Runs APK verification requests on a thread pool and reports progress to a remote listener. A
 * thread started in onCreate owns a Looper and a VerifyHandler; onStartCommand waits for that
 * handler to exist, and onDestroy waits for the looper before quitting it. Each scan message
 * carries a Bundle with the file path, field flags and listener binder, and the handler turns it
 * into a VerifyTask on a VerifyExecutor it creates on demand. When the pool drains, a stop message
 * is posted two minutes later; if the pool is still idle then, it is shut down, and its
 * termination calls stopSelf.
 */
package com.ali.money.shield.sdk.cleaner.core;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.ali.money.shield.sdk.cleaner.aidl.IApkVerifyListener;
import com.ali.money.shield.sdk.cleaner.aidl.IApkVerifyService;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Verifies APK files for remote callers on a worker thread pool.
 *
 */
public class ApkVerifyService extends Service implements Runnable {

    static final String TAG = LogHelper.makeLogTag(ApkVerifyService.class);

    /**
     * Unit for the idle delay before stopping; afterExecute uses two of it, which is 120000 ms.
     */
    static final TimeUnit delayUnit = TimeUnit.MINUTES;

    /**
     * Shared by every VerifyExecutor built over the service's life. Because it is unbounded, the
     * pool stays at its three core threads instead of growing toward twenty.
     */
    private final LinkedBlockingQueue<Runnable> workQueue
        = new LinkedBlockingQueue<Runnable>();
    private final ThreadFactory threadFactory
        = new ApkVerifyThreadFactory(this);

    /**
     * Built on demand by the handler and set to null after each shutdown, so a later request
     * creates a fresh pool.
     */
    private ThreadPoolExecutor executor;

    /**
     * Set by run() and polled by onDestroy; volatile so the polling loop sees the write made on
     * the looper thread.
     */
    private volatile Looper looper;

    /**
     * Non-null once the looper thread is ready; onStartCommand spins on it, and VerifyExecutor
     * posts delayed stop messages through it.
     */
    volatile VerifyHandler handler;

    private final IApkVerifyService binder = new ApkVerifyServiceBinder(this);

    private final class VerifyTask implements Runnable {

        private String apkPath;
        private int apkFields;
        private IApkVerifyListener listener;

        VerifyTask(String apkFile, int apkFields, IApkVerifyListener listener) {
            this.apkPath = apkFile;
            this.apkFields = apkFields;
            this.listener = listener;
        }

        /**
         * Reports the start and then the result to the optional listener. Any failure, including
         * an exception from verification or from a remote callback, is logged and reported as
         * onVerifyError instead.
         */
        public final void run() {
            QdLog.d(TAG, "verifying: " + apkPath);

            try {
                if (listener != null) {
                    listener.onVerifyStart(apkPath);
                }

                ApkEntity entity = ApkManager.verifyApkFileForService(
                        ApkVerifyService.this, apkPath, apkFields);

                if (listener != null) {
                    listener.onVerifyResult(apkPath, entity.result, entity);
                }
            } catch (Throwable tr) {
                QdLog.e(TAG, "exception in ScanTask.run()", tr);

                if (listener != null) {
                    try {
                        listener.onVerifyError(apkPath);
                    } catch (RemoteException e) {
                        QdLog.w(TAG, "remote callback error.", e);
                    }
                }
            }
        }
    }

    private final class VerifyExecutor extends ThreadPoolExecutor {

        public VerifyExecutor() {
            // Three core threads, at most twenty, and a 30 s keep-alive. With CallerRunsPolicy, a
            // rejected task runs on the thread that submitted it.
            super(3, 20, 30, TimeUnit.SECONDS, workQueue, threadFactory,
                    new ThreadPoolExecutor.CallerRunsPolicy());
        }

        protected final void afterExecute(Runnable r, Throwable t) {
            QdLog.d(TAG, "service thread pool after execute: " + r);
            // The finishing task is not yet in the completed count, hence the +1. With 3 tasks
            // submitted and 2 done, 2 + 1 >= 3 marks this as the last, so any earlier stop message
            // is replaced by one due in two minutes.
            if ((getCompletedTaskCount() + 1) >= getTaskCount()) {
                handler.removeMessages(VerifyHandler.WHAHT_STOP_SERVICE);
                Message msg = handler.obtainMessage(VerifyHandler.WHAHT_STOP_SERVICE);
                handler.sendMessageDelayed(msg, delayUnit.toMillis(2));
            }
            super.afterExecute(r, t);
        }

        protected final void beforeExecute(Thread t, Runnable r) {
            QdLog.d(TAG, "service thread pool before execute: " + r);
            super.beforeExecute(t, r);
        }

        public final void execute(Runnable command) {
            QdLog.d(TAG, "service thread pool execute command: " + command);
            super.execute(command);
        }

        protected final void terminated() {
            super.terminated();
            QdLog.d(TAG, "service thread pool terminated.");

            // Runs after shutdown once queued tasks are done; stopping the service leads onDestroy
            // to quit the looper.
            stopSelf();
        }
    }

    final class VerifyHandler extends Handler {

        private static final int WHAHT_SCAN_VERIFY = 11;

        private static final int WHAHT_STOP_SERVICE = 12;

        /**
         * With no Looper argument, the handler binds to the calling thread's looper, so it must be
         * built after Looper.prepare(), as run() does.
         */
        private VerifyHandler() {
            //
        }

        public final void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                case WHAHT_SCAN_VERIFY:
                    // A new request cancels any pending stop, so the pool is not shut down while
                    // work is arriving.
                    handler.removeMessages(WHAHT_STOP_SERVICE);

                    Bundle data = (Bundle) msg.obj;
                    String apkFile = data.getString("apkFile");
                    int apkFields = data.getInt("apkFields");

                    IBinder binder;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        binder = data.getBinder("listener");
                    }else{
                        binder = null;
                        try {
                            // Bundle.getBinder() is not public before API 18, so call getIBinder() by reflection.
                            Method getIBinder = data.getClass().getMethod("getIBinder", String.class);
                            if (getIBinder != null){
                                binder = (IBinder)getIBinder.invoke(data, "listener");
                            }
                        } catch (Exception e) {
                            QdLog.w(TAG, "retrieve listener from binder failed.", e);
                        }
                    }
                    // A missing or unreadable binder gives a null listener, which VerifyTask
                    // checks before each callback.
                    IApkVerifyListener listener = binder == null ?
                            null : IApkVerifyListener.Stub.asInterface(binder);

                    if (executor == null || executor.isShutdown()) {
                        executor = new VerifyExecutor();
                    }

                    try {
                        executor.execute(new VerifyTask(apkFile, apkFields, listener));
                    } catch (Throwable tr) {
                        QdLog.w(TAG, "execute verify task error.", tr);
                        // If submission fails, the pool is shut down and dropped so the next
                        // request builds a new one.
                        try {
                            if (executor != null) {
                                QdLog.v(TAG, "Before shutdown execute last verify");
                                executor.shutdown();
                                executor = null;
                                QdLog.v(TAG, "Shutdown thread pool finished!");
                            }
                        } catch (Exception e) {
                            QdLog.d(TAG, "Exception when execute verify task.", e);
                        }
                    }
                    break;
                default:
                    // Stop message: the pool is shut down only when no submitted task is still
                    // pending or running. Otherwise it is kept, and the next afterExecute
                    // schedules another stop.
                    if (executor.getCompletedTaskCount()
                            >= executor.getTaskCount()) {
                        QdLog.d(TAG, "stopping service...");
                        executor.shutdown();
                        executor = null;
                    }
                    break;
                }
            } catch (Throwable tr) {
                QdLog.e(TAG, "Exception in handleMessage", tr);
                // Any failure while handling a message stops the whole service.
                stopSelf();
            }
        }
    }

    public IBinder onBind(Intent intent) {
        return binder.asBinder();
    }

    @Override
    public void onCreate() {
        // The looper thread starts here. handler and looper stay null until run() sets them, which
        // is why onStartCommand and onDestroy wait.
        new Thread(null, this, ApkVerifyService.class.getSimpleName()).start();
    }

    @Override
    public void onDestroy() {
        //release handler
        while (looper == null) {
            synchronized (this) {
                try {
                    this.wait(10);
                } catch (InterruptedException e) {
                    // nothing to do
                }
            }
        }

        // Ending the loop lets run() return, which releases any executor still held.
        looper.quit();
        QdLog.d(TAG, "ApkVerifyService destroyed...");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QdLog.d(TAG, "Starting Service...");

        // Polls every 10 ms until the looper thread has built the handler.
        while (handler == null) {
            synchronized (this) {
                try {
                    this.wait(10);
                } catch (InterruptedException e) {
                    // nothing to do
                }
            }
        }

        //judge the passed intent
        if (intent == null) {
            //passed intent cannot be null
            QdLog.e(TAG, "Intent is null in onStartCommand: ",
                    new NullPointerException());
        }

        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when clients bind again.
        return true;
    }

    public void run() {
        Looper.prepare();
        synchronized (this) {
            looper = Looper.myLooper();
            // Both are set under the monitor that the waiting loops use, before the loop starts
            // handling messages.
            handler = new VerifyHandler();
        }
        Looper.loop();
        // Reached after looper.quit(); shuts the pool down if the stop path has not already done
        // so.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        QdLog.d(TAG, "service run thread return");
    }
}
