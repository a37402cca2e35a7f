/*
 * Gives subclasses a keyed, in-memory LRU cache over data that is loaded first from a persistence
 * layer and then from the network. requestModel is the entry point. It serves a memory hit at
 * once, otherwise reads the DataSource's local store on a background thread, and then calls
 * fetchModelInfo when a refresh is needed. The callbacks map is shared state: a key being present
 * means a request for it is in flight, and later callers only queue up. handleFetchResult compares
 * the fetched item with the cached one, and invokeCallbacks empties the queue, delivering every
 * result on the main thread. Observers registered per key are a separate channel, reached through
 * notifyObservers.
 */
package cn.brivovia.im.base.model;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 会话相关的缓存 Model 基类
 */
public abstract class AbsCacheModel<T> {

    /**
     * Maximum number of entries, not bytes, because the plain LruCache below counts each entry as
     * size one.
     */
    protected static final int DEFAULT_CACHE_SIZE = 64;

    /**
     * Optional. When it is null nothing ever expires, and isSame falls back to equals on the
     * fetched item.
     */
    protected CacheValidator validator;
    protected final String tag = getTag();
    /**
     * 缓存管理
     */
    protected final android.support.v4.util.LruCache<String, T> memCache;
    /**
     * Pending load callbacks per request key. A key stays here from its first addCallback until
     * invokeCallbacks removes it, and requestModel treats its presence as meaning a request is
     * already running.
     */
    protected final ConcurrentHashMap<String, List<LoadCallback<T>>> callbacks;
    /**
     * 观察者
     */
    protected Map<String, List<ResultCallback2<T>>> observers;
    /**
     * 请求时间，用于统计数据加载时长
     */
    protected Map<String, Long> requestTimes;
    /**
     * 空的回调，作为默认参数，避免空判断
     */
    private LoadCallback<T> emptyCallback = new LoadCallback<T>() {

        @Override
        public void onLoaded(@Nullable T t) {

        }

        @Override
        public void onUpdated(@Nullable T t) {

        }
    };

    /**
     * All three maps are concurrent because they are touched from background fetch threads as well
     * as the main thread.
     */
    protected AbsCacheModel(int cacheSize) {
        memCache = new android.support.v4.util.LruCache<>(cacheSize);
        callbacks = new ConcurrentHashMap<>();
        observers = new ConcurrentHashMap<>();

        requestTimes = new ConcurrentHashMap<>();
    }

    protected AbsCacheModel() {
        this(DEFAULT_CACHE_SIZE);
    }

    public void setValidator(CacheValidator validator) {
        this.validator = validator;
    }

    /**
     * Returns false when no validator is set, so without one only forceReq or a cache miss can
     * trigger a network fetch.
     */
    protected boolean isExpired(T data) {
        return validator != null && validator.isExpired(data);
    }

    /**
     * 添加数据更新的观察者
     *
     * @param key      数据请求key
     * @param observer 数据更新回调
     */
    public void addObserver(String key, ResultCallback2<T> observer) {
        // Duplicate registrations of the same observer under one key are ignored by the contains
        // check.
        List<ResultCallback2<T>> callbackList = observers.get(key);
        if (callbackList == null) {
            callbackList = Collections.synchronizedList(new ArrayList<ResultCallback2<T>>());
            observers.put(key, callbackList);
        }
        if (!callbackList.contains(observer)) {
            callbackList.add(observer);
        }
    }

    /**
     * 移除数据剧新的回调
     *
     * @param key      数据请求key
     * @param observer 数据更新回调
     */
    public void removeObserver(String key, ResultCallback2<T> observer) {
        // Drops the key when its last observer leaves, so notifyObservers returns early for it and
        // a later addObserver creates a fresh list.
        List<ResultCallback2<T>> callbackList = observers.get(key);
        if (callbackList != null) {
            callbackList.remove(observer);
            if (callbackList.isEmpty()) {
                observers.remove(key);
            }
        }
    }

