/*
 * Runnable that asks the loader's SyncManager remote source for records, passing forceRefresh
 * through. It hands the list, possibly null, to the listener, then reports the record count to
 * LoginReporter.
 */
package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.report.LoginReporter;
import cn.brivovia.accountsdk.core.sync.SyncManager;
import cn.brivovia.accountsdk.core.sync.SyncRecord;

import java.util.List;

public final class SyncLoadTask implements Runnable {

    final ProfileFetcher loader;

    final boolean forceRefresh;

    final SyncListener listener;

    public SyncLoadTask(ProfileFetcher loader, boolean forceRefresh, SyncListener listener) {
        this.loader = loader;
        this.forceRefresh = forceRefresh;
        this.listener = listener;
    }

    @Override
    public final void run() {
        SyncManager manager = this.loader.syncManager;
        boolean refresh = this.forceRefresh;
        List<SyncRecord> records = manager.remoteSource.getRecords(refresh);
        this.listener.onSyncResult(records);
        // Runs after the listener has been notified. A null list is reported as 0, and three
        // records as 3. onFinished is not called here.
        LoginReporter.setSource(records == null ? 0 : records.size());
    }

}
