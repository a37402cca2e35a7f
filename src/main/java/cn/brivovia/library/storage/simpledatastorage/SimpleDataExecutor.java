/*
 * Keeps key/value strings per named table in an in-memory cache backed by database tables through
 * KeyValueDao, serving put, get and remove requests that arrive as Bundles through handleBusiness.
 * A write updates the cache at once and records the change in a pending map, then a single
 * background executor thread writes the batch to the database in commitToDb. A read that misses
 * the cache falls back to SharedPreferences and, in the main process, copies any non-default value
 * into the store. The default table "key_value_pair" keeps, under one key, the comma-joined list
 * of tables already created, which initTable checks before creating a table.
 */
package cn.brivovia.library.storage.simpledatastorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.BusinessContext;
import cn.brivovia.framework.ipc.BusinessHandler;
import cn.brivovia.framework.ipc.ProcessUtil;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SimpleDataExecutor implements BusinessHandler {

    /**
     * 表名分隔符号，用于记录数据库中已经存在的表名
     */
    private static final String TABLE_SEPARATOR = ",";

    private static final String TAG = "SimpleDataExecutor";

    /**
     * The shared instance, set by getBusiness or getInstanceByStatic; volatile so the
     * double-checked locking publishes it only after init has run.
     */
    private static volatile SimpleDataExecutor mInstance;

    /**
     * Created lazily by getPreferences and reused for every table except "SPLASH".
     */
    private static SharedPreferences mSharePref;

    private KeyValueDao mDao;

    /**
     * Maps table name to a key-to-value cache; the inner maps are read and written under
     * mModifiedLock.
     */
    private HashMap<String, HashMap<String, String>> mMemoryCache = new HashMap<String, HashMap<String, String>>();

    private ExecutorService mSingleThreadExecutor = null;

    /**
     * Pending changes per table, keyed by entry key; a null entry marks a deletion. commitToDb
     * drains it, and failed writes may be put back.
     */
    final HashMap<String, HashMap<String, KeyValueEntry>> mModified = new HashMap<String, HashMap<String, KeyValueEntry>>();

    final Object mModifiedLock = new Object();

    private final Object mExistTableLock = new Object();

    /**
     * 数据库中默认表名
     */
    private static final String DEFAULT_DB_TABLE_NAME = "key_value_pair";

    /**
     * Set before a CommitRunnable is submitted, so further writes submit no new one while it stays
     * true.
     */
    boolean mHasThreadRunning = false;

    /**
     * Comma-terminated list of created table names, e.g. "a,b,"; stored in the default table so it
     * is kept across runs.
     */
    private String mExistTable = "";

    /**
     * 上一次重试的时间
     */
    private long mLastRetryTime;

    /**
     * 两次重试之间的最小间隔（毫秒）
     */
    private static final int MAX_RETRY_GAP = 200;

    /**
     * Runs init on this object and makes it the shared instance only when none exists yet;
     * otherwise the existing instance is returned and this object is not initialised.
     */
    public BusinessHandler getBusiness() {
        if (mInstance == null) {
            synchronized (SimpleDataExecutor.class) {
                if (mInstance == null) {
                    init();
                    mInstance = this;
                }
            }
        }
        return mInstance;
    }

    public static SimpleDataExecutor getInstanceByStatic() {
        if (mInstance == null) {
            synchronized (SimpleDataExecutor.class) {
                if (mInstance == null) {
                    SimpleDataExecutor instance = new SimpleDataExecutor();
                    instance.init();
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    /**
     * Must run before any other instance method: it creates the executor and DAO, loads the
     * default table into the cache and reads the list of known tables.
     */
    private void init() {
        Log.d(TAG, "SimpleDataExecutor#init");
        mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        mDao = DbManager.getDao(KeyValueDao.class);
        // queryAll may return null, which is replaced below by an empty map so the cache always
        // has an entry for the default table.
        HashMap<String, String> keyValuePair = mDao.queryAll(DEFAULT_DB_TABLE_NAME);
        if (keyValuePair == null) {
            keyValuePair = new HashMap<String, String>(2);
        }
        mMemoryCache.put(DEFAULT_DB_TABLE_NAME, keyValuePair);
        
        synchronized(mModifiedLock) {
            mModified.put(DEFAULT_DB_TABLE_NAME, new HashMap<String, KeyValueEntry>(2));
        }
        
        if (keyValuePair != null) {
            // The stored table list lets initTable tell new tables from ones created in earlier
            // runs.
            mExistTable = keyValuePair.get("prefs_key_exist_key_value_pair_tables");
            if (mExistTable == null) {
                mExistTable = "";
            }
        }
    }

    /**
     * 初始化表,如果数据库中不存在表,则新建表,否则,从数据库中读取数据到内存中
     */
    public void initTable(String tableName) {
        // 默认的表已经初始化过了
        if (DEFAULT_DB_TABLE_NAME.equals(tableName)) {
            return;
        }

        // 尝试判断表名是否出现在以前表名的记录中
        if (!(TABLE_SEPARATOR + mExistTable).contains(TABLE_SEPARATOR + tableName + TABLE_SEPARATOR)) {// 当前表名可能没出现过
            // Checked again under the lock so two threads racing on the same new table create it
            // only once. Example: with mExistTable "a,b," the search text is ",a,b,"; "b" finds
            // ",b," and is loaded, while "c" is not found, so the table is created and the list
            // becomes "a,b,c,".
            synchronized (mExistTableLock) {
                // Separators on both sides keep "ab," from matching a table named "b" only in part.
                if (!(TABLE_SEPARATOR + mExistTable).contains(TABLE_SEPARATOR + tableName + TABLE_SEPARATOR)) {// 二次确定,当前表名一定未在以前的表名中出现过
                    // 创建数据库表
                    mDao.createTable(tableName);
                    // 添加表名到记录中
                    mExistTable = mExistTable + tableName + TABLE_SEPARATOR;
                    // 其他的初始化
                    synchronized (mModifiedLock) {
                        // 内存缓存中创建表
                        mMemoryCache.put(tableName, new HashMap<String, String>());
                        mModified.put(tableName, new HashMap<String, KeyValueEntry>());
                    }
                    // 更新数据缓存
                    putValue(DEFAULT_DB_TABLE_NAME, "prefs_key_exist_key_value_pair_tables", mExistTable, KeyValueStore.TYPE_STRING);
                }
            }
        } else {// 当前表名已经出现过了,则将该表名的内容加载到内存缓存中(如果还没加载过)
            // A table that is already listed is loaded from the database on first use; queryAll
            // runs outside the lock, and the second null check keeps a map that another thread
            // stored first.
            if (mMemoryCache.get(tableName) == null) {
                HashMap<String, String> keyValuePair = mDao.queryAll(tableName);
                if (keyValuePair == null) {
                    keyValuePair = new HashMap<String, String>();
                }
                synchronized (mModifiedLock) {
                    if (mMemoryCache.get(tableName) == null) {
                        mMemoryCache.put(tableName, keyValuePair);
                        mModified.put(tableName, new HashMap<String, KeyValueEntry>());
                    }
                }
            }
        }
    }

    /**
     * 刷新表中的值，将表中的内容刷新到内存缓存中。这个动作可能会导致未提交的数据丢失
     */
    public void refreshTable(String tableName) {
        // 默认的表已经初始化过了
        if (DEFAULT_DB_TABLE_NAME.equals(tableName)) {
            return;
        }

        // 确保对应的表是存在的
        if (mMemoryCache.get(tableName) != null) {
            // 更新表中的缓存
            HashMap<String, String> keyValuePair = mDao.queryAll(tableName);
            if (keyValuePair == null) {
                keyValuePair = new HashMap<String, String>();
            }
            synchronized (mModifiedLock) {
                // Replaces the whole cached map, so values put since the last commit vanish from
                // reads, though their pending entries in mModified stay and are still written
                // later.
                mMemoryCache.put(tableName, keyValuePair);
            }
        }
    }

    /**
     * Ensures the table first, then dispatches on "cmd": 0 stores "value" of "type" and returns
     * null, 1 returns a bundle holding only "value", 2 removes "key" and returns the request
     * bundle. Calls over 1000 ms are recorded as "CoreIPCDur".
     */
    @Override
    public Bundle handleBusiness(Bundle bundle, BusinessContext context) {
        long startGetTime = System.currentTimeMillis();
        int cmd = bundle.getInt("cmd");
        String tableName = bundle.getString("table_name");
        String name = bundle.getString("key");
        String type;
        // 进行数据库表的初始化
        initTable(tableName);
        switch (cmd) {
            case 0:
                String value = bundle.getString("value");
                type = bundle.getString("type");
                putValue(tableName, name, value, type);
                bundle = null;
                break;
            case 1:
                type = bundle.getString("type");
                value = getValue(tableName, name, type, bundle);
                // The request bundle is reused for the reply, and is cleared only after getValue
                // has read "default_value" from it.
                bundle.clear();
                bundle.putString("value", value);
                break;
            case 2:
                removeValue(tableName, name);
        }
        long spGetValueDur = System.currentTimeMillis() - startGetTime;
        if (spGetValueDur > 1000) {
            StatManager.getInstance().recordDuration("CoreIPCDur", spGetValueDur);
        }
        return bundle;
    }

    /**
     * Reads the cache first; on a miss, reads SharedPreferences with the caller's "default_value".
     * Example: int type, default 0, preference holding 5 gives "5", which is stored through
     * putValue in the main process so later reads hit the cache; a preference holding 0 gives "0",
     * equal to the default, so nothing is stored.
     */
    public String getValue(String tableName, String key, String type, Bundle clientInfo) {
        if (mMemoryCache.get(tableName) == null) {
            initTable(tableName);
        }
        // 尝试从缓存中读取值
        String value;
        synchronized (mModifiedLock) {
            HashMap<String, String> keyValuePair = mMemoryCache.get(tableName);
            value = keyValuePair != null ? keyValuePair.get(key) : null;
        }
        if (value == null) { // 没有在缓存中找到值，尝试从系统的SharedPreferences获取值
            long startGetValueTime = System.currentTimeMillis();
            value = getValueFromSp(tableName, key, type, clientInfo);
            String defaultValue = getDefaultValue(type, clientInfo);

            if (value != null) {
                if (!value.equals(defaultValue)) {
                    // 在主进程才存储
                    if (ProcessUtil.getInstance().isMainProcess()) {
                        putValue(tableName, key, value, type);
                    }
                }
            } else {
                // The preference read failed, so the caller's default is returned and not stored.
                value = defaultValue;
            }
            long spGetValueDur = System.currentTimeMillis() - startGetValueTime;
            // Slow fallback reads over 1000 ms are recorded as "SPGetValueDur".
            if (spGetValueDur > 1000) {
                StatManager.getInstance().recordDuration("SPGetValueDur", spGetValueDur);
            }
        }
        return value;
    }

    /**
     * 从系统的SharedPreferences中读取值，读取失败时返回null
     */
    private String getValueFromSp(String tableName, String key, String type, Bundle clientInfo) {
        // The type is compared with KeyValueStore constants, and any other type, including null,
        // is read as a string. An exception, such as a stored value of another type, leaves value
        // null so getValue falls back to the default.
        String value = null;
        // The "SPLASH" table reads its own preferences file; all other tables share
        // "BrivoViaClient".
        SharedPreferences sp = tableName.equals("SPLASH") ? getSharedPrefenences("SPLASH") : getPreferences();
        try {
            if (KeyValueStore.TYPE_INT.equals(type)) {
                // Numbers are formatted with String.valueOf, e.g. int 5 becomes "5", the same form
                // getDefaultValue uses.
                value = String.valueOf(sp.getInt(key, clientInfo.getInt("default_value")));
            } else if (KeyValueStore.TYPE_LONG.equals(type)) {
                value = String.valueOf(sp.getLong(key, clientInfo.getLong("default_value")));
            } else if (KeyValueStore.TYPE_FLOAT.equals(type)) {
                value = String.valueOf(sp.getFloat(key, clientInfo.getFloat("default_value")));
            } else if (KeyValueStore.TYPE_BOOLEAN.equals(type)) {
                value = String.valueOf(sp.getBoolean(key, clientInfo.getBoolean("default_value")));
            } else {
                value = sp.getString(key, clientInfo.getString("default_value"));
            }
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Formats the caller's "default_value" exactly as getValueFromSp does so the two can be
     * compared as strings; a missing default gives "0" for int, "false" for boolean and null for
     * string.
     */
    private String getDefaultValue(String type, Bundle clientInfo) {
        if (KeyValueStore.TYPE_INT.equals(type)) {
            return String.valueOf(clientInfo.getInt("default_value"));
        } else if (KeyValueStore.TYPE_LONG.equals(type)) {
            return String.valueOf(clientInfo.getLong("default_value"));
        } else if (KeyValueStore.TYPE_FLOAT.equals(type)) {
            return String.valueOf(clientInfo.getFloat("default_value"));
        } else if (KeyValueStore.TYPE_BOOLEAN.equals(type)) {
            return String.valueOf(clientInfo.getBoolean("default_value"));
        } else {
            return clientInfo.getString("default_value");
        }
    }

    /**
     * Requires initTable to have run for tableName, since both of its maps are read here without a
     * null check.
     */
    public void putValue(String tableName, String key, String value, String type) {
        synchronized (mModifiedLock) {
            mMemoryCache.get(tableName).put(key, value);
            // A later put for the same key replaces the earlier pending entry, so only the latest
            // value is written.
            mModified.get(tableName).put(key, new KeyValueEntry(key, value, type));
        }
        startCommitRunnable(tableName);
    }

    public void removeValue(String tableName, String key) {
        synchronized (mModifiedLock) {
            mMemoryCache.get(tableName).remove(key);
            // The null entry is the deletion marker that commitToDb turns into a delete.
            mModified.get(tableName).put(key, null);
        }
        startCommitRunnable(tableName);
    }

    private void startCommitRunnable(String tableName) {
        // The executor has a single thread, so submitted commits run one at a time in order.
        if (!mHasThreadRunning) {
            mHasThreadRunning = true;
            mSingleThreadExecutor.execute(new CommitRunnable(this));
        }
    }

    /**
     * Runs on the executor thread. The pending map is snapshotted under the lock: each inner map
     * is cloned into the copy and the live one cleared, so writers keep adding to empty live maps
     * while this thread writes the snapshot without holding the lock.
     */
    final void commitToDb() {
        if (ProcessUtil.getInstance().isPushProcess()) {
            StatLogger.getInstance().log("simple_data_storage", "commit to db in push process");
        }
        HashMap<String, HashMap<String, KeyValueEntry>> modified;

        synchronized(mModifiedLock) {
            modified = (HashMap<String, HashMap<String, KeyValueEntry>>)mModified.clone();
            Set<Map.Entry<String, HashMap<String, KeyValueEntry>>> entries = modified.entrySet();
            for (Map.Entry<String, HashMap<String, KeyValueEntry>> e : entries) {
                HashMap<String, KeyValueEntry> value = e.getValue();
                modified.put(e.getKey(), (HashMap<String, KeyValueEntry>)value.clone());
                value.clear();
            }
        }

        Set<String> tableNames = modified.keySet();
        for (String tableName : tableNames) {
            HashMap<String, KeyValueEntry> t = modified.get(tableName);
            if (t == null || t.size() == 0) {
                continue;
            }

            List<KeyValueEntry> putValues = new ArrayList<KeyValueEntry>(modified.size());
            List<String> deleteKeys = new ArrayList<String>();

            Set<Map.Entry<String, KeyValueEntry>> entries = t.entrySet();
            for (Map.Entry<String, KeyValueEntry> e : entries) {
                // A null entry was recorded by removeValue.
                if (e.getValue() == null) { // 删除记录
                    deleteKeys.add(e.getKey());
                } else{
                    putValues.add(new KeyValueEntry(e.getKey(), e.getValue().value, e.getValue().type));
                }
            }
            
            if (putValues.size() > 0) {
                // On failure, entries are put back at most once per 200 ms across all tables.
                // Example: failing at t=1000 with the last retry at 700 re-queues them and sets
                // mLastRetryTime to 1000; failing again at t=1100 drops them. Re-queued entries
                // wait for the next commit run.
                if (!mDao.insertOrUpdate(tableName, putValues)) {
                    long time = System.currentTimeMillis();
                    if (time - mLastRetryTime > MAX_RETRY_GAP) {
                        mLastRetryTime = time;
                        synchronized (mModifiedLock) {
                            // 只重新加入期间没有被再次修改的记录，避免覆盖更新的值
                            for (KeyValueEntry e : putValues) {
                                // Keys changed again since the snapshot keep their newer pending
                                // entry.
                                if (!mModified.get(tableName).containsKey(e.key)) {
                                    mModified.get(tableName).put(e.key, e);
                                }
                            }
                        }
                    }
                }
            }
            if (deleteKeys.size() > 0) {
                // Deletes follow the same retry rule and are put back as null markers.
                if (!mDao.delete(tableName, deleteKeys)) {
                    long time = System.currentTimeMillis();
                    if (time - mLastRetryTime > MAX_RETRY_GAP) {
                        mLastRetryTime = time;
                        synchronized (mModifiedLock) {
                            for (String k : deleteKeys) {
                                if (!mModified.get(tableName).containsKey(k)) {
                                    mModified.get(tableName).put(k, null);
                                }
                            }
                        }
                    }
                }
            }
            
        }
    }
    
    /**
     * Reads straight from the database, so cached values not yet committed are not included.
     */
    public HashMap<String, String> getAll(String tableName) {
        return mDao.queryAll(tableName);
    }

    /**
     * Not cached and not wrapped, unlike getPreferences; MODE_MULTI_PROCESS from Honeycomb on lets
     * it see writes from other processes.
     */
    public SharedPreferences getSharedPrefenences(String name) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? BrivoViaClientApplication.getContext().getSharedPreferences(name,
                Context.MODE_MULTI_PROCESS) : BrivoViaClientApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        // Built once, wrapped in SafeSharedPreferences and kept in the static field for later
        // calls.
        if (mSharePref == null) {
            final int preSharePrefMode = Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
            SharedPreferences pre = BrivoViaClientApplication.getContext().getSharedPreferences("BrivoViaClient",
                    preSharePrefMode);
            return mSharePref = new SafeSharedPreferences(pre);
        }
        return mSharePref;
    }

}
