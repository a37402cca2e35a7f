/*
 * Receives the account list from a sync or local load, or an error code and message.
 */
package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.sync.SyncAccount;

import java.util.List;

public interface SyncCallback {

    void onSuccess(List<SyncAccount> records);

    void onError(int code, String message);
}
