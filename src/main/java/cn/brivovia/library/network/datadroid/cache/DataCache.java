package cn.brivovia.library.network.datadroid.cache;

import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shared cache of parsed results on the main thread: items grouped by their class, each
 * known by its cache key, and the observers registered for a key.
 */
public final class DataCache {
    public static DataCache instance;

    public final SparseArray<List<Cacheable>> itemsByType = new SparseArray<List<Cacheable>>();
    public final Map<String, List<Object>> observersByKey = new HashMap<String, List<Object>>();

    /**
     * The cache is only touched on the main thread.
     */
    public static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("DataCache must be used on the main thread");
        }
    }

    /**
     * A result that can be kept in the cache.
     */
    public interface Cacheable {
        /**
         * The key under which the item is cached.
         */
        String generalCacheKey();

        /**
         * True when the other item holds the same data as this one.
         */
        boolean compareWithCache(Cacheable other);
    }
}
