/*
 * Keeps one working account list by combining three stores: an in-memory cache backed by a
 * database in the app data directory, a second database in the SDK directory, and a read-only
 * older database. A forced fetch reloads the cache, merges the older database into it, then the
 * SDK database, and writes whatever the cache gained back to the SDK database. mergeAccounts goes
 * the same way: the cache merges and saves itself first, and only the accounts it reports as
 * changed are copied to the SDK database. Public methods lock the instance, and list merging also
 * locks the class.
 */
package cn.brivovia.accountsdk.core.sync;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.accountsdk.base.util.CollectionUtil;
import cn.brivovia.accountsdk.core.facade.LogManager;
import cn.brivovia.accountsdk.core.sync.db.AccountInfoStore;
import cn.brivovia.accountsdk.core.sync.db.DbConfig;
import cn.brivovia.accountsdk.core.sync.db.StorageUtils;
import cn.brivovia.accountsdk.core.sync.db.old.LegacyAccountReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 此类为主要的账号管理类。会从内部数据源和外部数据源分别同步并合并数据
 *
 */
public class CombinedAccountSource implements AccountSource {
    /**
     * Log tag shared with AccountSyncManager.logAccounts.
     */
    public static final String TAG = "LocalAccountSync";

    /**
     * 内部数据源
     */
    private final AccountSource memorySource;

    /**
     * 外部数据源
     */
    private final AccountSource dbSource;
    /**
     * Older account database; only its fetchAccounts returns data.
     */
    private final AccountSource legacySource;


    /**
     * Package-private; the underlying stores are opened lazily on first use, not here.
     */
    CombinedAccountSource(Context context) {
        this.memorySource = new MemoryCachedSource(context, StorageUtils.getAppDataDirectory(context));
        this.dbSource = new AccountDbSource(context, StorageUtils.getSdkDirectory(context));
        this.legacySource = new LegacyDbSource(context);
    }


    @Override
    public boolean hasAccounts() {
        // Answers from the in-memory list only, so before any load or merge it returns false even
        // if the databases hold accounts.
        return memorySource.hasAccounts();
    }

    @Override
    public synchronized List<SyncAccount> getAccounts(boolean forceRefresh) {
        return memorySource.getAccounts(forceRefresh);
    }

    @Override
    public synchronized List<SyncAccount> fetchAccounts(boolean force) {
        List<SyncAccount> result = new ArrayList<>();
        if (force) {
            // Forced reload of the cache from its own database; the list is only logged, but the
            // call replaces the cache when the database is not empty.
            List<SyncAccount> existAccounts = memorySource.getAccounts(force);
            if (LogManager.isLoggingEnabled()) {
                AccountSyncManager.logAccounts("\u5185\u90e8\u6570\u636e\u7f13\u5b58\u60c5\u51b5:\n", existAccounts);
            }
            // Legacy data is merged first and the SDK database second, so for a ucid present in
            // both, SDK values are applied last when timestamps allow; the legacy merge result is
            // not used.
            syncFromSource(memorySource, legacySource, force);
            if (LogManager.isLoggingEnabled()) {
                AccountSyncManager.logAccounts("\u8001\u6570\u636e\u540c\u6b65\u7ed3\u679c:\n", memorySource.fetchAccounts(false));
            }
            // Holds what the cache's merge returned: every cached account when the SDK database
            // was empty, every database account when the cache was empty, otherwise only changed
            // or new accounts capped at MAX_ACCOUNTS.
            List<SyncAccount> items = syncFromSource(memorySource, dbSource, force);
            if (LogManager.isLoggingEnabled()) {
                AccountSyncManager.logAccounts("\u5916\u90e8\u6570\u636e\u540c\u6b65\u7ed3\u679c:\n", memorySource.fetchAccounts(false));
            }
            if (!CollectionUtil.isEmpty(items)) {
                // Writes those accounts into the SDK database so it catches up with what the cache
                // gained from the other stores.
                dbSource.mergeAccounts(true, items);
            }
            // A forced fetch returns the whole cache, not the delta.
            result = memorySource.fetchAccounts(false);
        } else if (CollectionUtil.isEmpty(result)) {
            result = memorySource.fetchAccounts(force);
            if (LogManager.isLoggingEnabled()) {
                LogManager.logDebug(TAG, "sync accounts from " + "inner: " + result.size());
            }
        }
        return result;
    }

