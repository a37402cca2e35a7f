/*
 * Keeps one shared, main-thread-only registry of the latest cached objects and of the observers
 * that want updates about them. Objects are grouped by the hash of their class, and within a group
 * they are matched by generalCacheKey. Observers are stored by that same key string alone.
 * addObjectObserver must run first for a class, because setObservableCache ignores classes that
 * have no group yet. setObservableCache notifies observers only when the new object replaces a
 * missing or differing cached one. forceNotifyCacheObservers notifies them unconditionally.
 */
package cn.brivovia.library.network.datadroid.cache;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全局Cache的Observer管控类
 */
public class GlobalCacheController {

    public interface CachedObjectObserver<T> {
        void onObjectUpdate(T target);
    }

    public interface CacheObservable {
        boolean compareWithCache(CacheObservable newObj);

        String generalCacheKey();
    }

    /**
     * Created on the first getInstance call, with no locking.
     */
    private static GlobalCacheController s_Instance;

    /**
     * Each list holds at most one object per generalCacheKey, because every add first checks it
     * with contains.
     */
    private SparseArray<List<CacheObservable>> mCachedObjs = new SparseArray<>();
    /**
     * Map.Key:CacheObservable.generalCacheKey()
     * <p/>
     * Map.Value:List<CachedObjectObserver>
     */
    private HashMap<String, List<CachedObjectObserver>> mObserverMap = new HashMap<>();

    public static GlobalCacheController getInstance() {
        if (s_Instance == null) {
            s_Instance = new GlobalCacheController();
        }
        return s_Instance;
    }

    private GlobalCacheController() {
    }

    public void addObjectObserver(@NonNull CacheObservable obj, @NonNull CachedObjectObserver observer) {
        assertRunOnUiThread();
        int classHashCode = obj.getClass().hashCode();
        List<CacheObservable> list = mCachedObjs.get(classHashCode);
        if (list == null) {
            list = new ArrayList<>();
            mCachedObjs.put(classHashCode, list);
        }

        // An object already cached under the same key is kept, not replaced. It stays the baseline
        // for later compareWithCache checks.
        CacheObservable objInCache = contains(obj, list);
        if (objInCache == null) {
            list.add(obj);
        }

        String generalKey = obj.generalCacheKey();
        List<CachedObjectObserver> observers = mObserverMap.get(generalKey);
        if (observers == null) {
            observers = new ArrayList<>();
            mObserverMap.put(generalKey, observers);
        }
        // Duplicate observers are detected with equals, so one observer added twice is notified
        // once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Nullable
    private CacheObservable contains(@NonNull CacheObservable targetObj, @NonNull List<CacheObservable> objs) {
        if (!objs.isEmpty()) {
            String generalKey = targetObj.generalCacheKey();
            for (CacheObservable element : objs) {
                if (element.generalCacheKey().equals(generalKey)) {
                    return element;
                }
            }
        }
        return null;
    }

    public void removeObjectObserver(@NonNull CacheObservable obj, @NonNull CachedObjectObserver observer) {
        assertRunOnUiThread();
        int classHashCode = obj.getClass().hashCode();
        List<CacheObservable> cachedObjs = mCachedObjs.get(classHashCode);
        if (cachedObjs != null) {
            // List.remove matches by equals, not by generalCacheKey. The observer list stays in
            // the map even when it becomes empty.
            cachedObjs.remove(obj);
        }

        String generalCacheKey = obj.generalCacheKey();
        if (mObserverMap.containsKey(generalCacheKey)) {
            List<CachedObjectObserver> observers = mObserverMap.get(generalCacheKey);
            if (observers != null) {
                observers.remove(observer);
            }
        }
    }

    public void setObservableCache(@NonNull CacheObservable obj) {
        assertRunOnUiThread();
        int classHashCode = obj.getClass().hashCode();
        List<CacheObservable> cachedObjs = mCachedObjs.get(classHashCode);
        // If the class has no list, hasChanged stays false and the call stores nothing and
        // notifies no one.
        boolean hasChanged = false;
        if (cachedObjs != null) {
            CacheObservable cachedObj = contains(obj, cachedObjs);
            if (cachedObj == null) {
                hasChanged = true;
                cachedObjs.add(obj);
            } else {
                // Example: A is cached under key "k" and B arrives with key "k". If
                // A.compareWithCache(B) is true, nothing happens. If it is false, A is dropped, B
                // is appended, and the observers of "k" receive B.
                if (!cachedObj.compareWithCache(obj)) {
                    hasChanged = true;
                    cachedObjs.remove(cachedObj);
                    cachedObjs.add(obj);
                }
            }
        }

        if (!hasChanged) {
            return;
        }
        forceNotifyCacheObservers(obj);
    }

    /**
     * Calls every observer registered under the object's key, in the order they were added,
     * whether or not the cache changed.
     */
    public void forceNotifyCacheObservers(@NonNull CacheObservable obj) {
        assertRunOnUiThread();
        String generalCacheKey = obj.generalCacheKey();
        if (mObserverMap.containsKey(generalCacheKey)) {
            List<CachedObjectObserver> observers = mObserverMap.get(generalCacheKey);
            if (observers != null) {
                for (int i = 0, size = observers.size(); i < size; i++) {
                    observers.get(i).onObjectUpdate(obj);
                }
            }
        }
    }

    private void assertRunOnUiThread() {
        // A thread without a Looper gets null here, so it fails the check as well.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalThreadStateException("can not invoke this method on non-ui-thread");
        }
    }
}
