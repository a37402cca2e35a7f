/*
 * Turns orientation-state changes from OrientationSensor into delayed callbacks, gated by the
 * system auto-rotate setting and by onResume/onPause. Each state change stores pendingState and
 * reposts one shared notifier 800 ms later on the main looper, so a burst of changes yields at
 * most one callback, for the last state. A SystemSettingsObserver watching ACCELEROMETER_ROTATION
 * starts or stops the sensor when that setting flips between onResume and onPause. The resumed
 * flag turns a repeated onResume or onPause into a no-op. No callback is delivered until
 * setCallback has been called.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.orientation;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

/**
 * 全屏切换帮助类 用于接受方向传感器时间，对系统设置是否开方向传感进行监听
 * <p/>
 * 思路：
 * <ol>
 * <li>系统关闭方向传感器，将只监听方向传感的设置；用于控制当前的操作</li>
 * <li>若系统开起方向传感器，将监听全屏切换的事件</li>
 * </ol>
 */
public class OrientationManager {

    private static final String TAG = "OrientationManager";

    /**
     * 方向传感器时间的传感阈值 ms
     */
    private static final long DELAY_MS = 800;

    /**
     * Bound to the main looper, so the notifier and its callbacks run on the main thread whatever
     * thread built the manager.
     */
    private Handler handler;

    /**
     * 延时通知 避免频繁通知
     */
    class OrientationNotifier implements Runnable {

        @Override
        public void run() {

            // The auto-rotate setting is read again on every run, so turning rotation off during
            // the delay drops the pending callback; a finishing Activity gets none either.
            if (orientationSensor == null || !isAutoRotateEnabled(true) || context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                return;
            }

            if (callback == null) {
                return;
            }

            int state = orientationSensor.getCurrentState();

            // Only the four concrete states map to a callback; STATE_UNKNOWN, or a sensor state
            // that no longer matches pendingState, delivers nothing.
            if (state == pendingState) {
                if (state == OrientationSensor.OrientationListener.STATE_LANDSCAPE) {
                    callback.onLandscape();
                } else if (state == OrientationSensor.OrientationListener.STATE_REVERSE_LANDSCAPE) {
                    callback.onReverseLandscape();
                } else if (state == OrientationSensor.OrientationListener.STATE_PORTRAIT) {
                    callback.onPortrait();
                } else if (state == OrientationSensor.OrientationListener.STATE_REVERSE_PORTRAIT) {
                    callback.onReversePortrait();
                }
            }
        }
    }

    /**
     * A single instance, so removeCallbacks in the listener can cancel the previous post.
     */
    private OrientationNotifier notifier = new OrientationNotifier();


    /**
     * 待通知状态 出发通知函数时 需要在判断当前状态是否与此一致 不一致不通知
     */
    private int pendingState = OrientationSensor.OrientationListener.STATE_UNKNOWN;

    private OrientationSensor orientationSensor;

    /**
     * Cache filled by isAutoRotateEnabled(true); false until the first refresh.
     */
    private boolean autoRotateEnabled = false;

    /**
     * 是否活跃 onResume/onPause
     */
    private boolean resumed = false;

    private Context context;
    private OrientationCallback callback;

    private OrientationSensor.OrientationListener orientationListener = new OrientationSensor.OrientationListener() {
        @Override
        public void onOrientationStateChanged(int preState, int newState) {
            // Debounce example: PORTRAIT and then LANDSCAPE 300 ms later cancels the first post,
            // and the notifier runs 800 ms after the second change with pendingState LANDSCAPE. A
            // repeat of the pending state neither reposts nor extends the delay.
            if (pendingState == newState) {
                return;
            }

            pendingState = newState;
            handler.removeCallbacks(notifier);
            handler.postDelayed(notifier, DELAY_MS);
        }
    };

    private SystemSettingsObserver settingsObserver;