    /**
     * Reads everything from source and merges it into target with fromRemote false, so the
     * timestamp check in mergeLists decides which entries may overwrite.
     */
    private List<SyncAccount> syncFromSource(AccountSource target, AccountSource source, boolean force) {
        List<SyncAccount> items = source.fetchAccounts(force);
        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug(TAG, "sync accounts from " + "outer: " + items.size());
        }
        items = target.mergeAccounts(false, items);
        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug(TAG, "update inner accounts: " + items.size());
        }
        return items;
    }


    /**
     * 更新缓存列表.
     *
     * @param fromRemote 是否从远端同步
     * @param items      缓存列表
     */
    @Override
    public synchronized List<SyncAccount> mergeAccounts(boolean fromRemote, List<SyncAccount> items) {
        List<SyncAccount> ret = new ArrayList<SyncAccount>();
        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug(TAG, "update accounts sync to inner: " + items.size());
        }
        // The memory source saves its own database during this call; only its returned list is
        // mirrored to the SDK database.
        List<SyncAccount> internAccounts = memorySource.mergeAccounts(fromRemote, items);
        if (!CollectionUtil.isEmpty(internAccounts)) {
            dbSource.mergeAccounts(true, internAccounts);
            AccountSyncManager.logAccounts("\u66f4\u65b0\u5230\u5916\u90e8DB:\n", internAccounts);
            // Callers get the changed accounts, or an empty list when the memory merge reported
            // none.
            ret = internAccounts;
        }
        return ret;
    }

    /**
     * 老版本的数据
     */
    class LegacyDbSource implements AccountSource {
        private final Context context;
        private LegacyAccountReader legacyDb;

        LegacyDbSource(Context context) {
            this.context = context;
        }

        /**
         * Created on first fetch, so the older database is not opened unless a forced sync runs.
         */
        private LegacyAccountReader getLegacyDb() {
            if (legacyDb == null) {
                legacyDb = new LegacyAccountReader(context);
            }
            return legacyDb;
        }

        @Override
        public List<SyncAccount> fetchAccounts(boolean forceRefresh) {
            List<SyncAccount> items;
            try {
                // Any Throwable from reading yields an empty list, so an absent or unreadable
                // older database only means nothing is merged from it.
                items = getLegacyDb().loadAll();
            } catch (Throwable ignore) {
                items = new ArrayList<>();
            }
            return items;
        }

        /**
         * This source only supplies data; the remaining methods return null or false.
         */
        @Override
        public List<SyncAccount> getAccounts(boolean forceRefresh) {
            return null;
        }

        @Override
        public List<SyncAccount> mergeAccounts(boolean fromRemote, List<SyncAccount> items) {
            return null;
        }

        @Override
        public boolean hasAccounts() {
            return false;
        }
    }

    /**
     * Database in the SDK directory; it inherits the cache list but never fills it, so its
     * inherited hasAccounts stays false.
     */
    class AccountDbSource extends AccountCache implements AccountSource {
        AccountDbSource(Context context, String currentDir) {
            super(context, currentDir);
        }

        @Override
        public List<SyncAccount> fetchAccounts(boolean forceRefresh) {
            List<SyncAccount> accounts;
            try {
                // Failures are printed and turned into an empty list, which the cache merge treats
                // as no updates.
                accounts = getDbHelper().loadAll();
            } catch (Throwable e) {
                e.printStackTrace();
                accounts = new ArrayList<SyncAccount>();
            }
            return accounts;
        }

        @Override
        public List<SyncAccount> getAccounts(boolean forceRefresh) {
            return null;
        }

        @Override
        public synchronized List<SyncAccount> mergeAccounts(boolean fromRemote, List<SyncAccount> updateList) {
            try {
                if (getDbHelper().saveAll(updateList)) {
                    return updateList;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    class MemoryCachedSource extends AccountCache implements AccountSource {
        /**
         * Not an expiry: used as the divisor in isNewerOrEqual so timestamps are compared at
         * one-second granularity.
         */
        final long ttlMillis = 1000;

        MemoryCachedSource(Context context, String currentDir) {
            super(context, currentDir);
        }

        @Override
        public synchronized List<SyncAccount> fetchAccounts(boolean force) {
            List<SyncAccount> accounts = null;
            // A non-forced call with a filled cache returns a copy; otherwise the database is
            // loaded and its rows are appended to the cache list.
            if (!force && !cachedAccounts.isEmpty()) {
                accounts = new ArrayList<>(cachedAccounts);
            }
            if (CollectionUtil.isEmpty(accounts)) {
                accounts = getDbHelper().loadAll();
                if (!CollectionUtil.isEmpty(accounts)) {
                    cachedAccounts.addAll(accounts);
                }
            }
            return accounts;
        }

        @Override
        public synchronized List<SyncAccount> mergeAccounts(boolean fromRemote, List<SyncAccount> updateList) {
            // Nothing to merge: the caller gets a copy of the cache and no database write happens.
            if (CollectionUtil.isEmpty(updateList)) {
                return new ArrayList<>(cachedAccounts);
            }

            if (CollectionUtil.isEmpty(cachedAccounts)) {
                // An empty cache takes every update as is, and the full update list is returned
                // uncapped.
                cachedAccounts.addAll(updateList);
            } else {
                // 合并登录账号信息
                List<SyncAccount> allMergedAccounts = mergeLists(cachedAccounts, updateList, fromRemote);
                // mergeLists has already updated and appended to cachedAccounts in place; both the
                // cache and the change list are then cut to MAX_ACCOUNTS.
                cachedAccounts = limitAccounts(cachedAccounts);
                updateList = limitAccounts(allMergedAccounts);
            }
            // Saves the whole cache, not just the changes, with one immediate retry if the first
            // save reports failure.
            if (!getDbHelper().saveAll(cachedAccounts)) {
                // 尝试重试
                getDbHelper().saveAll(cachedAccounts);
            }
            return updateList;
        }

        @Override
        public List<SyncAccount> getAccounts(boolean force) {
            List<SyncAccount> accounts = null;
            // The database is read when forced or when the cache is empty; otherwise a copy of the
            // cache is returned.
            if (force || cachedAccounts.isEmpty()) {
                accounts = getDbHelper().loadAll();
                if (LogManager.isLoggingEnabled()) {
                    LogManager.logDebug(TAG, "loadAccounts > " + accounts.size());
                }
                // DB可能会空
                if (!CollectionUtil.isEmpty(accounts)) {
                    // Only a non-empty load replaces the cache, so an empty database leaves
                    // current entries in place.
                    cachedAccounts.clear();
                    cachedAccounts.addAll(accounts);
                }
            } else {
                accounts = new ArrayList<>(cachedAccounts);
            }
            return accounts;
        }

        /**
         * 列表合并
         *
         * @param cachedList  缓存列表
         * @param updateList  用于更新的数据列表。当被强制更新时会忽略时间戳
         * @param isForceLast 是否强制更新
         * @return 返回发生变化的账号
         */
        public
        @NonNull
        List<SyncAccount> mergeLists(@NonNull List<SyncAccount> cachedList, @NonNull List<SyncAccount> updateList, boolean isForceLast) {
            List<SyncAccount> accounts = new ArrayList<>();
            if (CollectionUtil.isEmpty(updateList)) {
                // 没数据可更新。直接退出
                return accounts;
            }
            // Locks the class as well as the instance, so merges from separate
            // CombinedAccountSource objects do not run at the same time.
            synchronized (CombinedAccountSource.class) {
                final int cachedSize = cachedList.size();

                // Keyed by ucid; if the update list repeats a ucid, the later entry wins.
                HashMap<String, SyncAccount> filterMap = new HashMap<>();
                for (SyncAccount account : updateList) {
                    filterMap.put(account.getUcid(), account);
                }

                // 顺序遍历
                for (int i = 0; i < cachedSize; i++) {
                    SyncAccount localItem = cachedList.get(i);

                    // 从更新列表中取出并移除
                    SyncAccount updateItem = filterMap.remove(localItem.getUcid());

                    // 存在相同值才做更新
                    if (updateItem != null) {
                        // 将服务器和本地账号数据合并（如果服务器时间戳大于等于本地,就覆盖,否则不更新）
                        if (isForceLast || isNewerOrEqual(updateItem.getLastTime(), localItem.getLastTime())) {
                            // Changed accounts are reported by mergeFrom's result only.
                            boolean modify = localItem.mergeFrom(updateItem);
                            if (modify) {
                                accounts.add(localItem);
                            }
                            // State is copied after the change check, so an update that changes
                            // only the state is applied but not returned as changed.
                            String serverState = updateItem.getState();
                            if (!TextUtils.isEmpty(serverState)) {
                                localItem.setState(serverState);
                            }
                        }
                    }
                }

                // 本地缓存不存在，但服务器返回的
                if (!filterMap.isEmpty()) {
                    // New accounts are appended in HashMap iteration order, so their order in the
                    // cache is not defined.
                    for (String key : filterMap.keySet()) {
                        SyncAccount item = filterMap.get(key);
                        cachedList.add(item);
                        accounts.add(item);
                    }
                }
            }
            return accounts;
        }

        private boolean isNewerOrEqual(long mainValue, long minorValue) {
            // 两者都大于1000时按秒比较
            if (mainValue > ttlMillis && minorValue > ttlMillis) {
                // Integer division drops the milliseconds part: 2500 and 2999 both become 2.
                return mainValue / ttlMillis >= minorValue / ttlMillis;
            }
            // If either value is 1000 or less, raw values are compared: 900 against 950 returns
            // false.
            return mainValue >= minorValue;
        }

        final protected List<SyncAccount> limitAccounts(List<SyncAccount> allMergedAccounts) {
            // Sorts the given list in place, newest lastTime first, then keeps the first
            // MAX_ACCOUNTS; 35 accounts become the 30 newest, while 30 or fewer are returned
            // untouched.
            if (allMergedAccounts.size() > MAX_ACCOUNTS) {
                Collections.sort(allMergedAccounts, new Comparator<SyncAccount>() {
                    @Override
                    public int compare(SyncAccount lhs, SyncAccount rhs) {
                        return compareByTime(lhs, rhs);
                    }

                    public int compareByTime(SyncAccount lhs, SyncAccount rhs) {
                        if (lhs.getLastTime() == rhs.getLastTime()) {
                            return 0;
                        }
                        // Larger lastTime sorts first; equal times keep their relative order
                        // because the sort is stable.
                        return lhs.getLastTime() > rhs.getLastTime() ? -1 : 1;
                    }
                });
                allMergedAccounts = allMergedAccounts.subList(0, MAX_ACCOUNTS);
            }
            return allMergedAccounts;
        }

    }

    /**
     * Shared base giving a subclass a lazily opened store for one directory and a mutable
     * in-memory list.
     */
    class AccountCache {
        private final DbConfig dbConfig;
        private AccountInfoStore dbHelper;
        /**
         * 账号缓存
         */
        List<SyncAccount> cachedAccounts = new ArrayList<>();

        AccountCache(Context context, String dbDirectory) {
            // Only the configuration is built here; the store itself waits for getDbHelper.
            dbConfig = new DbConfig.Builder(context).setDirectory(dbDirectory).build();
        }

        public AccountInfoStore getDbHelper() {
            if (dbHelper == null) {
                dbHelper = new AccountInfoStore(dbConfig);
            }
            return dbHelper;
        }


        /**
         * Reflects the in-memory list only, never the database contents.
         */
        public boolean hasAccounts() {
            if (LogManager.isLoggingEnabled()) {
                LogManager.logDebug(TAG, "exitCache > " + cachedAccounts.size());
            }
            return !cachedAccounts.isEmpty();
        }
    }


}
