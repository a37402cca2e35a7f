/*
 * Combines three account stores into one SyncSource: a cached database under the internal SDK
 * directory, a second database under the SDK directory, and the older ticket login history. The
 * cached source keeps an in-memory record list, and every public method answers through it. A
 * forced load refreshes that list from its database, folds in history rows and then
 * second-database rows, and writes the changed records to the second database. merge sends
 * incoming records along the same route. The public methods are synchronized on this instance, and
 * record merging also locks on the class.
 */
package cn.brivovia.accountsdk.core.sync;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.accountsdk.base.util.CollectionUtil;
import cn.brivovia.accountsdk.core.sync.db.AccountInfoStore;
import cn.brivovia.accountsdk.core.sync.db.DbConfig;
import cn.brivovia.accountsdk.core.sync.db.SdkStorageDirs;
import cn.brivovia.accountsdk.core.sync.db.old.LoginHistoryStore;
import cn.brivovia.accountsdk.core.sync.db.old.ServiceTicketLoginHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CompositeSyncSource implements SyncSource {
    /**
     * Primary store; its in-memory list is what load and merge return.
     */
    private final SyncSource cachedDbSource;
    /**
     * Only its load is used here, as an extra input to forced loads.
     */
    private final SyncSource historySource;
    /**
     * Read during forced loads and written with each non-empty batch of changed records.
     */
    private final SyncSource serverSource;

    /**
     * Base for the two database-backed sources: builds the database settings once and keeps an
     * in-memory record list beside them.
     */
    class DbStore {
        private final DbConfig dbConfig;
        List<SyncRecord> cache = new ArrayList<>();
        private AccountInfoStore db;

        /**
         * Empty values fall back to defaults: name ng_ac_dat, path ng_ac when the given prefix is
         * empty, and version 1 when it is 0.
         */
        DbStore(Context context, String preFixName) {
            DbConfig.DbOptions options = new DbConfig.DbOptions(context);
            options.path = preFixName;
            if (TextUtils.isEmpty(options.name)) {
                options.name = "ng_ac_dat";
            }
            if (TextUtils.isEmpty(options.path)) {
                options.path = "ng_ac";
            }
            if (options.version == 0) {
                options.version = 1;
            }
            this.dbConfig = new DbConfig(options.context, options.name, options.path, options.version);
        }

        /**
         * Created on the first call and reused afterwards.
         */
        public final AccountInfoStore getDb() {
            if (this.db == null) {
                this.db = new AccountInfoStore(this.dbConfig);
            }
            return this.db;
        }

        /**
         * True once the in-memory list holds anything; the database is not consulted.
         */
        public final boolean hasData() {
            return !this.cache.isEmpty();
        }
    }

    /**
     * Both databases get the same defaults and differ only in their directory prefix.
     */
    CompositeSyncSource(Context context) {
        this.cachedDbSource = new CachedDbSource(context, SdkStorageDirs.getInternalSdkDirPath(context));
        this.serverSource = new ServerSource(context, SdkStorageDirs.getSdkDirPath(context));
        this.historySource = new LocalHistorySource(context);
    }

    @Override // cn.brivovia.accountsdk.core.sync.SyncSource
    public final boolean hasData() {
        // Only the cached source's in-memory list counts; the other stores are not checked.
        return this.cachedDbSource.hasData();
    }

    @Override // cn.brivovia.accountsdk.core.sync.SyncSource
    public final synchronized List<SyncRecord> loadRemote(boolean force) {
        // With force true, or with an empty cache, the cached source reloads its list from its
        // database.
        return this.cachedDbSource.loadRemote(force);
    }

    /**
     * Adapter over the older login history. Only load does work; the other methods return null or
     * false.
     */
    final class LocalHistorySource implements SyncSource {
        private final Context context;
        private LoginHistoryStore historyDb;

        LocalHistorySource(Context context) {
            this.context = context;
        }

        @Override // cn.brivovia.accountsdk.core.sync.SyncSource
        public final List<SyncRecord> load(boolean isloadAll) {
            // Opened on the first load and kept.
            if (this.historyDb == null) {
                this.historyDb = new LoginHistoryStore(this.context);
            }
            LoginHistoryStore historyDb = this.historyDb;
            List<SyncRecord> result = new ArrayList<>();
            // With no ticket table, the result is an empty list.
            if (historyDb.ticketHistory != null) {
                Set<String> sets = new HashSet<>();
                List<ServiceTicketLoginHistory> list = new ArrayList<>();
                String order = historyDb.ticketHistory.buildOrderBy("last_login_time", 30);
                // queryAll fills list in the order built from last_login_time and 30, and returns
                // the count used as the loop bound.
                int count = historyDb.ticketHistory.queryAll(order, list);
                for (int i = 0; i < count; i++) {
                    ServiceTicketLoginHistory history = list.get(i);
                    String category = LoginHistoryStore.getCategoryName(history.mCategory);
                    // Rows with an unknown category (a null name) or marked deleted are skipped.
                    if (category != null && !history.isDeleted()) {
                        String uid = String.valueOf(history.mUCID);
                        // Only the first row seen for each uid is kept, so the query order decides
                        // which login survives.
                        if (!sets.contains(uid)) {
                            sets.add(uid);
                            SyncRecord record = new SyncRecord();
                            record.uid = uid;
                            record.category = category;
                            record.account = history.getAccount();
                            record.serviceTicket = history.mServiceTicket;
                            record.lastLoginTime = history.mLastLoginTime;
                            result.add(record);
                        }
                    }
                }
            }
            return result;
        }

        @Override // cn.brivovia.accountsdk.core.sync.SyncSource
        public final List<SyncRecord> merge(boolean isFull, List<SyncRecord> list) {
            return null;
        }

        @Override // cn.brivovia.accountsdk.core.sync.SyncSource
        public final boolean hasData() {
            return false;
        }

        @Override // cn.brivovia.accountsdk.core.sync.SyncSource
        public final List<SyncRecord> loadRemote(boolean force) {
            return null;
        }
    }

    /**
     * Adds merge logic to DbStore. Its list is the working copy the composite returns, and it is
     * cut to 30 records when a merge meets a non-empty list.
     */
    final class CachedDbSource extends DbStore implements SyncSource {
        final long refreshIntervalMs;

        CachedDbSource(Context context, String preFixName) {
            super(context, preFixName);
            this.refreshIntervalMs = 1000L;
        }

        @Override // cn.brivovia.accountsdk.core.sync.SyncSource
        public final synchronized List<SyncRecord> load(boolean isloadAll) {
            List<SyncRecord> arrayList;
            if (!isloadAll && !this.cache.isEmpty()) {
                arrayList = new ArrayList<>(this.cache);
            } else {
                List<SyncRecord> list = getDb().loadAccounts();
                arrayList = list;
                if (!CollectionUtil.isEmpty(list)) {
                    this.cache.addAll(list);
                }
            }
            return arrayList;
        }

        @Override // cn.brivovia.accountsdk.core.sync.SyncSource
        public final synchronized List<SyncRecord> merge(boolean isFull, List<SyncRecord> list) {
            List<SyncRecord> trimToLimit;
            List<SyncRecord> list2;
            // Empty input changes nothing and returns a copy of the cache.
            if (!CollectionUtil.isEmpty(list)) {
                if (!CollectionUtil.isEmpty(this.cache)) {
                    // mergeRecords updates the cache in place and returns only new or changed
                    // records; both lists are then cut to the 30 most recent.
                    List<SyncRecord> added = mergeRecords(this.cache, list, isFull);
                    this.cache = trimToLimit(this.cache);
                    list2 = added;
                    trimToLimit = trimToLimit(list2);
                } else {
                    // An empty cache takes the whole batch untrimmed, and the whole batch is
                    // returned as changed.
                    this.cache.addAll(list);
                    list2 = list;
                    trimToLimit = list2;
                }
                // The full cache is saved, with one retry if the first save reports failure.
                if (!getDb().saveAccounts(this.cache)) {
                    getDb().saveAccounts(this.cache);
                }
            } else {
                trimToLimit = new ArrayList<>(this.cache);
            }
            return trimToLimit;
        }

        @Override // cn.brivovia.accountsdk.core.sync.SyncSource
        public final List<SyncRecord> loadRemote(boolean force) {
            List<SyncRecord> arrayList;
            if (!force && !this.cache.isEmpty()) {
                arrayList = new ArrayList<>(this.cache);
            } else {
                List<SyncRecord> list = getDb().loadAccounts();
                arrayList = list;
                if (!CollectionUtil.isEmpty(list)) {
                    this.cache.clear();
                    this.cache.addAll(list);
                }
            }
            return arrayList;
        }

        /**
         * Matches remote records to local ones by uid. The class lock keeps merges from any
         * instance from interleaving.
         */
        private List<SyncRecord> mergeRecords(List<SyncRecord> local, List<SyncRecord> remote, boolean isFull) {
            List<SyncRecord> addedOrUpdated = new ArrayList<>();
            if (!CollectionUtil.isEmpty(remote)) {
                synchronized (CompositeSyncSource.class) {
                    int localCount = local.size();
                    remote.size();
                    Map<String, SyncRecord> records = new HashMap<>();
                    for (SyncRecord remoteRecord : remote) {
                        // With duplicate uids in remote, the last one wins.
                        records.put(remoteRecord.uid, remoteRecord);
                    }
                    for (int i = 0; i < localCount; i++) {
                        SyncRecord localRecord = local.get(i);
                        // Removing the match means a remote record already present locally is
                        // never appended later, even when it is skipped as older.
                        SyncRecord remoteRecord = records.remove(localRecord.uid);
                        if (remoteRecord != null) {
                            // A full merge applies every match; otherwise the remote copy must be
                            // at least as new as the local one.
                            if (!isFull) {
                                // Example: remote 5000400 and local 5000900 both divide to 5000,
                                // so the remote copy is taken although it is 500 ms older. With
                                // remote 400 and local 900, the plain comparison rejects it.
                                long remoteTime = remoteRecord.lastLoginTime;
                                long localTime = localRecord.lastLoginTime;
                                // compare in whole seconds when both times are above 1000
                                boolean remoteIsNewer = remoteTime > 1000L && localTime > 1000L
                                        ? remoteTime / 1000L >= localTime / 1000L
                                        : remoteTime >= localTime;
                                if (!remoteIsNewer) {
                                    continue;
                                }
                            }
                            // Only non-empty remote values overwrite, so a blank remote field
                            // never clears a local one; edited turns true only when a value
                            // actually differs.
                            boolean edited = false;
                            if (!TextUtils.isEmpty(remoteRecord.nickname)) {
                                edited |= !TextUtils.equals(localRecord.nickname, remoteRecord.nickname);
                                localRecord.nickname = remoteRecord.nickname;
                            }
                            if (!TextUtils.isEmpty(remoteRecord.legacyNickname)) {
                                edited |= !TextUtils.equals(localRecord.legacyNickname, remoteRecord.legacyNickname);
                                localRecord.legacyNickname = remoteRecord.legacyNickname;
                            }
                            if (!TextUtils.isEmpty(remoteRecord.avatarUrl)) {
                                edited |= !TextUtils.equals(localRecord.avatarUrl, remoteRecord.avatarUrl);
                                localRecord.avatarUrl = remoteRecord.avatarUrl;
                            }
                            if (!TextUtils.isEmpty(remoteRecord.category)) {
                                edited |= !TextUtils.equals(localRecord.category, remoteRecord.category);
                                localRecord.category = remoteRecord.category;
                            }
                            if (!TextUtils.isEmpty(remoteRecord.account)) {
                                edited |= !TextUtils.equals(localRecord.account, remoteRecord.account);
                                localRecord.account = remoteRecord.account;
                            }
                            if (!TextUtils.isEmpty(remoteRecord.loginName)) {
                                edited |= !TextUtils.equals(localRecord.loginName, remoteRecord.loginName);
                                localRecord.loginName = remoteRecord.loginName;
                            }
                            if (!TextUtils.isEmpty(remoteRecord.phone)) {
                                edited |= !TextUtils.equals(localRecord.phone, remoteRecord.phone);
                                localRecord.phone = remoteRecord.phone;
                            }
                            if (!TextUtils.isEmpty(remoteRecord.email)) {
                                edited |= !TextUtils.equals(localRecord.email, remoteRecord.email);
                                localRecord.email = remoteRecord.email;
                            }
                            // A zero or negative remote time leaves the local time alone.
                            if (remoteRecord.lastLoginTime > 0) {
                                edited |= localRecord.lastLoginTime != remoteRecord.lastLoginTime;
                                localRecord.lastLoginTime = remoteRecord.lastLoginTime;
                            }
                            if (edited) {
                                addedOrUpdated.add(localRecord);
                            }
                            // The ticket is updated without marking the record edited, so a
                            // ticket-only change is saved with the cache but not returned.
                            String serviceTicket = remoteRecord.serviceTicket;
                            if (!TextUtils.isEmpty(serviceTicket)) {
                                localRecord.serviceTicket = serviceTicket;
                            }
                        }
                    }
                    // Leftover entries are uids absent from local; they are appended to local and
                    // reported, in HashMap iteration order.
                    if (!records.isEmpty()) {
                        for (String uid : records.keySet()) {
                            SyncRecord r = records.get(uid);
                            local.add(r);
                            addedOrUpdated.add(r);
                        }
                    }
                }
            }
            return addedOrUpdated;
        }

        /**
         * Above 30 entries, sorts data in place newest first and returns a view of the first 30;
         * 35 records keep the 30 latest logins and drop 5.
         */
        private List<SyncRecord> trimToLimit(List<SyncRecord> data) {
            if (data.size() > 30) {
                Collections.sort(data, new LastLoginComparator(this));
                return data.subList(0, 30);
            }
            return data;
        }
    }

    @Override // cn.brivovia.accountsdk.core.sync.SyncSource
    public final synchronized List<SyncRecord> load(boolean force) {
        List<SyncRecord> list;
        // With force, the cache is rebuilt from its database, history rows and then
        // second-database rows are merged in, the changes go to the second database, and a copy of
        // the cache is returned.
        list = new ArrayList<>();
        if (force) {
            SyncSource src = this.cachedDbSource;
            src.loadRemote(force);
            // The history merge result is not used; its changes are already in the cache, which
            // the cached source saves itself.
            mergeSources(src, this.historySource, force);
            List<SyncRecord> temp = mergeSources(src, this.serverSource, force);
            if (!CollectionUtil.isEmpty(temp)) {
                // Writes back only the records that the second-database merge added or changed.
                this.serverSource.merge(true, temp);
            }
            list = src.load(false);
        } else if (CollectionUtil.isEmpty(list)) {
            list = this.cachedDbSource.load(force);
        }
        return list;
    }

    private static List<SyncRecord> mergeSources(SyncSource into, SyncSource from, boolean force) {
        // Loads with the same force flag and merges non-fully, so only records at least as new
        // overwrite.
        return into.merge(false, from.load(force));
    }

    /**
     * Thin wrapper on the second database; it never fills the inherited list, so its hasData stays
     * false.
     */
    final class ServerSource extends DbStore implements SyncSource {
        ServerSource(Context context, String preFixName) {
            super(context, preFixName);
        }

        @Override // cn.brivovia.accountsdk.core.sync.SyncSource
        public final List<SyncRecord> load(boolean isloadAll) {
            // Ignores isloadAll and always reads the database.
            return getDb().loadAccounts();
        }

        @Override // cn.brivovia.accountsdk.core.sync.SyncSource
        public final synchronized List<SyncRecord> merge(boolean isFull, List<SyncRecord> records) {
            List<SyncRecord> records2;
            if (!getDb().saveAccounts(records)) {
                records2 = null;
            } else {
                records2 = records;
            }
            return records2;
        }

        @Override // cn.brivovia.accountsdk.core.sync.SyncSource
        public final List<SyncRecord> loadRemote(boolean force) {
            return null;
        }
    }

    @Override // cn.brivovia.accountsdk.core.sync.SyncSource
    public final synchronized List<SyncRecord> merge(boolean isFull, List<SyncRecord> records) {
        List<SyncRecord> result;
        List<SyncRecord> records2 = new ArrayList<>();
        List<SyncRecord> result2 = this.cachedDbSource.merge(isFull, records);
        if (!CollectionUtil.isEmpty(result2)) {
            this.serverSource.merge(true, result2);
            result = result2;
        } else {
            result = records2;
        }
        return result;
    }
}
