/*
 * Runnable posted to the main thread by postToMainLooper that merges one Cacheable into the shared
 * DataCache. Entries are grouped per class hash code. Within a group the item is matched by
 * generalCacheKey: it is added when nothing matches and takes the place of the match when
 * compareWithCache returns false. Only such a change leads on to the observer lookup for the
 * item's key.
 */
package cn.brivovia.library.network.net.api2;

import cn.brivovia.library.network.datadroid.cache.DataCache;

import java.util.Iterator;
import java.util.List;

final class CacheUpdateTask implements Runnable {

    final cn.brivovia.library.network.net.api2.BaseNetRequest owner;
    final DataCache.Cacheable listener;

    CacheUpdateTask(cn.brivovia.library.network.net.api2.BaseNetRequest owner, DataCache.Cacheable l) {
        this.owner = owner;
        this.listener = l;
    }

    @Override
    public final void run() {
        // The singleton is created on first use with no lock; this task reaches it on the main
        // thread.
        if (DataCache.instance == null) {
            DataCache.instance = new DataCache();
        }
        DataCache cache = DataCache.instance;
        DataCache.Cacheable item = listener;
        DataCache.checkThread();
        int typeKey = item.getClass().hashCode();
        List<DataCache.Cacheable> cachedItems = cache.itemsByType.get(typeKey);
        boolean updated = false;
        // With no list for this class hash there is nowhere to add the item, so nothing is stored
        // and updated stays false.
        if (cachedItems != null) {
            // find the cached entry with the same cache key, if any
            DataCache.Cacheable existing = null;
            if (!cachedItems.isEmpty()) {
                String key = item.generalCacheKey();
                Iterator<DataCache.Cacheable> iterator = cachedItems.iterator();
                while (iterator.hasNext()) {
                    DataCache.Cacheable candidate = iterator.next();
                    if (candidate.generalCacheKey().equals(key)) {
                        existing = candidate;
                        break;
                    }
                }
            }
            // A match for which compareWithCache returns true leaves the list as it is, and
            // updated stays false.
            if (existing == null) {
                cachedItems.add(item);
                updated = true;
            } else if (!existing.compareWithCache(item)) {
                // Removing and then adding puts the replacement at the end of the list.
                cachedItems.remove(existing);
                cachedItems.add(item);
                updated = true;
            }
        }
        if (updated) {
            DataCache.checkThread();
            String key = item.generalCacheKey();
            if (cache.observersByKey.containsKey(key)) {
                List<Object> observers = cache.observersByKey.get(key);
                if (observers != null) {
                    int size = observers.size();
                    for (int index = 0; index < size; index++) {
                        observers.get(index);
                    }
                }
            }
        }
    }
}
