package cn.brivovia.gamemanager.business.common.videoplayer.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import cn.brivovia.library.stat.log.NgLog;

/**
 * Fires the player's release task once the user leaves the app with the home or recent-apps key
 * (ACTION_CLOSE_SYSTEM_DIALOGS), so a card video does not keep playing in the background.
 * stop() unregisters it and drops a pending run.
 */
public class PlayerTimer {
    private static final String TAG = "PlayerTimer";
    private static final String KEY_REASON = "reason";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent != null ? intent.getStringExtra(KEY_REASON) : null;
            NgLog.d(TAG + " close system dialogs reason = " + reason);
            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                if (task != null) {
                    handler.post(task);
                }
            }
        }
    };

    public void start(Context context, Runnable task) {
        this.task = task;
        if (context != null && !registered) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            registered = true;
        }
    }

    public void stop(Context context) {
        if (task != null) {
            handler.removeCallbacks(task);
        }
        task = null;
        if (context != null && registered) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                NgLog.w(e);
            }
            registered = false;
        }
    }
}
