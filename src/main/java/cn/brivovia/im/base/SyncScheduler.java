/*
 * Retries a group sync on the main thread with growing delays; the scheduler itself is the
 * Runnable posted to the main-looper handler. requestSync and cancelSync hop onto the main thread
 * when needed, so retryCount and scheduled are only changed there. A pending run blocks new
 * requests, and retryCount keeps growing across runs until cancelSync resets it.
 */
package cn.brivovia.im.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class SyncScheduler implements Runnable {

    private final ImManager imManager;

    private final Handler handler;

    private int retryCount = 0;

    private boolean scheduled = false;

    public SyncScheduler(ImManager imManager) {
        this.imManager = imManager;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void requestSync() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            scheduleNext();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scheduleNext();
                }
            });
        }
    }

    private void scheduleNext() {
        // A request made while a run is pending is dropped, not queued.
        if (scheduled) {
            return;
        }
        long nextDelay = nextDelay();
        // After six attempts the delay is 0, nothing is posted, and scheduled stays true, so no
        // further sync runs until cancelSync.
        if (nextDelay > 0) {
            handler.postDelayed(this, nextDelay);
        }
        retryCount++;
        scheduled = true;
    }

    private long nextDelay() {
        if (retryCount < 2) {
            // Delays by attempt: 0 gives 1000 ms, 1 gives 2000, 2 gives 10000, 3 gives 15000, 4
            // gives 40000, 5 gives 50000, and 6 or more gives 0.
            return (retryCount + 1) * 1000;
        } else if (retryCount < 4) {
            return retryCount * 1000 * 5;
        } else if (retryCount < 6) {
            return retryCount * 1000 * 10;
        }
        return 0;
    }

    public void cancelSync() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            resetState();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resetState();
                }
            });
        }
    }

    private void resetState() {
        // Removes a pending run and restarts the delay sequence at 1000 ms.
        handler.removeCallbacks(this);
        retryCount = 0;
        scheduled = false;
    }

    @Override
    public void run() {
        doSync();
        // Only clears the pending flag; retryCount is kept, so the next request waits longer.
        scheduled = false;
    }

    private void doSync() {
        // Syncs only when the current conversation key is a group, with "manual" false and "fc"
        // true in the bundle.
        if (imManager.getConversationKey().isGroup()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("manual", false);
            bundle.putBoolean("fc", true);
            imManager.getChatSession().sync(bundle);
        }
    }
}
