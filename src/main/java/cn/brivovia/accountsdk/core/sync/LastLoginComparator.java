/*
 * Orders sync records newest first by lastLoginTime, returning -1 when the first is later, 1 when
 * earlier and 0 when equal; trimToLimit sorts with it.
 */
package cn.brivovia.accountsdk.core.sync;

import java.util.Comparator;

final class LastLoginComparator implements Comparator<SyncRecord> {
    final CompositeSyncSource.CachedDbSource owner;

    LastLoginComparator(CompositeSyncSource.CachedDbSource source) {
        this.owner = source;
    }

    @Override // java.util.Comparator
    public final int compare(SyncRecord syncRecord, SyncRecord syncRecord2) {
        SyncRecord r1 = syncRecord;
        SyncRecord r2 = syncRecord2;
        return r1.lastLoginTime == r2.lastLoginTime ? 0 : r1.lastLoginTime > r2.lastLoginTime ? -1 : 1;
    }
}
