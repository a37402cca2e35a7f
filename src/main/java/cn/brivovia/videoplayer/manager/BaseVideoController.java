package cn.brivovia.videoplayer.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.widget.TextView;

/**
 * Common part of the controller overlays: the context, and the battery level shown by
 * controllers that have a battery view. Subclasses build their views in initView.
 */
public abstract class BaseVideoController {

    protected Context context;

    /** Battery and clock text; only controllers with a battery view set it. */
    protected TextView batteryText;

    private BroadcastReceiver batteryReceiver;

    /** Builds the controller's views; subclasses call this first. The base holds no views. */
    protected void initView() {
        batteryReceiver = null;
    }

    /**
     * Called once the subclass views exist. With a battery view, the battery level is followed
     * from the system's sticky battery broadcast until release.
     */
    protected void onViewInitialized() {
        if (batteryText == null || context == null || batteryReceiver != null) {
            return;
        }
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                setBatteryLevel(scale > 0 ? level * 100 / scale : level);
            }
        };
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Shows the battery level in percent; controllers without a battery view ignore it. */
    protected void setBatteryLevel(int level) {
    }

    /** Buffering progress in percent; controllers that show it override this. */
    protected void onBuffering(int percent) {
    }

    /** Stops following the battery level. */
    public void onReset() {
        if (batteryReceiver != null && context != null) {
            try {
                context.unregisterReceiver(batteryReceiver);
            } catch (IllegalArgumentException e) {
                // already unregistered
            }
        }
        batteryReceiver = null;
    }

    /** Ends the controller: no more system callbacks reach it. */
    public void release() {
        onReset();
    }
}