    /**
     * 通知通知数据发生变化
     */
    protected void notifyObservers(final String key, final T modelData) {
        // Always delivers on the UI thread, whatever thread calls this.
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<ResultCallback2<T>> callbackList = observers.get(key);
                if (callbackList == null) {
                    return;
                }
                // Iterating a copy lets an observer add or remove observers from inside onUpdate
                // without disturbing this loop.
                List<ResultCallback2<T>> snapshot = new ArrayList<>(callbackList);
                int count = snapshot.size();
                for (int i = 0; i < count; i++) {
                    ResultCallback2<T> callback = snapshot.get(i);
                    if (callback != null) {
                        log("notifyUpdateObserver > ModelInnerUpdateListener > reqKey > %s callback > %s", key, callback.toString());
                        callback.onUpdate(modelData);
                    }
                }
            }
        });
    }

    /**
     * 加载数据，先查内存缓存，再查持久化层，必要时请求网络
     *
     * @param dataSource       数据来源
     * @param forceReq         是否需要请求网络获取最新的消息
     * @param resolvedCallback 加载回调，可为空
     */
    protected final void requestModel(@NonNull final DataSource<T> dataSource, final boolean forceReq, @Nullable LoadCallback<T> resolvedCallback) {
        // A null source or an empty key makes the request a silent no-op, and the callback is
        // never called.
        if (dataSource == null) {
            return;
        }
        final String key = dataSource.getKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // 未传回调时使用空回调
        final LoadCallback<T> resolvedCallback2 = resolvedCallback == null ? emptyCallback : resolvedCallback;
        // Every null callback is replaced by the same emptyCallback instance. Such callers
        // therefore share one timing entry, and addCallback's contains check stores them as a
        // single entry per key.
        requestTimes.put(key + resolvedCallback2.hashCode(), System.currentTimeMillis());

        // Local-only sources are loaded from the persistence layer and never touch the cache or
        // the network.
        if (dataSource.isLocalOnly()) {
            // This path bypasses memCache and the callbacks map, so concurrent local-only requests
            // for one key each run their own load. The result is always delivered with isUpdate
            // false.
            TaskRunner.runInBackground(new Runnable() {
                @Override
                public void run() {
                    invokeCallback(key, dataSource.loadFromModel(), false, resolvedCallback2);
                }
            });
            return;
        }
        // On a memory hit the caller gets the cached value straight away, and a refresh runs only
        // when it is forced or the value has expired.
        final T model = memCache.get(key);
        log("%s forceReq > %s mMemCache is null > %s", getTag(), forceReq, model == null);
        if (model != null) {
            log("loadModelInfo # hit memory cache by key: %s", key);
            invokeCallback(key, model, false, resolvedCallback2);
            // The network result for a memory hit is delivered as a second callback. This fetch
            // always passes forceReq true, even when it was triggered only by expiry.
            if (forceReq || isExpired(model)) {
                // inFlight is read before addCallback, because addCallback itself creates the key.
                // Reading it afterwards would make every hit look in flight and no fetch would
                // start.
                boolean inFlight = callbacks.containsKey(key);
                addCallback(key, resolvedCallback2);
                if (!inFlight) {
                    fetchModelInfo(dataSource, true);
                }
            }
            return;
        }
        // The caller only joins the queue here; it gets the result when the running request
        // reaches invokeCallbacks.
        if (callbacks.containsKey(key)) {
            // 请求正在进行时，则只添加监听，不进行额外请求操作
            log("loadModelInfo # last request still in process, wait > %s", key);
            addCallback(key, resolvedCallback2);
            return;
        }
        // 请求对应 key 的回调
        addCallback(key, resolvedCallback2);

        // The local read runs off the main thread, and the cache write and queue handling go back
        // to the UI thread.
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final T loaded = dataSource.loadFromModel();
                log("loadModelInfo # load data from model: %s", key);

                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // invokeCallbacks removes the whole queue for the key, so every waiter
                        // receives the local value and the request no longer counts as in flight.
                        if (loaded != null) {
                            // 返回 loaded 数据
                            invokeCallbacks(key, loaded, false);
                            // 更新到缓存
                            memCache.put(key, loaded);
                        }
                        // 若选择强制刷新，或 loaded 数据为 null，或 loaded 数据过期，则从网络获取数据
                        if (forceReq || loaded == null || isExpired(loaded)) {
                            // loaded 数据为 null，loaded 无效，或者 loaded 数据过期，需要继续更新
                            // 添加请求回调
                            addCallback(key, resolvedCallback2);
                            // Only this caller's callback was put back above, so callers that
                            // joined while the local read ran do not get the network result
                            // through a callback. When loaded was null the queue was never
                            // removed, that addCallback was a no-op, and all waiters stay queued
                            // for this fetch.
                            fetchModelInfo(dataSource, forceReq);
                        }
                    }
                });
            }
        });
    }


    /**
     * DataSource.fetch must call back exactly once, with null on failure. Until then the key stays
     * in callbacks, and every later requestModel for it only waits.
     */
    void fetchModelInfo(final DataSource<T> executor, boolean forceReq) {
        final String key = executor.getKey();
        log("fetchModelInfo # try fetch from executor: %s", key);
        executor.fetch(forceReq, new DataSource.FetchCallback<T>() {
            @Override
            public void onResult(@Nullable T entity) {
                log("fetchModelInfo # req %s -- onResult --> is null ? %s", key, entity == null);
                handleFetchResult(key, entity);
            }
        });
    }

    /**
     * 处理从网络获取到的结果
     *
     * @param key       数据请求key
     * @param fetchItem 获取到的数据
     */
    protected void handleFetchResult(String key, @Nullable T fetchItem) {
        // Example: the fetch fails and the cache holds X. fetchItem becomes X and isSame is true,
        // so the callbacks get X with isUpdate false. If X has expired, they get X with isUpdate
        // true and X is persisted again.
        if (fetchItem == null) {
            // 获取实体对象为空，也通知 model 去更新
            // 例如当网络加载失败，或者对应的实体已被删除
            fetchItem = memCache.get(key);
        }
        // Read again, and not reused from above, so the two items can be compared. When the fetch
        // returned null, both are the same cached object.
        T cacheItem = memCache.get(key);
        if (fetchItem != null && cacheItem != null) {
            // The arguments are passed as (fetched, cached), so a validator sees the new data as
            // originalData.
            boolean isSame = validator != null ? validator.isSame(fetchItem, cacheItem) : fetchItem.equals(cacheItem);
            boolean isExpired = isExpired(cacheItem);
            if (!isSame || isExpired) {
                // 两次数据不同，或者数据过期，则回调最新数据
                // 调用带有数据变更标识的回调方法
                invokeCallbacks(key, fetchItem, true);
                persistData(key, fetchItem);
            } else {
                // 和上次数据相同，不回调，只回调完成加载
                // 调用不带有数据变更标识的回调方法
                invokeCallbacks(key, fetchItem, false);
            }
        } else if (fetchItem != null && cacheItem == null) {
            // There is nothing to compare against, so the result counts as a plain load, not an
            // update, but is still handed to persistData. This method never writes memCache
            // itself.
            invokeCallbacks(key, fetchItem, false);
            persistData(key, fetchItem);
        } else {
            // 加载数据失败，回调 null
            invokeCallbacks(key, null, false);
        }
    }

    /**
     * 添加一个数据加载回调
     *
     * @param key      数据请求key
     * @param callback 数据加载回调
     */
    protected void addCallback(String key, @Nullable LoadCallback<T> callback) {
        // A null callback is ignored, and so is a callback already queued under the same key.
        // Calling this therefore marks the key as in flight.
        if (callback == null) {
            return;
        }
        List<LoadCallback<T>> callbackList = callbacks.get(key);
        if (callbackList == null) {
            callbackList = Collections.synchronizedList(new ArrayList<LoadCallback<T>>());
            callbacks.put(key, callbackList);
        }
        if (!callbackList.contains(callback)) {
            log("cacheCallbacks > add > reqKey %s > callback > %s", key, callback.toString());
            callbackList.add(callback);
        }
    }

    /**
     * 通知加载监听更新数据内容
     *
     * @param key     数据请求key
     * @param data     数据
     * @param isUpdate 是是更新数据
     */
    protected void invokeCallbacks(String key, @Nullable T data, boolean isUpdate) {
        log("invokeCallbacks > key %s", key);
        // remove takes the whole list atomically, so a second call for the same key finds nothing
        // and no callback runs twice.
        if (callbacks.containsKey(key)) {
            List<LoadCallback<T>> callbackList = callbacks.remove(key);
            if (callbackList != null) {
                int count = callbackList.size();
                log("invokeCallbacks > start loop callbacks: %d", count);
                for (int i = 0; i < count; i++) {
                    invokeCallback(key, data, isUpdate, callbackList.get(i));
                }
            }
        }
        log("invokeCallbacks > end > %s", key);
    }

    /**
     * 通知加载监听更新数据内容，保证在主线程回调
     *
     * @param key      数据请求key
     * @param data      数据
     * @param isUpdate 是否为更新数据
     * @param callback 数据加载回调
     */
    protected void invokeCallback(final String key, @Nullable final T data, final boolean isUpdate, final LoadCallback<T> callback) {
        // Callbacks always run on the main looper. Off the main thread they are posted, so they
        // run after this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dispatchCallback(key, data, isUpdate, callback);
                }
            });
        } else {
            dispatchCallback(key, data, isUpdate, callback);
        }
    }
    /**
     * isUpdate true is delivered as onLoaded, and false as onUpdated.
     */
    private void dispatchCallback(String key, @Nullable T data, boolean isUpdate, LoadCallback<T> callback) {
        if (callback != null) {
            removeRequestTime(key, data, callback);
            if (isUpdate) {
                log("invokeCallback > onDataUpdated > reqKey > %s callback > %s", key, callback.toString());
                callback.onLoaded(data);
            } else {
                log("invokeCallback > onDataLoaded > reqKey > %s callback > %s", key, callback.toString());
                callback.onUpdated(data);
            }
        }
    }

    /**
     * Null data leaves the timing entry in requestTimes, so a failed load keeps its start time
     * until a later non-null delivery to the same key and callback.
     */
    private void removeRequestTime(final String key, T data, final LoadCallback<T> callback) {
        if (callback == null || TextUtils.isEmpty(key) || data == null) {
            return;
        }
        String reqKey = key + callback.hashCode();
        if (requestTimes.containsKey(reqKey)) {
            long endTime = System.currentTimeMillis();
            long startTime = requestTimes.get(reqKey);
            requestTimes.remove(reqKey);
        }
    }

    protected void log(String s, Object... args) {
        NgLog.d(s, args);
    }

    /**
     * Called after a successful fetch that is new, changed or expired, with the same key as the
     * request.
     */
    protected abstract void persistData(String reqKey, Object entity);

    protected String getTag() {
        return "AbsCacheModel";
    }

    /**
     * 缓存的数量
     */
    protected abstract int getCacheSize();

    /**
     * Describes one request: its cache key, whether it is local only, how to read persistence and
     * how to fetch. The key must be non-empty or requestModel ignores the request.
     */
    protected abstract static class DataSource<Item> {
        /**
         * 请求对应的key
         */
        protected abstract String getKey();

        /**
         * 是否只是查询本地数据没有网络请求
         *
         * @return true = 无网络请求
         */
        protected abstract boolean isLocalOnly();

        /**
         * 从数据持久化层中加载
         */
        protected abstract Item loadFromModel();

        /**
         * 从网络加载数据
         *
         * @param forceReq 是否需要请求网络获取最新的消息
         * @param callback 成功加载回调
         */
        protected abstract void fetch(boolean forceReq, @NonNull FetchCallback<Item> callback);

        /**
         * Passed to fetch by fetchModelInfo. Its single onResult call is what finally releases the
         * queued callbacks for the key.
         */
        protected interface FetchCallback<Item> {
            /**
             * 数据加载成功回调
             *
             * @param entity 返回的数据，可能为 null
             */
            void onResult(@Nullable Item entity);
        }
    }
}
