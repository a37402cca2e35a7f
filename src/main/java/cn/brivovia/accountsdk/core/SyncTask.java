/*
 * Runnable that copies records from the SyncManager's local source to its remote source. The
 * remote source is prepared first, and the local records are then fetched.
 */
package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.base.util.CollectionUtil;
import cn.brivovia.accountsdk.core.sync.SyncManager;
import cn.brivovia.accountsdk.core.sync.SyncRecord;

import java.util.ArrayList;
import java.util.List;

public final class SyncTask implements Runnable {

    final ProfileFetcher loader;

    public SyncTask(ProfileFetcher loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        SyncManager manager = this.loader.syncManager;
        // The copy happens only when syncEnabled is true.
        boolean disabled = !manager.syncEnabled;
        List<SyncRecord> list;
        if (disabled) {
            new ArrayList<SyncRecord>(0);
        } else {
            manager.remoteSource.prepare(true);
            list = manager.localSource.fetchRecords(true);
            // When CollectionUtil reports the fetched list empty, saveRecords is skipped, so the
            // remote source is only prepared.
            if (!CollectionUtil.isEmpty(list)) {
                manager.remoteSource.saveRecords(true, list);
            }
        }
    }

}
