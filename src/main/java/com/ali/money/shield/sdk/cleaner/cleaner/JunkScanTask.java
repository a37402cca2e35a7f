/*
 * Scans storage for residual and APK junk with a JunkScanner, then waits for the futures in the
 * shared array, records the deep scan time and reports start and end for types 8 and 16. The
 * scanner's callback gets this task, the scanner itself and both selection flags.
 */
package com.ali.money.shield.sdk.cleaner.cleaner;

import android.util.SparseArray;

import com.ali.money.shield.sdk.cleaner.core.JunkScanManager;
import com.ali.money.shield.sdk.cleaner.core.JunkScanner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

final class JunkScanTask implements Callable {
    final ScanExecutor executor;
    final SparseArray futures;
    final ExecutorService executorService;

    @Override
    public final Object call() {
        if (this.executor.observer != null) {
            this.executor.observer.onScanning(this.executor.observer.generate(0, 8, null));
            this.executor.observer.onScanning(this.executor.observer.generate(0, 16, null));
        }
        // scanTypes 0 selects everything; bit 8 picks residual files and bit 16 picks APKs, so 24
        // enables both.
        boolean scanResidual = this.executor.scanTypes == 0 || (this.executor.scanTypes & 8) != 0;
        boolean scanApk = this.executor.scanTypes == 0 || (this.executor.scanTypes & 16) != 0;
        if (scanResidual || scanApk) {
            JunkScanner junkScanner = new JunkScanner(this.executor.getContext(), null);
            junkScanner.setScannerCallback(new JunkScannerCallback(this, junkScanner, scanResidual,
                    scanApk));
            // The callback and reporter are set before scanPaths so they are in place when the
            // scan starts.
            junkScanner.setPathReporter(this.executor.reporter);
            junkScanner.scanPaths(JunkScanner.getDefaultScanEntities(this.executor.getContext(),
                    false));
        }
        if (this.futures != null) {
            // The futures are copied under the array's lock and awaited outside it, as in the
            // installed-app scan.
            List arrayList = new ArrayList();
            synchronized (this.futures) {
                Future future;
                int size = this.futures.size();
                for (int i = 0; i < size; i++) {
                    future = (Future) this.futures.valueAt(i);
                    arrayList.add(future);
                }
            }
            ScanExecutor.waitForFutures(arrayList);
        }
        // A cancelled run leaves the stored deep scan time untouched.
        if (!this.executor.isCancelled()) {
            JunkScanManager.setLastDeepScanTime(this.executor.getContext(), System
                    .currentTimeMillis());
        }
        if (this.executor.observer != null) {
            this.executor.observer.onScanning(this.executor.observer.generate(3, 8, null));
            this.executor.observer.onScanning(this.executor.observer.generate(3, 16, null));
        }
        return null;
    }

    JunkScanTask(ScanExecutor scanExecutor, SparseArray sparseArray,
                        ExecutorService executorService) {
        this.executor = scanExecutor;
        this.futures = sparseArray;
        this.executorService = executorService;
    }
}
