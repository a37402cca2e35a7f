/*
 * Adapts a PageLoader to the presenter's paging interface. Each call wraps the presenter's
 * ListDataCallback in a fresh Listener. That Listener passes success through unchanged and turns
 * the int failure code into a string. The only state kept here is the source, so any paging
 * position must live in the loader.
 */
package cn.brivovia.sns.base.template.list;

import android.os.Bundle;

import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.net.model.paging.IPagingCallBack;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.network.net.model.paging.PageLoader;

import java.util.List;

/**
 * A page source (PageLoader) as the presenter's paging callback: refresh loads its first page,
 * nextPage its next one; a page source has no previous page.
 */
final class PageSourcePaging<T> implements IPagingCallBack<List<T>, Bundle> {
    private final PageLoader<List<T>, Bundle> source;

    PageSourcePaging(PageLoader<List<T>, Bundle> source) {
        this.source = source;
    }

    @Override
    public void prePage(ListDataCallback<List<T>, Bundle> callback) {
        // Fails at once with an empty code, so a request for an earlier page never reaches the
        // source.
        callback.onFailure("", "no previous page");
    }

    @Override
    public void nextPage(ListDataCallback<List<T>, Bundle> callback) {
        // A new Listener is made for each request, so a late reply can only reach the callback it
        // was made for.
        source.loadNextPage(new Listener<T>(callback));
    }

    @Override
    public void refresh(ListDataCallback<List<T>, Bundle> callback, boolean forceRefresh) {
        // forceRefresh is handed to the loader unchanged.
        source.loadFirstPage(new Listener<T>(callback), forceRefresh);
    }

    private static final class Listener<T> implements PageListener<List<T>, Bundle> {
        private final ListDataCallback<List<T>, Bundle> callback;

        Listener(ListDataCallback<List<T>, Bundle> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(List<T> data, Bundle extra) {
            callback.onSuccess(data, extra);
        }

        @Override
        public void onFailure(int code, String message) {
            // For example, failure code 404 reaches the callback as "404".
            callback.onFailure(String.valueOf(code), message);
        }
    }
}
