/*
 * Receives the records returned by a sync load, plus a separate completion notification.
 */
package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.sync.SyncRecord;

import java.util.List;

public interface SyncListener {

    void onSyncResult(List<SyncRecord> records);

    void onFinished();

}
