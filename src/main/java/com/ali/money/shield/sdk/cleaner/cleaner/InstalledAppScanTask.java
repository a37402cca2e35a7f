/*
 * Scans installed apps for system cache and per-app junk, then scans junk groups that have no
 * installed app, and reports start and end for types 2 and 4 to the executor's observer. Installed
 * apps come back through an AppManager callback. When app junk is selected, their package names
 * drive a CleanerDataManager query that fills two maps: one is read by a task per app and the
 * other by a task per group, and all of these tasks share one whitelist path set. With a futures
 * array the tasks run on the executor service and are awaited at the end; without one they run
 * inline, one after another.
 */
package com.ali.money.shield.sdk.cleaner.cleaner;

import android.util.SparseArray;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.app.AppManager;
import com.ali.money.shield.sdk.cleaner.core.JunkScanner;
import com.ali.money.shield.sdk.cleaner.core.WhiteListManager;
import com.ali.money.shield.sdk.cleaner.provider.CleanerDataManager;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

final class InstalledAppScanTask implements Callable {
    final ScanExecutor executor;
    final SparseArray futures;
    final ExecutorService executorService;

    @Override
    public final Object call() {
        // Start notices go out with state 0 for both types even when scanTypes excludes them, so
        // observers always get a start and an end for each.
        if (this.executor.observer != null) {
            this.executor.observer.onScanning(this.executor.observer.generate(0, 2, null));
            this.executor.observer.onScanning(this.executor.observer.generate(0, 4, null));
        }
        // A scanTypes of 0 selects every type; otherwise bits 2 and 4 pick the two scans, so 6
        // enables both and 8 enables neither, which skips straight to the wait.
        boolean scanSystemCache = this.executor.scanTypes == 0 || (this.executor.scanTypes & 2) != 0;
        boolean scanAppJunk = this.executor.scanTypes == 0 || (this.executor.scanTypes & 4) != 0;
        if (scanSystemCache || scanAppJunk) {
            // The data manager is only fetched when app junk is selected; the later code that uses
            // it runs only under that same scanAppJunk condition.
            CleanerDataManager instance = scanAppJunk ? CleanerDataManager.getInstance(this.executor
                    .getContext()) : null;
            String packageName = this.executor.getContext().getPackageName();
            // The list starts empty and is read only after loadAllInstalledAppInfo returns, so its
            // entries come from the callback. The callback also receives the system-cache flag and
            // this app's own package name.
            List<AppInfo> arrayList = new ArrayList();
            AppManager.loadAllInstalledAppInfo(this.executor.getContext(), false, false, false,
                    new InstalledAppCallback(this, arrayList, scanSystemCache, packageName));
            if (scanAppJunk) {
                Iterator it;
                AppInfo appInfo;
                Callable appJunkScanTask;
                boolean isCancelled;
                Future submit;
                ArrayList<String> arrayList2 = new ArrayList<>();
                for (AppInfo appInfo2 : arrayList) {
                    arrayList2.add(appInfo2.mPkgName);
                }
                // getPkgJunkInfo fills both maps. The first is handed whole to every per-app task;
                // the second is walked below as groups without an installed app.
                HashMap<String, ArrayList<PkgJunkInfo>> hashMap = new HashMap<>();
                HashMap<String, ArrayList<PkgJunkInfo>> hashMap2 = new HashMap<>();
                instance.getPkgJunkInfo(arrayList2, hashMap, hashMap2, CleanerDataManager.DEFAULT_QUERY_TYPE,
                        this.executor);
                // Whitelisted paths are kept in a set ordered by JunkScanner.PathComparator, so
                // paths that comparator ranks as equal are stored once.
                Set<String> treeSet = new TreeSet(new JunkScanner.PathComparator());
                for (WhiteListManager.PathInfo pathInfo : new WhiteListManager(this.executor.context)
                        .getPathWhiteList()) {
                    treeSet.add(pathInfo.path);
                }
                it = arrayList.iterator();
                while (it.hasNext()) {
                    appInfo = (AppInfo) it.next();
                    appJunkScanTask = new AppJunkScanTask(this, hashMap, appInfo, treeSet);
                    // Cancellation is checked before each submission. A cancel stops new tasks but
                    // leaves submitted ones running, and they are still awaited below.
                    if (this.executor.isCancelled()) {
                        break;
                    }
                    if (this.futures != null) {
                        synchronized (this.futures) {
                            submit = this.executorService.submit(appJunkScanTask);
                            this.futures.put(appJunkScanTask.hashCode(), submit);
                        }
                    } else {
                        // Inline runs swallow any exception, so one failing app does not stop the
                        // rest.
                        try {
                            appJunkScanTask.call();
                        } catch (Exception e) {
                        }
                    }
                }
                Iterator<Map.Entry<String, ArrayList<PkgJunkInfo>>> it2 = hashMap2.entrySet().iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    Map.Entry<String, ArrayList<PkgJunkInfo>> entry = it2.next();
                    String featureCode = entry.getKey();
                    List list = entry.getValue();
                    // Each group gets a placeholder AppInfo whose package name is the literal
                    // string "null" and whose label is the map key.
                    AppInfo appInfo3 = new AppInfo();
                    appInfo3.mPkgName = "null";
                    appInfo3.mLable = featureCode;
                    Callable orphanJunkScanTask = new OrphanJunkScanTask(this, list, treeSet, appInfo3);
                    isCancelled = this.executor.isCancelled();
                    if (isCancelled) {
                        break;
                    }
                    if (this.futures != null) {
                        synchronized (this.futures) {
                            submit = this.executorService.submit(orphanJunkScanTask);
                            this.futures.put(orphanJunkScanTask.hashCode(), submit);
                        }
                    } else {
                        try {
                            orphanJunkScanTask.call();
                        } catch (Exception e2) {
                        }
                    }
                }
            }
        }
        if (this.futures != null) {
            // Futures are copied under the lock and awaited outside it, so the array is not held
            // during the wait. Every future in the array at copy time is included, not only the
            // ones this task put there.
            List arrayList3 = new ArrayList();
            synchronized (this.futures) {
                Future future;
                int size = this.futures.size();
                for (int i = 0; i < size; i++) {
                    future = (Future) this.futures.valueAt(i);
                    arrayList3.add(future);
                }
            }
            ScanExecutor.waitForFutures(arrayList3);
        }
        // End notices use state 3 and are sent after waitForFutures returns.
        if (this.executor.observer != null) {
            this.executor.observer.onScanning(this.executor.observer.generate(3, 2, null));
            this.executor.observer.onScanning(this.executor.observer.generate(3, 4, null));
        }
        return null;
    }

    InstalledAppScanTask(ScanExecutor scanExecutor, SparseArray sparseArray,
                                ExecutorService executorService) {
        this.executor = scanExecutor;
        this.futures = sparseArray;
        this.executorService = executorService;
    }
}
