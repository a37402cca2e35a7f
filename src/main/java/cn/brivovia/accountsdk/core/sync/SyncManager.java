/*
 * Holds a local source, a composite remote source and a sync flag; addRecord wraps one record in a
 * one-element list and merges it non-fully into the composite, which updates its cache and both
 * databases.
 */
package cn.brivovia.accountsdk.core.sync;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class SyncManager {
    public SyncSource localSource;
    public SyncSource remoteSource;
    public boolean syncEnabled;

    public SyncManager(Context context, boolean isSyncEnabled) {
        this.remoteSource = new CompositeSyncSource(context);
        this.localSource = new SystemAccountSource();
        this.syncEnabled = isSyncEnabled;
    }

    public final void addRecord(SyncRecord record) {
        // Records are merged only when syncEnabled is true; with it false this method does
        // nothing.
        if (!this.syncEnabled) {
            return;
        }
        List<SyncRecord> list = new ArrayList<>(1);
        list.add(record);
        this.remoteSource.merge(false, list);
    }
}
