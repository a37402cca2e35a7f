package com.ali.money.shield.sdk.cleaner.core;

import android.content.Context;

import com.ali.money.shield.sdk.utils.QdLog;

import java.util.TimerTask;

/**
 * Timer task that runs a full junk scan once the owner receiver fires, provided the scan criteria
 * are still met at run time.
 */
final class JunkScanTask extends TimerTask {
    final Context context;
    final JunkScannerService.ScreenEventReceiver owner;

    JunkScanTask(JunkScannerService.ScreenEventReceiver owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        // The timer slot is cleared before the criteria check, so later events can arm a new timer
        // even when the scan is skipped.
        this.owner.cancelScanTimer(this.context);
        if (!this.owner.shouldStartDeepScan(this.context)) {
            QdLog.d(JunkScannerService.TAG, "Does not meet scanning criteria, ignore");
            return;
        }
        QdLog.d(JunkScannerService.TAG, "scanFull...");
        // Passes true as the second argument to scanFull.
        ManagerCreator.getManager(this.context, JunkScanManager.class).scanFull(this.context, true);
    }
}
