/*
 * Common contract for account record sources: load, reload, merge lists and report held data.
 */
package cn.brivovia.accountsdk.core.sync;

import java.util.List;

public interface SyncSource {
    boolean hasData();

    List<SyncRecord> load(boolean z);

    List<SyncRecord> loadRemote(boolean z);

    List<SyncRecord> merge(boolean z, List<SyncRecord> list);
}
