package com.ali.money.shield.sdk.cleaner.cleaner;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.utils.Callback;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Collects each installed app; with system cache (2) selected, an app of another package with a
 * cache is reported as recognized, in a job of its own. Returns the cancel state, so a cancel ends
 * the walk.
 */
final class InstalledAppCallback implements Callback<AppInfo, Boolean> {
    final InstalledAppScanTask task;
    final List<AppInfo> apps;
    final boolean scanSystemCache;
    final String packageName;

    InstalledAppCallback(InstalledAppScanTask task, List<AppInfo> apps, boolean scanSystemCache, String packageName) {
        this.task = task;
        this.apps = apps;
        this.scanSystemCache = scanSystemCache;
        this.packageName = packageName;
    }

    @Override
    public final Boolean onCallback(final AppInfo info) {
        final ScanExecutor executor = this.task.executor;
        this.apps.add(info);
        if (this.scanSystemCache) {
            Callable<Void> job = new Callable<Void>() {
                @Override
                public Void call() {
                    if (info != null && info.mAppCacheSize > 0 && !packageName.equals(info.mPkgName)
                            && executor.observer != null) {
                        executor.observer.onScanning(executor.observer.generate(2, 2, info));
                    }
                    synchronized (task.futures) {
                        task.futures.remove(hashCode());
                    }
                    return null;
                }
            };
            if (!executor.isCancelled()) {
                synchronized (this.task.futures) {
                    this.task.futures.put(job.hashCode(), this.task.executorService.submit(job));
                }
            }
        }
        return executor.isCancelled();
    }
}
