/*
 * Scanner listener for the file walk of a JunkScanTask. For each recognized file it submits a pool
 * job that classifies the file and reports it through the executor's observer. The job is tracked
 * in the task's futures map by hashCode until it removes itself. Progress for each walked entry is
 * reported inline, not through the pool. Both callbacks check the executor's cancel flag and call
 * stopScan once it is set.
 */
package com.ali.money.shield.sdk.cleaner.cleaner;

import com.ali.money.shield.sdk.cleaner.core.JunkData;
import com.ali.money.shield.sdk.cleaner.core.JunkScanner;

import java.util.concurrent.Callable;

/**
 * Reports each file the walk recognizes, in a job of its own, as residual (8) or package (16) when
 * that type is selected, and each entry walked as progress (its relative path); a cancel stops the
 * walk.
 */
final class JunkScannerCallback implements JunkScanner.ScannerCallback {
    final JunkScanTask task;
    final JunkScanner scanner;
    final boolean scanResidual;
    final boolean scanApk;

    JunkScannerCallback(JunkScanTask task, JunkScanner scanner, boolean scanResidual, boolean scanApk) {
        this.task = task;
        this.scanner = scanner;
        this.scanResidual = scanResidual;
        this.scanApk = scanApk;
    }

    @Override
    public final void onJunkFileRecognized(final JunkData.JunkFile file) {
        final ScanExecutor executor = this.task.executor;
        Callable<Void> job = new Callable<Void>() {
            @Override
            public Void call() {
                // Files that are neither residual nor apk are dropped without an event, but they
                // still remove their futures entry.
                if (file instanceof JunkData.JunkResidual) {
                    if (scanResidual && executor.observer != null) {
                        executor.observer.onScanning(executor.observer.generate(2, 8, file));
                    }
                } else if (file instanceof JunkData.JunkApk) {
                    if (scanApk && executor.observer != null) {
                        executor.observer.onScanning(executor.observer.generate(2, 16, file));
                    }
                }
                // Inside the anonymous Callable, hashCode is the job's own, which matches the key
                // used at submit.
                synchronized (task.futures) {
                    task.futures.remove(hashCode());
                }
                return null;
            }
        };
        // No job is queued after a cancel. Submit and put both run under the lock, so a fast job
        // blocks on the lock and cannot remove its key before it is added.
        if (!executor.isCancelled()) {
            synchronized (this.task.futures) {
                this.task.futures.put(job.hashCode(), this.task.executorService.submit(job));
            }
        }
        // Checked again after submitting, so a cancel that arrives during submission still stops
        // the walk.
        if (executor.isCancelled()) {
            this.scanner.stopScan();
        }
    }

    @Override
    public final void onScanEntity(JunkScanner.PathEntity entity) {
        ScanExecutor executor = this.task.executor;
        if (executor.observer != null) {
            // Generated with 1 and 0 and the entry's relative path, unlike the found-file events,
            // which use 2.
            executor.observer.onScanning(executor.observer.generate(1, 0, entity.getRelativePath()));
        }
        if (executor.isCancelled()) {
            this.scanner.stopScan();
        }
    }
}
