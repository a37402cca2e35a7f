/*
 * Runs junk-file scans as an Android started service. Every start command, including those the
 * binder's startScan sends, becomes a message on a background looper thread. ScanHandler either
 * turns path and depth extras into a ScanRequest or reacts to a power-status change. Requests wait
 * in pendingRequests under lock and go to a three-thread pool, gated by the scanning flag; each
 * ScanTask holds the wake lock, runs JunkScanner and then pulls the next request. While the device
 * charges, a screen-event receiver arms a five-minute Timer that starts JunkScanTask.
 */
package com.ali.money.shield.sdk.cleaner.core;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.ali.money.shield.sdk.cleaner.aidl.IJunkScannerListener;
import com.ali.money.shield.sdk.cleaner.aidl.IJunkScannerService;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class JunkScannerService extends Service implements Runnable {
    static final String TAG = LogHelper.makeLogTag(JunkScannerService.class);

    /**
     * Written by the looper thread in run() and polled by onDestroy until non-null; volatile so
     * the main thread sees the value that the other thread publishes.
     */
    private volatile Looper looper;
    /**
     * Same publication rule as looper: onStartCommand waits in 100 ms steps until the looper
     * thread sets this.
     */
    private volatile ScanHandler handler;

    /**
     * Partial wake lock created in onCreate; each ScanTask acquires it before scanning and
     * releases it in its finally block.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Start id of the most recent onStartCommand, read and written under the service monitor; a
     * ScanTask calls stopSelf only when its own start id still equals this value.
     */
    private int lastStartId;

    /**
     * Created lazily in processNextRequest and rebuilt when it has been shut down; both
     * replacement and shutdown happen while holding lock.
     */
    private ThreadPoolExecutor executor;

    /**
     * Guards scanning, pendingRequests and executor replacement, which processNextRequest reads
     * and changes together.
     */
    private final Object lock = new Object();
    private JunkScanner scanner = null;
    /**
     * True while a ScanTask is inside run; processNextRequest returns early while it is set, so
     * queued requests wait for the running scan to finish.
     */
    private boolean scanning = false;
    /**
     * FIFO of requests; the head is removed once it has been handed to the executor.
     */
    private ArrayList<ScanRequest> pendingRequests = new ArrayList<ScanRequest>();

    private final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    /**
     * Created once and passed to every ScanExecutor2, so successive executors share one queue
     * object.
     */
    private final LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    private final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 1 and the factory is shared, so threads are numbered JunkScan-thread#1, #2 and
        // onward across all executors.
        private final AtomicInteger threadCount = new AtomicInteger(1);

        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "JunkScan-thread#" + threadCount.getAndIncrement());
        }
    };

    ScreenEventReceiver screenReceiver = null;

    /**
     * Pairs the paths to scan with an optional listener and the start id of the command that
     * produced them, so the task can later decide whether to stop the service.
     */
    class ScanRequest {
        List<JunkScanner.PathEntity> paths;
        IJunkScannerListener listener;
        int startId;

        ScanRequest(List<JunkScanner.PathEntity> paths, IJunkScannerListener listener,
                int startId) {
            this.paths = paths;
            this.listener = listener;
            this.startId = startId;
        }
    }

    /**
     * Binder returned by onBind; its calls arrive on binder threads and are turned into
     * startService calls, so all work passes through onStartCommand and the looper.
     */
    private final IJunkScannerService.Stub binder = new IJunkScannerService.Stub() {

        @Override
        public void addListener(IJunkScannerListener listener) {
            // Passes null paths and depths, so the resulting intent carries no path extras and
            // handleScanRequest queues nothing for it.
            startScan(null, null, listener);
        }

        @Override
        public void startScan(String[] paths, int[] depths, IJunkScannerListener listener) {
            // Extras are added only when non-null; the intent has no power-status extra, so
            // onStartCommand routes it to message 11.
            Bundle b = new Bundle();
            if (paths != null) {
                b.putStringArray("intent_extra_paths", paths);
            }
            if (depths != null) {
                b.putIntArray("intent_extra_depths", depths);
            }
            Intent it = new Intent(JunkScannerService.this, JunkScannerService.class)
                    .putExtras(b);
            JunkScannerService.this.startService(it);
        }
    };

    private final class ScanHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Start id from onStartCommand; 0 marks a message that did not come from a start
            // command, such as the 12 posted by postScanCompleted, and suppresses stopSelf.
            int startId = msg.arg1;
            boolean powerStatus = false;

            try {
                switch (msg.what) {
                    // Power-status change: obj is the boxed boolean that onStartCommand put in.
                    case 21:
                        powerStatus = (Boolean) msg.obj;
                        handlePowerStatusChanged(startId, powerStatus);
                        break;
                    // Scan request: obj is the intent's extras bundle, which holds the path and
                    // depth arrays when they were supplied.
                    case 11:
                        Bundle bundle = (Bundle) msg.obj;
                        String[] paths = bundle
                                .getStringArray("intent_extra_paths");
                        int[] depths = bundle
                                .getIntArray("intent_extra_depths");
                        handleScanRequest(startId, paths, depths);
                        break;
                    // Any other code, including 12 from postScanCompleted; obtainMessage(12)
                    // leaves arg1 at 0, so that message does not stop the service.
                    default:
                        if (startId != 0) {
                            stopSelf(startId);
                        }
                        break;
                }
            } catch (Exception e) {
                // Any runtime failure while handling, such as a null bundle or a wrong obj type,
                // stops only this start id.
                QdLog.e(TAG, "Exception in handleMessage", e);
                if (startId != 0) {
                    stopSelf(startId);
                }
            }
        }
    }

    /**
     * Adapts JunkScanner callbacks to the remote listener: recognized junk files are only logged,
     * and each scanned entity triggers onScanStarted on the listener.
     */
    private class ListenerCallback implements JunkScanner.ScannerCallback {
        private IJunkScannerListener listener;

        ListenerCallback(IJunkScannerListener listener) {
            this.listener = listener;
        }

        @Override
        public void onJunkFileRecognized(JunkData.JunkFile junkFile) {
            QdLog.d(TAG, "Junk file: " + junkFile);
        }

        @Override
        public void onScanEntity(JunkScanner.PathEntity path) {
            QdLog.d(TAG, "Scan entity: " + path.mPath);
            // Failures of the remote call are swallowed, so one listener cannot abort the scan.
            try {
                if (listener != null) {
                    listener.onScanStarted();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Appends and immediately tries to dispatch while still holding lock, which processNextRequest
     * requires.
     */
    private void enqueueRequest(int startId, List<JunkScanner.PathEntity> list, IJunkScannerListener listener) {
        synchronized (lock) {
            pendingRequests.add(new ScanRequest(list, listener, startId));
            processNextRequest();
        }
    }

    /**
     * Decides from the sticky ACTION_BATTERY_CHANGED broadcast, not from powerStatus, which is
     * only logged.
     */
    private void handlePowerStatusChanged(int startId, boolean powerStatus) {
        boolean isCharging = false;
        boolean enable = false;

        try {
            // Registering a null receiver returns the current sticky battery intent without
            // subscribing to later changes.
            Intent i = registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = i.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            QdLog.d(TAG, "handlePowerStatusChanged, isConnected: " + powerStatus + ", charging: "
                    + isCharging);

            // Both CHARGING and FULL count as charging; only then is the screen receiver kept
            // registered.
            if (isCharging) {
                registerScreenEventReceiver();
                enable = true;
            } else {
                unregisterScreenEventReceiver();
                enable = false;
            }
        } catch (Exception e) {
            QdLog.w(TAG, "Unexpected exception: " + e.toString());
        } finally {
            // Runs on every path: when not charging, or when reading the battery threw, this start
            // id is stopped; while charging the service stays up for the screen receiver.
            if (!enable) {
                QdLog.d(TAG, "handlePowerStatusChanged stopping service...");
                stopSelf(startId);
            }
        }
    }

    /**
     * Turns parallel arrays into PathEntity items pairing paths[i] with depths[i]; a null or
     * shorter depths array throws, and the catch stops this start id. Null or empty paths queue
     * nothing.
     */
    private void handleScanRequest(int startId, String[] paths, int[] depths) {
        try {
            List<JunkScanner.PathEntity> pathsList = null;
            if (paths != null && paths.length > 0) {
                pathsList = new ArrayList<JunkScanner.PathEntity>(paths.length);
                for (int i = 0; i < paths.length; i += 1) {
                    // Example: paths {"/a","/b"} with depths {2,5} give entities ("/a",2,0,0) and
                    // ("/b",5,0,0).
                    pathsList.add(new JunkScanner.PathEntity(paths[i], depths[i], 0, 0));
                }
            }
            if (pathsList != null) {
                // Requests built from intents carry no listener.
                enqueueRequest(startId, pathsList, null);
            }
        } catch (Exception e) {
            QdLog.e(TAG, "Exception in handleMessage", e);
            stopSelf(startId);
        }
    }

    /**
     * Runs one request on a pool thread; every outcome reaches the finally block, which frees the
     * wake lock, chains the next request and may stop the service.
     */
    private class ScanTask implements Runnable {
        private List<JunkScanner.PathEntity> pathEntities;
        private IJunkScannerListener listener;
        private int startId;

        ScanTask(ScanRequest request) {
            pathEntities = request.paths;
            listener = request.listener;
            startId = request.startId;
        }

        public void run() {
            // Acquired before scanning is set, so the device stays awake for the whole scan.
            wakeLock.acquire();
            synchronized (lock) {
                scanning = true;
            }

            QdLog.d(TAG, "start scanning: " + pathEntities.toString());
            try {
                if (listener != null) {
                    listener.onScanStarted();
                }
                // A new JunkScanner is built for each request; the field holds the latest one.
                scanner = new JunkScanner(JunkScannerService.this, new ListenerCallback(listener));
                scanner.scanPaths(pathEntities);
                QdLog.d(TAG, "done scanning");
                if (listener != null) {
                    listener.onScanFinished();
                }
            } catch (Exception e) {
                QdLog.e(TAG, "exception in ScanTask.run()", e);
            } finally {
                synchronized (lock) {
                    scanning = false;
                }
                wakeLock.release();
                // Dispatches the next queued request from this pool thread; with an empty queue it
                // posts message 12 to the looper.
                triggerNextScan();
                // Uses the service monitor, the same one onStartCommand holds while writing
                // lastStartId. Example: with start ids 3 and 4 received and this task from 3,
                // lastStartId is 4 and the service keeps running; the task from 4 calls
                // stopSelf().
                synchronized (JunkScannerService.this) {
                    if (lastStartId == startId) {
                        stopSelf();
                    }
                }
            }
        }
    }

    /**
     * Callers must hold lock. Each call dispatches at most the head request and does nothing while
     * scanning is true.
     */
    private void processNextRequest() {
        if (scanning) {
            return;
        }
        if (pendingRequests.size() == 0) {
            postScanCompleted();
            return;
        }
        // Rebuilds the pool when none exists yet or when a failed execute or onDestroy has shut it
        // down.
        if (executor == null || executor.isShutdown()) {
            executor = new ScanExecutor2();
        }
        try {
            ScanRequest request = pendingRequests.get(0);
            executor.execute(new ScanTask(request));
        } catch (Exception e) {
            QdLog.d("CleanerLib", "handleMergeTrashRecordRequest Exception! e=" + e);
            try {
                if (executor != null) {
                    QdLog.v(TAG, "Before shutdown execute last scan paths ");
                    executor.shutdown();
                    executor = null;
                    QdLog.v(TAG, "shutdown thread pool!");
                }
            } catch (Exception e1) {
                QdLog.d("CleanerLib", "Exception in handleShutdownThreadpool e=", e1);
                stopSelf();
            }
        } finally {
            // The head is removed whether or not execute succeeded, so a rejected request is
            // dropped rather than retried.
            pendingRequests.remove(0);
        }
    }

    private void postScanCompleted() {
        // The message carries arg1 0, so ScanHandler's default branch takes no action on it.
        Message m = handler.obtainMessage(12);
        handler.sendMessage(m);
    }

    /**
     * Takes lock before dispatching, for callers that do not already hold it, such as ScanTask.
     */
    public void triggerNextScan() {
        synchronized (lock) {
            processNextRequest();
        }
    }

    /**
     * Fixed pool of three threads with a two-second keep-alive, built from the shared queue and
     * thread factory; the overridden hooks pass through to ThreadPoolExecutor.
     */
    private class ScanExecutor2 extends ThreadPoolExecutor {
        public ScanExecutor2() {
            super(3, 3, 2L, keepAliveUnit, workQueue, threadFactory);
        }

        protected void beforeExecute(Thread t, Runnable r) {
            super.beforeExecute(t, r);
        }

        protected void afterExecute(Runnable r, Throwable t) {
            getCompletedTaskCount();
            getTaskCount();
            super.afterExecute(r, t);
        }

        protected void terminated() {
            super.terminated();
        }

        public void execute(Runnable command) {
            super.execute(command);
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {
        // The wake lock exists before any scan can run; the looper thread started next publishes
        // looper and handler asynchronously, which onStartCommand and onDestroy wait for.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        Thread th = new Thread(null, this, "JunkScannerService");
        th.start();
    }

    @Override
    public void onDestroy() {
        // Unregistering also cancels the scan timer; shutdown then lets already submitted tasks
        // finish while refusing new ones.
        unregisterScreenEventReceiver();
        synchronized (lock) {
            if (executor != null) {
                executor.shutdown();
            }
        }
        // Waits until the looper thread has published its looper, then quits it, which ends run()
        // on that thread.
        while (looper == null) {
            synchronized (this) {
                try {
                    this.wait(100L);
                } catch (InterruptedException e) {
                }
            }
        }
        looper.quit();
        QdLog.d(TAG, "JunkScannerService destroyed...");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QdLog.d(TAG, "Starting Service...");

        // A null intent is logged and not handled, and START_NOT_STICKY means the system does not
        // restart the service for it.
        if (intent == null) {
            QdLog.e(TAG, "Intent is null in onStartCommand: ", new NullPointerException());
            return Service.START_NOT_STICKY;
        }

        // Blocks the calling thread in 100 ms waits until the looper thread has created handler.
        while (handler == null) {
            synchronized (this) {
                try {
                    this.wait(100L);
                } catch (InterruptedException e) {
                }
            }
        }

        // Held across both the lastStartId write and the send, matching the monitor ScanTask uses
        // when it compares start ids.
        synchronized (this) {
            lastStartId = startId;

            Message msg = handler.obtainMessage();
            msg.arg1 = startId;
            Object obj = null;

            // Power-status intents become message 21; every other intent, with or without path
            // extras, becomes message 11.
            if (intent.hasExtra("intent_extra_power_status")) {
                QdLog.d(TAG, "Intent onStartCommand: intent_extra_power_status");
                boolean powerStatus = intent.getBooleanExtra(
                        "intent_extra_power_status", false);
                msg.what = 21;
                obj = powerStatus;
            } else {
                msg.what = 11;
                Bundle bundle = intent.getExtras();
                obj = bundle;
            }

            msg.obj = obj;
            handler.sendMessage(msg);
        }

        // Asks the system to restart the service and redeliver the intent if the process dies
        // before stopSelf is called for this id.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void run() {
        // Body of the looper thread started in onCreate: background priority lowered one more
        // step, then it prepares a looper, publishes it and the handler, and loops until onDestroy
        // calls quit.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
                + android.os.Process.THREAD_PRIORITY_LESS_FAVORABLE);
        Looper.prepare();

        looper = Looper.myLooper();
        handler = new ScanHandler();

        Looper.loop();
    }

    /**
     * Registered only while charging; each screen-on, screen-off or user-present broadcast
     * restarts a five-minute countdown to JunkScanTask, if the device is charging at 20 percent or
     * more and not in power-save mode.
     */
    static class ScreenEventReceiver extends BroadcastReceiver {
        Timer scanTimer = null;
        JunkScannerService service = null;

        public static boolean isKeyguardLocked(Context context) {
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return km.inKeyguardRestrictedInputMode();
        }

        public static boolean isScreenOn2(Context context) {
            final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return pm.isScreenOn();
        }

        public static boolean isPowerSaveMode(Context context) {
            boolean enable = false;
            try {
                PowerManager pm = (PowerManager) context.getSystemService(Service.POWER_SERVICE);
                // Looked up by reflection; where the method is absent or the call fails,
                // power-save mode counts as off.
                Method method = pm.getClass().getMethod("isPowerSaveMode");
                enable = ((Boolean) method.invoke(pm)).booleanValue();
            } catch (Exception e) {
            }
            return enable;
        }

        private void handleScreenOn(Context context) {
            QdLog.d(TAG, "handleScreenOn");
            startScanTimer(context);
        }

        private void handleScreenOff(Context context) {
            QdLog.d(TAG, "handleScreenOff");
            startScanTimer(context);
        }

        private void handleUserPresent(Context context) {
            QdLog.d(TAG, "handleUserPresent");
            startScanTimer(context);
        }

        /**
         * True only when charging or full and level/scale is at least 0.2. Example: level 15 of
         * scale 100 gives 0.15, so false; level 50 of 100 gives 0.5, so true.
         */
        private boolean isPowerStatusScanable(Context context) {
            boolean isCharging = false;
            float batteryLevel = 0.0F;

            try {
                Intent i = context.registerReceiver(null,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int status = i.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL;

                if (!isCharging) {
                    QdLog.d(TAG, "isPowerStatusScanable return true (isCharging)");
                    return false;
                }

                int level = i.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = i.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                // Missing or invalid battery extras leave the level at 0
                if (level > 0 && scale > 0) {
                    batteryLevel = ((float) level / (float) scale);
                }

                QdLog.d(TAG, "isPowerStatusScanable battery level percent: " + batteryLevel);
                if (batteryLevel >= 0.2) {
                    return true;
                }
            } catch (Exception e) {
                QdLog.d(TAG, "Unexpected exception in isPowerStatusScanable: " + e.toString());
            }
            return false;
        }

        /**
         * Decides whether a deep scan is due: battery and power-save checks first, then the time
         * since JunkScanManager's last recorded deep scan.
         */
        boolean shouldStartDeepScan(Context context) {
            boolean timedel_12h = false;
            boolean timedel_18h = false;
            boolean result = false;

            if (!isPowerStatusScanable(context)) {
                QdLog.d(TAG, "low battery, ignore");
            } else if (isPowerSaveMode(context)) {
                // Disable this feature in power save mode
                QdLog.d(TAG, "power saving mode, ignore");
            } else {
                long lastScanTime = JunkScanManager.getLastDeepScanTime(context);
                long now = System.currentTimeMillis();
                long d = now - lastScanTime;

                // 12 h is 43,200,000 ms and 18 h is 64,800,000 ms; for example, with d at 15 hours
                // timedel_12h is true and timedel_18h is false.
                timedel_12h = (d >= 12L * 3600L * 1000L);
                timedel_18h = (d >= 18L * 3600L * 1000L);
                QdLog.d(TAG, "Time till last scan: " + d);

                if (d < 0) {
                    /*
                     * time had set to before last scan.
                     */
                    result = true;
                } else {
                    // Keyguard locked or screen on: 12 hours; otherwise 18 hours
                    if (isKeyguardLocked(context) || isScreenOn2(context)) {
                        QdLog.d(TAG, "screen is locked, could start scan if last scanning time >= 12 hours");
                        if (timedel_12h) {
                            result = true;
                        }
                    } else {
                        // With the 15-hour example this branch returns false, while the locked or
                        // screen-on branch above would return true.
                        if (timedel_18h) {
                            QdLog.d(TAG, "last scanning time >= 18 hours, could start scan");
                            result = true;
                        } else {
                            QdLog.d(TAG, "last scanning time < 18 hours, ignore");
                        }
                    }
                }
            }

            return result;
        }

        private void startScanTimer(final Context context) {
            /* Cancel the old timer */
            cancelScanTimer(context);

            // The cancel runs before these checks, so an event arriving while not scannable still
            // clears any pending timer.
            if (isPowerSaveMode(context) || !isPowerStatusScanable(context)) {
                QdLog.d(TAG, "Power save mode OR low battary, Don't scan");
                return;
            }

            // Synchronised on the receiver so concurrent start and cancel calls see one consistent
            // scanTimer.
            synchronized (this) {
                QdLog.d(TAG, "startScanTimer");
                if (scanTimer != null) {
                    QdLog.d(TAG, "startScanTimer: do nothing");
                    return;
                }

                scanTimer = new Timer();
                // One-shot delay of 300000 ms, that is five minutes; JunkScanTask receives this
                // receiver and the context.
                scanTimer.schedule(new JunkScanTask(this, context), 300000L);
            }
        }

        /**
         * Timer.cancel discards any scheduled JunkScanTask that has not started; with no timer set
         * the call does nothing.
         */
        void cancelScanTimer(Context context) {
            synchronized (this) {
                if (scanTimer != null) {
                    QdLog.d(TAG, "cancelScanTimer");
                    scanTimer.cancel();
                    scanTimer = null;
                }
            }
        }

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            QdLog.d(TAG, "onReceive action = " + action);

            // All three actions restart the timer in the same way; any other action is ignored.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                handleScreenOn(context);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                handleScreenOff(context);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                handleUserPresent(context);
            }

        }
    }

    /**
     * Synchronised on the service and idempotent; the receiver keeps a reference to this service,
     * and its timer is armed right after registration.
     */
    private synchronized void registerScreenEventReceiver() {
        if (screenReceiver != null) {
            QdLog.d(TAG, "registerScreenEventReceiver: exists");
            return;
        }

        QdLog.d(TAG, "registerScreenEventReceiver: new");

        screenReceiver = new ScreenEventReceiver();
        screenReceiver.service = this;

        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        this.registerReceiver(screenReceiver, filter);

        /* Start the timer now */
        screenReceiver.startScanTimer(this);
    }

    /**
     * Cancels the timer before unregistering, so no JunkScanTask fires after the receiver is gone;
     * with nothing registered it only logs.
     */
    private synchronized void unregisterScreenEventReceiver() {
        if (screenReceiver != null) {
            /* Stop timer */
            screenReceiver.cancelScanTimer(this);

            QdLog.d(TAG, "unregisterScreenEventReceiver: unregister...");
            this.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        } else {
            QdLog.d(TAG, "unregisterScreenEventReceiver: not registered");
        }
    }

}
