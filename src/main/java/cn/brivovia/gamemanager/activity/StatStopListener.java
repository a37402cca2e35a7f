/*
 * Links the stat service's stop notification to the quit sequence: when the service reports that
 * it stopped, this logs and counts down the latch QuitWaitTask waits on.
 */
package cn.brivovia.gamemanager.activity;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatTracking;

import java.util.concurrent.CountDownLatch;

final class StatStopListener implements StatTracking.StatServiceListener {
    final CountDownLatch latch;

    StatStopListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onStatServiceStopped() {
        StatLogger.log("QuitHelper onStatServiceStopped");
        latch.countDown();
    }
}
