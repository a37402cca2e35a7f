/*
 * Loads running-app data for type 1, passing the app whitelist from WhiteListManager and a
 * callback bound to this task. Start and end notices, with states 0 and 3, go to the observer even
 * when type 1 is not selected.
 */
package com.ali.money.shield.sdk.cleaner.cleaner;

import com.ali.money.shield.sdk.cleaner.app.AppManager;
import com.ali.money.shield.sdk.cleaner.core.WhiteListManager;

import java.util.concurrent.Callable;

final class RunningAppScanTask implements Callable {
    final ScanExecutor executor;

    @Override
    public final Object call() {
        if (this.executor.observer != null) {
            this.executor.observer.onScanning(this.executor.observer.generate(0, 1, null));
        }
        if (this.executor.scanTypes == 0 || (this.executor.scanTypes & 1) != 0) {
            AppManager.loadAllRunningAppData(this.executor.getContext(), false, false,
                    false, new WhiteListManager(this.executor.getContext())
                            .getAppWhiteListString(), true, false, new RunningAppLoadCallback(
                            this));
        }
        if (this.executor.observer != null) {
            this.executor.observer.onScanning(this.executor.observer.generate(3, 1, null));
        }
        return null;
    }

    RunningAppScanTask(ScanExecutor scanExecutor) {
        this.executor = scanExecutor;
    }
}
