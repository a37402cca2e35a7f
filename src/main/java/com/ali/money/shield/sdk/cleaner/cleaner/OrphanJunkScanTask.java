/*
 * A pool job for junk entries whose folder no installed app owns; it receives the list and an
 * AppInfo to report under instead of looking them up. Entries marked cleanop 2 that are not
 * white-listed get their size from calc(). The whole list, white-listed entries included, then
 * goes to the observer paired with that AppInfo. Its last step removes its own hashCode key from
 * the task's futures map, holding that map's lock.
 */
package com.ali.money.shield.sdk.cleaner.cleaner;

import android.util.Pair;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Sizes the junk entries of a folder no installed app owns (white-listed paths are left unsized)
 * and reports them as app junk (4) under the stand-in app of that folder.
 */
final class OrphanJunkScanTask implements Callable<Void> {
    final InstalledAppScanTask task;
    final List<PkgJunkInfo> junks;
    final Set<String> whitePaths;
    final AppInfo info;

    OrphanJunkScanTask(InstalledAppScanTask task, List<PkgJunkInfo> junks, Set<String> whitePaths, AppInfo info) {
        this.task = task;
        this.junks = junks;
        this.whitePaths = whitePaths;
        this.info = info;
    }

    @Override
    public final Void call() {
        // A null or empty list sends no event, but the futures cleanup still runs.
        if (this.junks != null && !this.junks.isEmpty()) {
            for (PkgJunkInfo junk : this.junks) {
                if (this.whitePaths.contains(junk.getPath())) {
                    continue;
                }
                if (junk.getCleanop() == 2) {
                    junk.setJunkSize(junk.calc());
                }
            }
            ScanExecutor executor = this.task.executor;
            if (executor.observer != null) {
                executor.observer.onScanning(executor.observer.generate(2, 4, Pair.create(this.info, this.junks)));
            }
        }
        synchronized (this.task.futures) {
            this.task.futures.remove(hashCode());
        }
        return null;
    }
}
