/*
 * Loads the stored history accounts from the account SDK and hands them to a caller's callback, as
 * a task submitted to the shared executor. An SDK error is turned into an empty list, so the
 * callback gets a list either way. With no SDK, nothing is delivered at all.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.support.annotation.NonNull;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountSdk;
import cn.brivovia.accountsdk.core.SyncCallback;
import cn.brivovia.accountsdk.core.facade.TaskExecutorHolder;
import cn.brivovia.accountsdk.core.sync.SyncAccount;
import cn.brivovia.accountsdk.core.sync.SyncRecord;

import java.util.Collections;
import java.util.List;

/**
 * 历史登录页面
 */
public class HistoryLoginViewModel extends BaseViewModel {

    private AccountSdk getLoginManager() {
        return AccountContext.getInstance().getAccountSdk();
    }

    public void loadHistoryAccounts(@NonNull final HistoryCallback callback) {
        AccountSdk manager = getLoginManager();
        // When the SDK is missing, the callback is never called, so a caller must not wait on it.
        if (manager != null) {
            manager.removeLoginCallback(true, new SyncCallback() {
                @Override
                public void onSuccess(List<SyncAccount> accounts) {
                    deliverAccounts(callback, accounts);
                }

                @Override
                public void onError(int errorCode, String errorReason) {
                    deliverAccounts(callback, Collections.<SyncAccount>emptyList());
                }
            });
        }
    }

    private void deliverAccounts(@NonNull final HistoryCallback callback, final List<SyncAccount> accounts) {
        TaskExecutorHolder.submitTask(new Runnable() {
            @Override
            public void run() {
                callback.onAccountsLoaded(accounts);
            }
        });
    }

    /**
     * On the error path the list is the immutable empty list, so a receiver must not add to it.
     */
    public interface HistoryCallback {
        void onAccountsLoaded(List<SyncAccount> accounts);
    }

    /**
     * Receives the synced login history on the UI thread.
     */
    public interface HistoryLoadCallback {
        void onLoaded(List<SyncRecord> records);
    }
}
