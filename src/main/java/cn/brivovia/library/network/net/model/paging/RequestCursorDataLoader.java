/*
 * Loads cursor-paged list data in the background, choosing between a cache and the network.
 * refresh and nextPage each take a page index from the shared PageCursorPaging, turn it into
 * TaskParams, and then on a TaskRunner worker look up an ICache built from those params. If no
 * cache is available they fall back to a PageCursorTask network request. Every result goes through
 * processData before callback.onSuccess, so the paging cursor moves first. Cache hits are
 * delivered through TaskRunner.post, and cache writes after network loads go through one static
 * queue that every loader instance shares.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.brivovia.library.task.ThrottledExecutor;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.base.Preconditions;

import java.util.ArrayList;

public class RequestCursorDataLoader<T> implements ICursorPagingCallback<T, Bundle> {
    private static final String TAG = "RequestCursorDataLoader";

    /**
     * Static, so cache writes from every loader instance go through this one executor rather than
     * through the request callback.
     */
    private static ThrottledExecutor mQueue = new ThrottledExecutor(8);

    /**
     * 分页任务
     */
    private PageCursorPaging mPage;

    public RequestCursorDataLoader(@NonNull final TaskParams params) {
        mPage = new PageCursorPaging(params);
    }

    /**
     * Every other method reads the paging state through this getter, so a null mPage is replaced
     * with a default PageCursorPaging instead of failing.
     */
    @Override
    public PageCursorPaging getPageCursorPaging() {
        if (mPage == null) {
            mPage = new PageCursorPaging();
        }
        return mPage;
    }

    @Override
    public void refresh(final ListDataCallback<T, Bundle> callback, final boolean force) {
        Preconditions.checkNotNull(callback);
        // The index and params are fixed on the caller's thread before the task runs, so the
        // worker and all callbacks below use the same params object.
        final String pageIndex = getPageCursorPaging().firstPageIndex();
        final TaskParams params = getPageCursorPaging().setupTaskPageParams(pageIndex);
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // getCache creates a new ICache on each call and returns null when no cache class
                // is set or it cannot be instantiated, which sends the request down the no-cache
                // branch.
                final ICache mCacheUtility = params.getCache();
                if (isSupportCache(mCacheUtility)) {
                    final ICache.Cache cache = mCacheUtility.findCacheData(params, params.getClazz());
                    // The network is used when forced, when nothing is cached, or when the cache
                    // is expired; only a fresh cache entry is delivered directly.
                    if (force || cache == null || cache.expired()) {
                        // 从网络请求数据，并更新
                        loadDataFromNetAndRefreshData(callback, params, mCacheUtility);
                    } else {
                        // 获取缓存数据（当前有数据，则直接更新列表）
                        getPageCursorPaging().processData(cache.getT());
                        // The data is processed on the worker, but the callback is handed to
                        // TaskRunner.post; the is_fetch_cache flag lets callers tell this cached
                        // delivery apart from a network result.
                        TaskRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("is_fetch_cache", true);

                                callback.onSuccess((T) cache.getT(), bundle);
                            }
                        });
                    }
                } else {
                    // 不支持缓存，从网络获取数据
                    fetchNetworkData(callback, params);
                }
            }
        });
    }

    @Override
    public void nextPage(final ListDataCallback<T, Bundle> callback) {
        Preconditions.checkNotNull(callback);
        // Unlike refresh, nextPage has no force flag, and isHasCacheData only checks for null, so
        // any cached entry for this page is used, expired or not.
        final String pageIndex = getPageCursorPaging().nextPageIndex();
        final TaskParams params = getPageCursorPaging().setupTaskPageParams(pageIndex);

        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final ICache mCacheUtility = params.getCache();
                if (isSupportCache(mCacheUtility)) {
                    final ICache.Cache cache = mCacheUtility.findCacheData(params, params.getClazz());
                    if (isHasCacheData(cache)) {
                        // 获取缓存数据
                        getPageCursorPaging().processData(cache.getT());
                        TaskRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                // An empty Bundle is passed here, so is_fetch_cache is absent for
                                // next-page cache hits.
                                callback.onSuccess((T) cache.getT(), new Bundle());
                            }
                        });
                    } else {
                        // 缓存不存在
                        loadDataFromNetAndCacheData(callback, params, mCacheUtility);
                    }
                } else {
                    // 不支持缓存
                    fetchNetworkData(callback, params);
                }
            }
        });
    }

    @Override
    public void prePage(final ListDataCallback<T, Bundle> callback) {

    }

    /**
     * 从网络游标加载数据，使用网络最新数据替换原数据
     *
     * @param callback request callback
     */
    private void fetchNetworkData(final ListDataCallback<T, Bundle> callback,
                                  final TaskParams params) {
        // Used when no cache exists: nothing is written back, and the whole response Bundle goes
        // to the caller.
        PageCursorTask cursorTask = new PageCursorTask(params);
        cursorTask.execute(new BrivoViaRequestTask.ResponseBundleCallback() {

            @Override
            public void onFinish(Request request, Bundle resultData) {
                // The raw list is cast unchecked to T; if the response has no key_bundle_result,
                // null reaches both processData and onSuccess.
                ArrayList listObjects = resultData.getParcelableArrayList("key_bundle_result");
                getPageCursorPaging().processData(listObjects);

                callback.onSuccess((T) listObjects, resultData);
            }

            @Override
            public void onError(Request request, long errorCode, int subCode, String errorMsg) {
                callback.onFailure(String.valueOf(errorCode), errorMsg);
            }
        });
    }

    /**
     * 从网络游标加载数据(使用新数据替换)，并更新缓存
     *
     * @param callback request callback
     * @param params   page params
     */
    private void loadDataFromNetAndRefreshData(final ListDataCallback<T, Bundle> callback,
                                               final TaskParams params, final ICache cacheUtility) {
        // Network half of refresh. The cached entry for these params is replaced with the fresh
        // list, and the callback fires without waiting for that write.
        PageCursorTask cursorTask = new PageCursorTask(params);
        cursorTask.execute(new BrivoViaRequestTask.ResponseBundleCallback() {
            @Override
            public void onFinish(Request request, Bundle resultData) {
                final ArrayList objs = resultData.getParcelableArrayList("key_bundle_result");
                getPageCursorPaging().processData(objs);
                // The cache is written only when a list came back, so a response without
                // key_bundle_result leaves the old entry in place.
                if (cacheUtility != null && objs != null) {
                    mQueue.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Removing before adding leaves only the fresh first page stored under
                            // these params, replacing the expired or forced-over entry.
                            cacheUtility.removeCache(params);
                            cacheUtility.addCacheData(params, objs);
                        }
                    });
                }

                callback.onSuccess((T) objs, resultData);
            }

            @Override
            public void onError(Request request, long errorCode, int subCode, String errorMsg) {
                callback.onFailure(String.valueOf(errorCode), errorMsg);
            }
        });
    }

    /**
     * 获取网络游标数据，并缓存
     *
     * @param callback request callback
     */
    private void loadDataFromNetAndCacheData(final ListDataCallback<T, Bundle> callback,
                                             final TaskParams params, final ICache cacheUtility) {
        // Reached from nextPage only when no cache entry was found, so the list is added without
        // removing anything first.
        PageCursorTask cursorTask = new PageCursorTask(params);
        cursorTask.execute(new BrivoViaRequestTask.ResponseBundleCallback() {
            @Override
            public void onFinish(Request request, Bundle resultData) {
                final ArrayList objs = resultData.getParcelableArrayList("key_bundle_result");
                getPageCursorPaging().processData(objs);
                if (cacheUtility != null && objs != null) {
                    mQueue.execute(new Runnable() {
                        @Override
                        public void run() {
                            cacheUtility.addCacheData(params, objs);
                        }
                    });
                }

                // The caller gets an empty Bundle here rather than resultData, unlike the refresh
                // path.
                callback.onSuccess((T) objs, new Bundle());
            }

            @Override
            public void onError(Request request, long errorCode, int subCode, String errorMsg) {
                callback.onFailure(String.valueOf(errorCode), errorMsg);
            }
        });
    }

    /**
     * The hash depends only on the paging state, so two loaders with equal paging state hash
     * alike.
     */
    @Override
    public int hashCode() {
        return getPageCursorPaging().hashCode();
    }

    @Override
    public String key() {
        return getPageCursorPaging().key();
    }

    private boolean isHasCacheData(ICache.Cache<T> cache) {
        return cache != null ? true : false;
    }

    private boolean isSupportCache(ICache cacheUtility) {
        return cacheUtility != null ? true : false;
    }
}
