package com.ali.money.shield.sdk.cleaner.cleaner;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.utils.Callback;

/**
 * Reports each running app found as recognized memory (1); returning false lets the load go on.
 */
final class RunningAppLoadCallback implements Callback<AppInfo, Boolean> {
    final RunningAppScanTask task;

    RunningAppLoadCallback(RunningAppScanTask task) {
        this.task = task;
    }

    @Override
    public final Boolean onCallback(AppInfo appInfo) {
        ScanExecutor executor = this.task.executor;
        if (executor.observer != null) {
            executor.observer.onScanning(executor.observer.generate(2, 1, appInfo));
        }
        return false;
    }
}
