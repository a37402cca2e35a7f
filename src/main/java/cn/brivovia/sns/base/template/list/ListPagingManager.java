/*
 * Tracks paging requests for one list. It holds the current paging callback, issues first-page and
 * next-page requests on it, and keeps a set of keys for requests still in flight. Each request
 * carries a PagingCallback that checks, when the result arrives, whether it still belongs to the
 * accepted callback, and only then hands it to the presenter. The view is notified either way and
 * the key is released. Next-page requests are also deduplicated by comparing the callback's next
 * page index with the one last requested.
 */
package cn.brivovia.sns.base.template.list;

import android.os.Bundle;

import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.net.model.paging.ICursorPagingCallback;
import cn.brivovia.library.network.net.model.paging.IPagingCallBack;
import cn.brivovia.library.network.net.model.paging.PageDataLoader;
import cn.brivovia.library.network.net.model.paging.RequestCursorDataLoader;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 翻页加载管理器
 */
public class ListPagingManager<T, E extends BaseListAdapter<T>> {
    private IPagingCallBack pagingCallBack;
    /**
     * Key of the callback set through attachCallback; only results that match it reach the
     * adapter.
     */
    private String callbackKey;
    /**
     * Key of the callback whose first page was last applied. It is null until one is, and each
     * request captures it so that next-page results can be matched.
     */
    private String loadingKey;
    /**
     * Keys with a request in flight: each is added before its request and removed on every result
     * path.
     */
    private Set<String> runningKeys = new HashSet<>();
    private ListDataPresenter<T, E> presenter;
    /**
     * Page index, as a string, from the last request; null when the callback type gives none or
     * after a failed next page.
     */
    private String currentPageIndex;

    public ListPagingManager(ListDataPresenter<T, E> presenter) {
        this.presenter = presenter;
    }

    public void attachCallback(IPagingCallBack<List<T>, Bundle> pagingCallBack) {
        callbackKey = keyOf(pagingCallBack);
        setLoader(pagingCallBack);
    }

    public void setLoader(IPagingCallBack<List<T>, Bundle> pagingCallBack) {
        // Starts from the loader's first index, so switching loaders resets the paging position.
        this.currentPageIndex = firstPageIndex(pagingCallBack);
        this.pagingCallBack = pagingCallBack;
        NgLog.d("conio setLoader:" + keyOf(this.pagingCallBack));
    }

    public IPagingCallBack<List<T>, Bundle> getPagingCallBack() {
        return pagingCallBack;
    }

    public synchronized boolean hasRunning(boolean refresh) {
        // Having no callback counts as running, so callers skip their request.
        return null == pagingCallBack || checkRunning(pagingCallBack, refresh);
    }

    public void refresh(boolean replace) {
        if (null == pagingCallBack) {
            return;
        }
        String key = keyOf(pagingCallBack);

        NgLog.d("conio dorefresh:"+ key);
        // Marked before calling out, so a second refresh for the same key is refused until this
        // one answers.
        markRunning(key);
        setCurrentPageIndex(firstPageIndex(pagingCallBack));
        // The request carries the loading key as it is now; a later change to that key does not
        // affect this result's check.
        pagingCallBack.refresh(new PagingCallback(true, presenter, key, pagingCallBack, getLoadingKey(), this),
                replace);
    }

    public void loadNextPage() {
        if (null == pagingCallBack) {
            return;
        }
        String key = keyOf(pagingCallBack);
        markRunning(key);
        // Records the index about to be requested; checkRunning compares against it to block a
        // duplicate.
        setCurrentPageIndex(nextPageIndex(pagingCallBack));
        pagingCallBack.nextPage(new PagingCallback(false, presenter, key, pagingCallBack, getLoadingKey(), this));
    }

    private void markFinished(String key) {
        synchronized (runningKeys) {
            runningKeys.remove(key);
        }
    }

    private void markRunning(String key) {
        synchronized (runningKeys) {
            runningKeys.add(key);
        }
    }

    private boolean checkRunning(IPagingCallBack callBack, boolean refresh) {
        synchronized (runningKeys) {
            if (refresh) {
                return runningKeys.contains(keyOf(callBack));
            } else {
                // Next pages are blocked only after a first page for the attached callback has
                // been applied; before that this never reports running.
                if (null == loadingKey || !loadingKey.equals(getCallbackKey())) {
                    return false;
                }
                String nextpageIndex = nextPageIndex(callBack);
                // Example: after page "2" is requested, currentPageIndex is "2". While the loader
                // still reports "2" as next, further calls count as running; once it reports "3"
                // they pass. A null next index never blocks.
                boolean nextpage = (nextpageIndex != null) && (nextpageIndex.equals(currentPageIndex));
                NgLog.d("conio hasRunning nextpage:" + nextpage + " , nextpageIndex:"+ nextpageIndex
                        +" , currentPageIndex:"+ currentPageIndex);
                return nextpage;
            }
        }
    }

