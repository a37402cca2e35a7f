/*
 * A pool job for one installed app. It looks up the app's junk entries by package name and
 * computes sizes for the entries marked cleanop 2 that are not white-listed. It then hands the app
 * and its whole list to the executor's observer, generated with 2 and 4. Its last step removes its
 * own hashCode key from the task's shared futures map, holding that map's lock.
 */
package com.ali.money.shield.sdk.cleaner.cleaner;

import android.util.Pair;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Sizes the junk entries of one installed app (white-listed paths are left unsized) and reports
 * them as app junk (4) when it has any.
 */
final class AppJunkScanTask implements Callable<Void> {
    final InstalledAppScanTask task;
    final Map<String, ? extends List<PkgJunkInfo>> junkByPackage;
    final AppInfo info;
    final Set<String> whitePaths;

    AppJunkScanTask(InstalledAppScanTask task, Map<String, ? extends List<PkgJunkInfo>> junkByPackage, AppInfo info,
                    Set<String> whitePaths) {
        this.task = task;
        this.junkByPackage = junkByPackage;
        this.info = info;
        this.whitePaths = whitePaths;
    }

    @Override
    public final Void call() {
        List<PkgJunkInfo> junks = this.junkByPackage.get(this.info.mPkgName);
        // An app with no entries sends no event but still falls through to the futures cleanup.
        if (junks != null && !junks.isEmpty()) {
            for (PkgJunkInfo junk : junks) {
                if (this.whitePaths.contains(junk.getPath())) {
                    continue;
                }
                // Only cleanop 2 entries are sized here through calc(); every other entry keeps
                // the size it already had.
                if (junk.getCleanop() == 2) {
                    junk.setJunkSize(junk.calc());
                }
            }
            ScanExecutor executor = this.task.executor;
            if (executor.observer != null) {
                // The full list is reported, white-listed entries included, so those entries
                // arrive unsized.
                executor.observer.onScanning(executor.observer.generate(2, 4, Pair.create(this.info, junks)));
            }
        }
        // Removes by this object's hashCode under the same lock the other jobs use to add and
        // remove entries.
        synchronized (this.task.futures) {
            this.task.futures.remove(hashCode());
        }
        return null;
    }
}
