/*
 * Turns raw sensor angles into debounced portrait and landscape callbacks, gated by the system
 * auto-rotate setting. OrientationTracker's sensor listener updates the tracker state and notifies
 * TrackerListenerAdapter, which records the new state in lastState and reposts
 * OrientationCheckTask on the main-thread handler. When the task runs, it fires the callback only
 * if the tracker still reports that same state. onResume and onPause, guarded by the resumed flag,
 * switch the sensor and the settings observer on and off, and RotationSettingListener toggles the
 * sensor when the user changes auto-rotate.
 */
package cn.brivovia.videoplayer.orientation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

/**
 * 方向管理器，监听屏幕朝向并分析结果
 */
public final class OrientationManager {

    Context context;

    /**
     * Bound to the main looper, so OrientationCheckTask runs on the main thread.
     */
    Handler handler;

    OrientationTracker tracker;

    OrientationCheckTask checkTask;

    /**
     * Receives the confirmed result; while it is null, OrientationCheckTask does nothing.
     */
    public OrientationCallback callback;

    /**
     * Most recent state reported by the tracker, written by TrackerListenerAdapter and compared by
     * OrientationCheckTask against tracker.state to confirm the orientation held.
     */
    int lastState = OrientationTracker.ORIENTATION_UNKNOWN;


    private OrientationTracker.OrientationListener trackerListener;

    /**
     * 系统改变监听器
     */
    private SystemSettingsObserver settingsObserver;

    private SystemSettingsObserver.SettingsListener settingsListener;

    public OrientationManager(Context context) {
        this.context = context;
        this.checkTask = new OrientationCheckTask();
        this.handler = new Handler(Looper.getMainLooper());
        this.tracker = new OrientationTracker(context);

        // RotationSensorListener only notifies through tracker.listener, so this wiring must be in
        // place before the sensor is enabled.
        this.trackerListener = new TrackerListenerAdapter(this);
        this.tracker.listener = trackerListener;

        this.settingsListener = new RotationSettingListener(this);
        this.settingsObserver = new SystemSettingsObserver(context);
    }

    /**
     * Last value read by isAutoRotationEnabled; RotationSettingListener compares a fresh read
     * against it to detect a real change.
     */
    boolean rotationEnabled = false;

    public final boolean isAutoRotationEnabled(boolean refresh) {
        try {
            // The setting is 1 when auto-rotate is on; any other value, or a missing setting,
            // counts as off.
            rotationEnabled = Settings.System.getInt(this.context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            rotationEnabled = false;
        }
        return rotationEnabled;
    }

    boolean resumed = false;

    public final void onResume() {
        Log.d("OrientationManager", "onResume:" + resumed);
        // The flag turns repeated onResume calls into no-ops, so the observer is not registered
        // twice.
        if (!resumed) {
            resumed = true;
            if (isAutoRotationEnabled(true)) {
                enableSensor();
            }
            // The observer is registered even when auto-rotate is off, so switching it on later
            // reaches RotationSettingListener and enables the sensor.
            if (settingsObserver != null) {
                Log.d("OrientationManager", "registerContentObserver");
                settingsObserver.setListener(Settings.System.ACCELEROMETER_ROTATION, settingsListener);
            }
        }
    }

    public final void onPause() {
        Log.d("OrientationManager", "onPause:" + resumed);
        if (resumed) {
            resumed = false;
            disableSensor();
            if (settingsObserver != null) {
                Log.d("OrientationManager", "unregisterContentObserver");
                settingsObserver.removeListener(Settings.System.ACCELEROMETER_ROTATION);
            }
        }
    }

    void enableSensor() {
        if (tracker != null) {
            tracker.sensorListener.enable();
            Log.d("OrientationManager", "enable");
        }
    }

    void disableSensor() {
        if (tracker != null) {
            tracker.sensorListener.disable();
            Log.d("OrientationManager", "disable");
        }
    }

    /**
     * 旋转结果回调接口
     */
    public interface OrientationCallback {

        /**
         * 屏幕竖屏
         */
        public void onPortrait();

        /**
         * 屏幕向左
         */
        public void onLandscapeLeft();

        /**
         * 屏幕向右
         */
        public void onLandscapeRight();
    }

    /**
     * 保证连续横竖屏切换时的方向一致性。
     */
    final class OrientationCheckTask implements Runnable {

        /**
         * Runs 800 ms after the latest state change. It stops if auto-rotate has since been turned
         * off or the Activity is finishing, and calls back only when tracker.state still equals
         * lastState; REVERSE_PORTRAIT and UNKNOWN produce no callback.
         */
        public final void run() {
            if (tracker == null) {
                return;
            }
            if (isAutoRotationEnabled(true)) {
                if (context == null) {
                    return;
                }
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                if (callback != null) {
                    int state = tracker.state;
                    if (state == lastState) {
                        if (state == OrientationTracker.ORIENTATION_LANDSCAPE_LEFT) {
                            callback.onLandscapeLeft();
                        } else if (state == OrientationTracker.ORIENTATION_LANDSCAPE_RIGHT) {
                            callback.onLandscapeRight();
                        } else if (state == OrientationTracker.ORIENTATION_PORTRAIT) {
                            callback.onPortrait();
                        }
                    }
                }
            }
        }
    }

}