    /**
     * 获取下一页页码
     */
    private static String nextPageIndex(IPagingCallBack callBack) {
        // Cursor callbacks report their own string index and page-index loaders give a number
        // turned into text; any other type gives null, which disables the duplicate check.
        if (callBack instanceof ICursorPagingCallback) {
            return ((ICursorPagingCallback) callBack).getPageCursorPaging().nextPageIndex();
        }
        if (callBack instanceof PageDataLoader) {
            return String.valueOf(((PageDataLoader) callBack).getPageIndexPaging().nextPageIndex());
        }
        return null;
    }

    /**
     * 获取首页页码
     */
    private static String firstPageIndex(IPagingCallBack callBack) {
        // The first index comes only from a RequestCursorDataLoader or a PageDataLoader; any other
        // type yields null.
        if (callBack instanceof RequestCursorDataLoader) {
            return ((RequestCursorDataLoader) callBack).getPageCursorPaging().firstPageIndex();
        }
        if (callBack instanceof PageDataLoader) {
            return String.valueOf(((PageDataLoader) callBack).getPageIndexPaging().firstPageIndex());
        }
        return null;
    }

    private String getCallbackKey() {
        return callbackKey;
    }

    void syncLoadingKey() {
        // Marks the current callback as the one whose data is loaded.
        setLoadingKey(keyOf(pagingCallBack));
    }

    private void setLoadingKey(String key) {
        this.loadingKey = key;
    }

    private void setCurrentPageIndex(String pageIndex) {
        this.currentPageIndex = pageIndex;
    }

    /**
     * Used after a failed next page so that the same page can be requested again.
     */
    private void clearCurrentPageIndex() {
        this.currentPageIndex = null;
    }

    private String getLoadingKey() {
        return loadingKey;
    }

    /**
     * One per request. It captures whether the request is for a first page, the request key, and
     * the loading key at request time, which is kept in the field named pageIndex.
     */
    private static class PagingCallback<T, E extends BaseListAdapter<T>> implements ListDataCallback {
        private boolean replace = false;
        private String key;
        private String pageIndex;
        private IPagingCallBack callback;
        private ListPagingManager manager;
        private ListDataPresenter<T, E> presenter;

        public PagingCallback(boolean replace, ListDataPresenter presenter, String key, IPagingCallBack callBack,
                       String pageIndex, ListPagingManager manager) {
            this.replace = replace;
            this.presenter = presenter;
            this.key = key;
            this.callback = callBack;
            this.pageIndex = pageIndex;
            this.manager = manager;
        }

        @Override
        public void onSuccess(Object list, Object paging) {
            handleSuccess((List<T>) list, (Bundle) paging);
        }

        public void handleSuccess(List<T> list, Bundle paging) {
            // A result that arrives after the presenter was unbound only releases its key.
            if (presenter.getView() == null) {
                manager.markFinished(key);
                return;
            }
            String callbackKey = manager.getCallbackKey();

            NgLog.d("conio complete:【"+ callbackKey +"】 , 【"+ pageIndex + "】,【"+ key+"】");

            // A first page is applied only if it came from the attached callback, and its key then
            // becomes the loading key. A next page is applied only if the attached key still
            // equals the loading key captured at request time, so a next page requested before any
            // first page loaded captured null and is dropped.
            if (replace && key.equals(callbackKey)) {
                presenter.applyData(replace, list, paging);
                manager.setLoadingKey(key);
            } else if (!replace && callbackKey.equals(pageIndex)) {
                presenter.applyData(replace, list, paging);
            }

            // A result flagged as cache goes through the same filter above and is applied only once.
            if ((paging != null) && paging.containsKey("is_fetch_cache")) {
                NgLog.d("conio cache result:" + key);
            }

            ((ListDataView) presenter.getView()).onDataLoaded(list, paging, replace);
            // The view hears of every result, applied or not. The key is released last, so
            // hasRunning keeps refusing refreshes until the result is fully handled.
            manager.markFinished(key);
        }

        @Override
        public void onFailure(String code, String msg) {
            if (presenter.getView() == null) {
                manager.markFinished(key);
                return;
            }
            String callbackKey = manager.getCallbackKey();
            // Uses the same acceptance test as for success.
            if ((replace && key.equals(manager.getCallbackKey())) || (!replace && callbackKey.equals(pageIndex))) {
                presenter.applyFailure(replace, code, msg);
                if (!replace) {
                    // Clearing the stored index lets onLoadMore retry the failed page instead of
                    // treating it as still running.
                    manager.clearCurrentPageIndex();
                }
            }
            ((ListDataView) presenter.getView()).onDataFailed(code, msg);
            manager.markFinished(key);
        }
    }

    public static String keyOf(IPagingCallBack callBack) {
        // The default key is the callback's hash code as text, or "null" when there is no
        // callback. Cursor callbacks supply their own key instead, so two instances with the same
        // key share one running slot.
        String hasKey = String.valueOf((null != callBack) ? callBack.hashCode() : null);
        if (callBack instanceof ICursorPagingCallback) {
            hasKey = ((ICursorPagingCallback) callBack).key();
        }
        return hasKey;
    }
}