    private SystemSettingsObserver.SettingsChangeListener settingsListener = new SystemSettingsObserver.SettingsChangeListener() {
        @Override
        public boolean shouldDeliverSelfNotifications() {
            return false;
        }

        @Override
        public void onSelfChange(boolean selfChange) {
        }

        @Override
        public void onUriChanged(boolean selfChange, Uri uri) {
            // URI strings are compared, so only ACCELEROMETER_ROTATION changes count and any other
            // URI is ignored.
            if (Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION).toString().equals(uri.toString())) {
                boolean originAutoValue = autoRotateEnabled;
                boolean newAutoValue = isAutoRotateEnabled(true);

                // The cached value is compared with a fresh read, so nothing happens unless the
                // setting actually flipped; the read also updates the cache.
                if ((originAutoValue && newAutoValue) || (!originAutoValue && !newAutoValue)) {
                    return;
                }

                // Turning rotation on marks the manager resumed and starts the sensor. Turning it
                // off stops the sensor but leaves the observer registered.
                if (newAutoValue) {
                    resumed = true;
                    enableOrientationSensor();
                } else {
                    disableOrientationSensor();
                }
            }

        }
    };

    public OrientationManager(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        orientationSensor = new OrientationSensor(context);
        orientationSensor.setListener(orientationListener);
        settingsObserver = new SystemSettingsObserver(context);
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    public boolean isAutoRotateEnabled(boolean refresh) {
        // With refresh false this returns the cached value without reading settings.
        if (!refresh) {
            return autoRotateEnabled;
        }

        try {
            // Only a stored value of 1 counts as enabled; a missing setting is treated as
            // disabled.
            autoRotateEnabled = Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation") == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            autoRotateEnabled = false;
        }

        return autoRotateEnabled;
    }

    public void onResume() {
        Log.d(TAG, "onResume" + ":" + resumed);
        if (resumed) {
            return;
        }

        resumed = true;

        // The observer is registered even when rotation is off, so switching it on later in system
        // settings starts the sensor through settingsListener.
        if (isAutoRotateEnabled(true)) {
            enableOrientationSensor();
        }

        registerSettingsObserver();
    }

    public void onPause() {
        Log.d(TAG, "onPause" + ":" + resumed);

        if (!resumed) {
            return;
        }

        resumed = false;

        // Stops the sensor and unregisters the observer; a notifier already posted still runs and
        // rechecks its conditions.
        disableOrientationSensor();

        unregisterSettingsObserver();
    }

    public int getCurrentState() {
        if (orientationSensor != null) {
            return orientationSensor.getCurrentState();
        }

        return OrientationSensor.OrientationListener.STATE_UNKNOWN;
    }

    public int getPreviousState() {
        if (orientationSensor != null) {
            return orientationSensor.getPreviousState();
        }

        return OrientationSensor.OrientationListener.STATE_UNKNOWN;
    }

    private void registerSettingsObserver() {
        if (settingsObserver != null) {
            Log.d(TAG, "registerContentObserver");
            settingsObserver.registerObserver(Settings.System.ACCELEROMETER_ROTATION, settingsListener);
        }
    }

    private void unregisterSettingsObserver() {
        if (settingsObserver != null) {
            Log.d(TAG, "unregisterContentObserver");
            settingsObserver.unregisterObserver(Settings.System.ACCELEROMETER_ROTATION);
        }
    }


    /**
     * enable orientation detection.
     */
    private void enableOrientationSensor() {
        if (orientationSensor == null) {
            return;
        }

        orientationSensor.enable();
        Log.d(TAG, "enable");
    }

    /**
     * disable orientation detection.
     */
    private void disableOrientationSensor() {
        if (orientationSensor == null) {
            return;
        }

        orientationSensor.disable();
        Log.d(TAG, "disable");
    }

    public interface OrientationCallback {
        public void onPortrait();

        public void onReversePortrait();

        public void onLandscape();

        public void onReverseLandscape();
    }
}
