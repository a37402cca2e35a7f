/*
 * Tracks paged requests for one presenter so duplicate or stale responses are filtered. setLoader
 * records the loader and its first page key, and loadNextPage marks the loader's key running,
 * records the page being asked for and sends a PageRequestCallback holding a snapshot of the keys.
 * When the response arrives, the callback forwards data or errors to the presenter only if its
 * keys still match the manager's, always informs the view, then frees the key. runningKeys is
 * guarded by locking the set itself, while hasPendingRequest locks the manager.
 */
package cn.brivovia.sns.base.template.list;

import android.os.Bundle;

import cn.brivovia.library.network.net.model.paging.CacheLoader;
import cn.brivovia.library.network.net.model.paging.CursorDataLoader;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.network.net.model.paging.PageLoader;
import cn.brivovia.library.network.net.model.paging.PagingSupport;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.list.BaseListAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PageRequestManager<T, E extends BaseListAdapter<T>> {

    /**
     * A null loader makes hasPendingRequest report busy, so no page loads.
     */
    public PageLoader pagingLoader;
    /**
     * Set to the request key of a refresh whose result was applied; each next-page callback takes
     * a copy of it.
     */
    public String nextPageKey;
    /**
     * Page key last asked for: the loader's initial key after setLoader, the next page's key once
     * loadNextPage runs, and null after a next-page failure that still matched.
     */
    String currentPageKey;
    String requestKey;
    ListDataPresenter<T, E> presenter;
    /**
     * Request keys with a call in flight; added by markRunning and removed by either callback.
     */
    private Set<String> runningKeys = new HashSet<String>();

    public PageRequestManager(ListDataPresenter<T, E> presenter) {
        this.presenter = presenter;
    }

    /**
     * Initial key: "" for a CursorDataLoader, "1" for a PagingSupport, null otherwise; runningKeys
     * is left as it is.
     */
    public final void setLoader(PageLoader<List<T>, Bundle> loader) {
        currentPageKey = getInitialPageKey(loader);
        pagingLoader = loader;
        StatLogger.debug("conio setLoader:" + getRequestKey(pagingLoader));
    }

    /**
     * get current request status of pagingLoader
     *
     * @return true: no loader is set or a request is pending, need to wait
     * false: idle
     */
    public final synchronized boolean hasPendingRequest(boolean refresh) {
        return pagingLoader == null || isRequestRunning(pagingLoader, refresh);
    }

    public final void loadNextPage() {
        if (pagingLoader != null) {
            final String key = PageRequestManager.getRequestKey(pagingLoader);

            // Marked before the request is sent, so a refresh check made while it runs finds the
            // key.
            markRunning(key);

            // Read before the request, so isRequestRunning can match it against the loader's next
            // page.
            currentPageKey = PageRequestManager.getNextPageKey(pagingLoader);
            pagingLoader.loadNextPage(new PageRequestCallback(false, presenter, key, pagingLoader, nextPageKey, this));
        }
    }

    /**
     * Per-request listener that keeps the request's keys, so a late response can be told apart
     * from a current one.
     */
    static final class PageRequestCallback<T, E extends BaseListAdapter<T>> implements PageListener {
        private boolean refresh = false;
        private String requestKey;
        private String nextPageKey;
        private ListDataPresenter<T, E> presenter;
        private PageLoader loader;
        private PageRequestManager owner;

        /**
         * A refresh result applies only when its key equals the manager's requestKey, and it then
         * becomes nextPageKey; a next-page result applies only when requestKey equals the copy of
         * nextPageKey. Example: a refresh for key "k" succeeds while requestKey is "k", so
         * nextPageKey becomes "k", and later pages apply while requestKey stays "k".
         */
        @Override
        public final void onSuccess(Object data, Object extra) {
            // Unchecked casts; other types from the loader throw ClassCastException.
            List<T> arrayList = (List<T>) data;
            Bundle ext = (Bundle) extra;

            String currentPageIndex = owner.requestKey;
            StatLogger.debug("conio complete:【" + currentPageIndex + "】 , 【" + nextPageKey + "】,【" + requestKey + "】");
            if (refresh && requestKey.equals(currentPageIndex)) {
                presenter.onDataLoaded(refresh, arrayList);
                owner.nextPageKey = requestKey;
            } else if (!refresh && currentPageIndex.equals(nextPageKey)) {
                presenter.onDataLoaded(refresh, arrayList);
            }

            presenter.view.onDataReceived(arrayList, ext, refresh);

            // Removed after the presenter and view calls, so the key counts as running while they
            // execute.
            synchronized (owner.runningKeys) {
                owner.runningKeys.remove(requestKey);
            }
        }

        public PageRequestCallback(boolean refresh1, ListDataPresenter<T, E> presenter, String requestKey1, PageLoader loader, String nextPageKey1, PageRequestManager requestManager) {
            refresh = refresh1;
            this.presenter = presenter;
            requestKey = requestKey1;
            this.loader = loader;
            nextPageKey = nextPageKey1;
            owner = requestManager;
        }

        /**
         * Uses the same currency test as onSuccess; a stale failure reaches only the view's
         * onErrorCode.
         */
        @Override
        public final void onFailure(int errCode, String errMsg) {

            String currentPageIndex = owner.requestKey;
            if ((refresh && requestKey.equals(currentPageIndex)) || (!refresh && currentPageIndex.equals(nextPageKey))) {
                presenter.notifyError(refresh, errCode, errMsg);
                if (!refresh) {
                    // Clearing the page key lets isRequestRunning stop matching, so the failed
                    // page can be asked for again.
                    owner.currentPageKey = null;
                }
            }

            presenter.view.onErrorCode(errCode);

            synchronized (owner.runningKeys) {
                owner.runningKeys.remove(requestKey);
            }
        }
    }

    void markRunning(String key) {

        synchronized (runningKeys) {
            runningKeys.add(key);
        }
    }

    /**
     * Refresh: busy while this loader's key is in runningKeys. Next page: busy only when
     * nextPageKey equals requestKey and the loader's next page equals the page last asked for.
     * Example: after asking for "2", a loader still reporting "2" returns true; once it reports
     * another page, false.
     */
    private boolean isRequestRunning(PageLoader loader, boolean refresh) {
        boolean result = false;
        synchronized (runningKeys) {
            // 如果是刷新操作，只需要同一个对象的刷新不重复发送即可
            if (refresh) {
                result = runningKeys.contains(PageRequestManager.getRequestKey(loader));
            } else {
                // 下一页操作，只需要前一页的加载完成
                if (nextPageKey != null && nextPageKey.equals(requestKey)) {
                    String nextpageIndex = PageRequestManager.getNextPageKey(loader);
                    if (nextpageIndex != null && nextpageIndex.equals(currentPageKey)) {
                        result = true;
                    }
                    StatLogger.debug("conio hasRunning nextpage:" + result + " , nextpageIndex:" + nextpageIndex + " , currentPageIndex:" + currentPageKey);
                }
            }
        }
        return result;
    }

    /**
     * CacheLoader is tested first, so a loader of both kinds takes its page state; other loaders
     * give null, which never counts a next page as running.
     */
    private static String getNextPageKey(PageLoader loader) {
        String nextPageIndex = null;
        if (loader instanceof CacheLoader) {
            nextPageIndex = ((CacheLoader) loader).getPageState().getNextPage();
        } else if (loader instanceof PagingSupport) {
            PagingSupport pagingSupport = (PagingSupport) loader;
            nextPageIndex = String.valueOf(pagingSupport.getHelper().getNextPage());
        }

        return nextPageIndex;
    }

    /**
     * CursorDataLoader is tested before PagingSupport, so a loader of both kinds starts at "".
     */
    static String getInitialPageKey(PageLoader loader) {

        String initialIndex = null;

        if (loader instanceof CursorDataLoader) {
            CursorDataLoader dataLoader = (CursorDataLoader) loader;
            dataLoader.getCursor();
            initialIndex = "";
        } else if (loader instanceof PagingSupport) {
            PagingSupport pagingSupport = (PagingSupport) loader;
            pagingSupport.getHelper();
            initialIndex = String.valueOf(1);
        }
        return initialIndex;
    }

    /**
     * A CacheLoader is keyed by its cache key; any other loader by its hash code as text, or
     * "null" when the loader is null.
     */
    public static String getRequestKey(PageLoader loader) {
        Integer loaderHashCode = null;
        if (loader != null) {
            loaderHashCode = loader.hashCode();
        }
        String string = String.valueOf(loaderHashCode);
        if (loader instanceof CacheLoader) {
            return ((CacheLoader) loader).getCacheKey();
        }
        return string;
    }
}
