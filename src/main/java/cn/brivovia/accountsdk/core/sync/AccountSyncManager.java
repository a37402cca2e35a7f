/*
 * Gives callers one entry point for reading and updating saved accounts by wrapping a
 * CombinedAccountSource (memory cache plus local databases) and a LegacyAccountSource that queries
 * the account API's login history. A forced sync first refreshes the combined source from local
 * storage, then merges the remote history into it and returns only the accounts that changed. A
 * non-forced sync returns the combined source's current list. The disabled flag, set once in the
 * constructor, short-circuits every method except loadAccounts.
 */
package cn.brivovia.accountsdk.core.sync;

import android.content.Context;
import android.support.annotation.Nullable;

import cn.brivovia.accountsdk.base.util.CollectionUtil;
import cn.brivovia.accountsdk.core.facade.LogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号同步工具类 <br/>
 * <p>最大显示30个账号</p>
 *
 */
public class AccountSyncManager {


    /**
     * Owns the memory cache and both local databases; every read and write in this class ends up
     * here.
     */
    private AccountSource combinedSource;
    /**
     * Used only by forced syncs, and only through fetchAccounts, because its other methods return
     * null or false.
     */
    private AccountSource legacySource;
    /**
     * When true, hasAccounts returns false, syncAccounts returns an empty list and addRecord does
     * nothing; loadAccounts does not check it.
     */
    private boolean disabled;

    /**
     * 构造方法
     *
     * @param disabled 是否禁用
     */
    public AccountSyncManager(Context context, boolean disabled) {
        combinedSource = new CombinedAccountSource(context);
        legacySource = new LegacyAccountSource();
        this.disabled = disabled;
    }


    /**
     * 是否存在账号
     */
    public boolean hasAccounts() {
        if (disabled) {
            return false;
        }
        return combinedSource.hasAccounts();
    }

    /**
     * 同步所有账号信息
     */
    @Nullable
    public List<SyncAccount> syncAccounts(boolean force) {
        if (disabled) {
            return new ArrayList<>(0);
        }
        List<SyncAccount> result;
        if (force) {
            {
                // The return value is discarded; the call is made so the memory cache already
                // holds the legacy and SDK database accounts before remote history is compared
                // against it.
                combinedSource.fetchAccounts(force);
                List<SyncAccount> legacyAccounts = legacySource.fetchAccounts(force);
                if (!CollectionUtil.isEmpty(legacyAccounts)) {
                    if (LogManager.isLoggingEnabled()) {
                        logAccounts("\u670d\u52a1\u5668\u8fd4\u56de\u7ed3\u679c:\n", legacyAccounts);
                    }
                    // The full remote list is replaced by what the merge reports as changed or
                    // added, so a forced caller gets a delta; with no changes this is an empty
                    // list.
                    legacyAccounts = combinedSource.mergeAccounts(true, legacyAccounts);
                    if (LogManager.isLoggingEnabled()) {
                        logAccounts("\u670d\u52a1\u5668\u5408\u5e76\u672c\u5730\u6570\u636e\u7ed3\u679c:\n", combinedSource.fetchAccounts(false));
                    }
                }
                // If the remote history was empty, the result is that empty list and nothing is
                // merged.
                result = legacyAccounts;
            }
        } else {
            result = combinedSource.fetchAccounts(force);
        }
        return result;
    }

    /**
     * Skips the disabled check; reads the memory cache, reloading from its database when forced or
     * when the cache is empty.
     */
    public List<SyncAccount> loadAccounts(boolean forceRefresh) {
        return combinedSource.getAccounts(forceRefresh);
    }

    /**
     * 合并对象。如有产生数据变化则会同步到外部DB
     *
     * @param accountItem
     */
    public void addRecord(SyncAccount accountItem) {
        if (disabled) {
            return;
        }
        // The merge API takes a list, so the single record is wrapped; fromRemote false means an
        // older lastTime will not overwrite the cached copy.
        List<SyncAccount> result = new ArrayList<>(1);
        result.add(accountItem);
        combinedSource.mergeAccounts(false, result);
    }

    /**
     * Static so the combined source can reuse it; prints one debug line per account, and only when
     * logging is on and the list is not null.
     */
    static protected void logAccounts(String tip, List<SyncAccount> accounts) {
        if (LogManager.isLoggingEnabled() && accounts != null) {
            LogManager.logDebug(CombinedAccountSource.TAG, tip);
            for (int i = 0; i < accounts.size(); i++) {
                SyncAccount syncAccount = accounts.get(i);
                LogManager.logDebug(CombinedAccountSource.TAG, " ucid:" + syncAccount.getUcid()
                        + " loginName:" + syncAccount.getLoginName()
                        + " loginType:" + syncAccount.getLoginType()
                        + " loginAppName:" + syncAccount.getLoginAppName()
                        + " account:" + syncAccount.getAccount()
                        + " st:" + syncAccount.getState()
                        + " lastTime:" + syncAccount.getLastTime()

                );
            }
        }
    }

}
