/*
 * Stores typed values as strings under a table name, and routes each read, write and remove by the
 * process the code runs in. In the main process, requests go over IPC to SimpleDataExecutor while
 * the IPC manager is connected. While it is not connected, writes are held in an in-memory cache
 * and removes in a pending list, and the next connected put replays both. The core process calls
 * SimpleDataExecutor directly, and any other process keeps values only in this instance's cache.
 * The typed getters and putters convert to and from strings and fall back to the caller's default.
 */
package cn.brivovia.library.storage.simpledatastorage;

import cn.brivovia.library.storage.cache.CacheEntry2;
import android.os.Bundle;

import cn.brivovia.framework.ipc.IpcManager;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KeyValueStore
{
    /**
     * Type tags sent along with each value and key; they are the simple names of the Java types,
     * such as "int", "boolean" or "String".
     */
    public static final String TYPE_INT = int.class.getSimpleName();
    public static final String TYPE_LONG = long.class.getSimpleName();
    public static final String TYPE_FLOAT = float.class.getSimpleName();
    public static final String TYPE_BOOLEAN = boolean.class.getSimpleName();
    public static final String TYPE_STRING = String.class.getSimpleName();

    /**
     * Maps each key to its latest local write; in the main process it holds writes made while
     * disconnected and is emptied by the next connected put. Guarded by lock, as pendingKeys is.
     */
    private HashMap<String, CacheEntry2> cache = new HashMap<>();
    /**
     * Keys removed in the main process while disconnected, kept in order and with duplicates; a
     * key removed twice is replayed twice.
     */
    private List<String> pendingKeys = new ArrayList<>();
    private Object lock = new Object();
    public String tableName;
    private IpcManager ipcProxy;

    public KeyValueStore()
    {
        this("key_value_pair");
    }

    public KeyValueStore(String tableName)
    {
        this.tableName = tableName;
        // Outside the main process ipcProxy stays null; every use of it below is inside a
        // main-process branch.
        if (ProcessInfo.getInstance().isMainProcess())
        {
            ipcProxy = IpcManager.getInstance();
        }
    }

    public final String getString(String key, String defaultValue)
    {
        Bundle bundle = new Bundle();
        // The default travels in the bundle because getValue2 reuses this bundle as the IPC
        // request and passes it to SimpleDataExecutor.getValue.
        bundle.putString("default_value", defaultValue);
        String value = getValue2(key, TYPE_STRING, bundle);
        // A null from getValue2 covers a missing key, a remote reply without a value, and a
        // process outside main and core that has nothing cached.
        return value != null ? value : defaultValue;
    }

    public final int getInt(String key, int defaultValue)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("default_value", defaultValue);
        String value = getValue2(key, TYPE_INT, bundle);

        try
        {
            // A stored "42" yields 42, while "abc" makes Integer.valueOf throw
            // NumberFormatException, which is logged before the default is returned.
            return value != null ? Integer.valueOf(value) : defaultValue;
        }
        catch (Exception e)
        {
            StatLogger.error(e);
        }

        return defaultValue;
    }

    public final long getLong(String key, long defaultValue)
    {
        Bundle bundle = new Bundle();
        bundle.putLong("default_value", defaultValue);
        String value = getValue2(key, TYPE_LONG, bundle);

        try
        {
            // Same fallback as getInt; text outside the long range also throws and yields the
            // default.
            return value != null ? Long.valueOf(value) : defaultValue;
        }
        catch (Exception e)
        {
            StatLogger.error(e);
        }
        return defaultValue;
    }

    public final float getFloat(String key, float defaultValue)
    {
        Bundle bundle = new Bundle();
        bundle.putFloat("default_value", defaultValue);
        String value = getValue2(key, TYPE_FLOAT, bundle);
        try
        {
            return value != null ? Float.valueOf(value) : defaultValue;
        }
        catch (Exception e)
        {
            StatLogger.error(e);
        }
        return defaultValue;
    }

    public final boolean getBoolean(String key, boolean defaultValue)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("default_value", defaultValue);
        String value = getValue2(key, TYPE_BOOLEAN, bundle);
        try
        {
            // Boolean.valueOf never throws: only "true", in any letter case, gives true, so a
            // stored "yes" or "1" reads as false rather than as the default.
            return value != null ? Boolean.valueOf(value) : defaultValue;
        }
        catch (Exception e)
        {
            StatLogger.error(e);
        }
        return defaultValue;
    }

    public final void putInt(String key, int value)
    {
        // String.valueOf writes plain decimal text, which the matching getter parses back.
        put(key, String.valueOf(value), TYPE_INT);
    }

    public final void putLong(String key, long value)
    {
        put(key, String.valueOf(value), TYPE_LONG);
    }

    public final void putBoolean(String key, boolean value)
    {
        put(key, String.valueOf(value), TYPE_BOOLEAN);
    }

    public final void putString(String key, String value)
    {
        // put drops null values, so putString(key, null) neither stores nor removes anything.
        put(key, value, TYPE_STRING);
    }

    public final void remove(String key)
    {
        if (ProcessInfo.getInstance().isMainProcess())
        {
            // A connected remove drops any cached write and sends the remove at once; unlike put,
            // it does not replay the backlog.
            if (ipcProxy.isConnected())
            {
                synchronized (lock)
                {
                    cache.remove(key);
                }
                removeRemote(key);
            }
            else
            {
                synchronized (lock)
                {
                    cache.remove(key);
                    // The cache entry is dropped now so that reads in this process stop seeing it,
                    // and the key waits for the next connected put to reach the remote side.
                    pendingKeys.add(key);
                }
            }
        }
        else if (ProcessInfo.getInstance().isCoreProcess())
        {
            SimpleDataExecutor.getInstanceByStatic().removeValue(tableName, key);
        }
        else
        {
            // Outside the main and core processes a remove drops the key from the local cache.
            synchronized (lock)
            {
                cache.remove(key);
                pendingKeys.remove(key);
            }
        }

    }

    public final void put(String key, String value, String type)
    {
        // Nothing is stored or sent for a null value, in any process.
        if (value == null)
        {
            return;
        }
        if (ProcessInfo.getInstance().isMainProcess())
        {
            if (ipcProxy.isConnected())
            {
                // The backlog is replayed before the new value is sent, so an older cached write
                // for the same key cannot overwrite it remotely.
                // 连接可用后，把之前缓存的写入和删除一并同步过去
                HashMap<String, CacheEntry2> hashMap = null;
                ArrayList<String> arrayList = null;
                synchronized (lock)
                {
                    // The backlog is copied and cleared under the lock and sent after the lock is
                    // released, so no IPC call runs while lock is held and each entry is taken by
                    // a single flush.
                    if (cache.size() > 0)
                    {
                        hashMap = (HashMap<String, CacheEntry2>) cache.clone();
                        cache.clear();
                    }
                    if (!pendingKeys.isEmpty())
                    {
                        arrayList = new ArrayList<>(pendingKeys.size());
                        for (int i = 0; i < pendingKeys.size(); i++)
                        {
                            arrayList.add(pendingKeys.get(i));
                        }
                        pendingKeys.clear();
                    }
                }
                if (arrayList != null)
                {
                    // Pending removes are replayed before pending writes; a remove made offline
                    // drops any earlier cached write, so a later write survives.
                    for (String acArrayList : arrayList)
                    {
                        removeRemote(acArrayList);
                    }
                }
                if (hashMap != null)
                {
                    // HashMap order is unspecified, but each key appears at most once, so the
                    // order among these writes does not change the result.
                    for (Map.Entry<String, CacheEntry2> entry : hashMap.entrySet())
                    {
                        putRemote(entry.getKey(), entry.getValue().value, entry.getValue().type);
                    }
                }
                putRemote(key, value, type);
            }
            else
            {
                // Only the latest write per key is kept, because a later put to the same key
                // replaces the entry before any flush.
                synchronized (lock)
                {
                    cache.put(key, new CacheEntry2(key, value, type));
                }
            }
        }
        else if (ProcessInfo.getInstance().isCoreProcess())
        {
            SimpleDataExecutor.getInstanceByStatic().putValue(tableName, key, value, type);
        }
        else
        {
            synchronized (lock)
            {
                // Here the cache is the whole store, so values live only as long as this instance
                // and are not seen by other instances.
                cache.put(key, new CacheEntry2(key, value, type));
            }
        }

    }

    private void removeRemote(String key)
    {
        Bundle data = new Bundle();
        data.putString("table_name", this.tableName);
        data.putString("key", key);
        // Command codes used in this class: 2 for remove, 0 for put (putRemote) and 1 for read
        // (getValue2).
        data.putInt("cmd", 2);
        ipcProxy.executeBusiness(SimpleDataExecutor.class, null, data);
    }

    private void putRemote(String key, String value, String type)
    {
        Bundle data = new Bundle();
        data.putString("table_name", this.tableName);
        data.putString("key", key);
        data.putString("value", value);
        data.putString("type", type);
        data.putInt("cmd", 0);
        ipcProxy.executeBusiness(SimpleDataExecutor.class, null, data);
    }

    private String getValue2(String key, String type, Bundle bundle)
    {
        String value = null;
        if (ProcessInfo.getInstance().isMainProcess())
        {
            // Writes not yet flushed to the remote side are served from the cache first.
            value = getCached(key);
            // A cache miss while connected asks the remote side synchronously through
            // callBusiness.
            if (value == null && ipcProxy.isConnected())
            {
                long before = System.currentTimeMillis();
                bundle.putString("table_name", this.tableName);
                bundle.putString("key", key);
                bundle.putString("type", type);
                bundle.putInt("cmd", 1);

                Bundle result = ipcProxy.callBusiness(SimpleDataExecutor.class, bundle);
                if (result != null)
                {
                    value = result.getString("value");
                }
                // After a missing value, the cache and then the in-process executor are tried only
                // when the reply exists and sets ipc_error; a plain miss or a null reply returns
                // null, so the caller's default applies.
                if (value == null)
                {
                    if (result != null && result.getBoolean("ipc_error", false))
                    {
                        value = getCached(key);
                        if (value == null)
                        {
                            value = SimpleDataExecutor.getInstanceByStatic().getValue(tableName, key, type, bundle);
                        }
                    }
                }
            }
            else
            {
                // Reached on a cache hit or while disconnected; the repeated cache read returns
                // the same hit, and only a miss falls through to the local executor.
                long before = System.currentTimeMillis();
                value = getCached(key);
                if (value == null)
                {
                    value = SimpleDataExecutor.getInstanceByStatic().getValue(tableName, key, type, bundle);
                }
            }
        }
        else if (ProcessInfo.getInstance().isCoreProcess())
        {
            value = SimpleDataExecutor.getInstanceByStatic().getValue(tableName, key, type, bundle);
        }
        else
        {
            // Other processes read only this instance's cache.
            value = getCached(key);
        }
        return value;
    }

    /**
     * Returns the stored string, or null when the key has no entry.
     */
    private String getCached(String key)
    {
        synchronized (lock)
        {
            CacheEntry2 cacheEntry = cache.get(key);
            return cacheEntry != null ? cacheEntry.value : null;
        }

    }

    /**
     * These overloads only delegate, so every rule of the typed methods applies, including the
     * silent drop of a null String.
     */
    public final void put(String key, String value) {
        putString(key, value);
    }

    public final void put(String key, int value) {
        putInt(key, value);
    }

    public final void put(String key, long value) {
        putLong(key, value);
    }

    public final void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public final void putBool(String key, boolean value) {
        putBoolean(key, value);
    }

    public final long get(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public final boolean get(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public final String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }
}
