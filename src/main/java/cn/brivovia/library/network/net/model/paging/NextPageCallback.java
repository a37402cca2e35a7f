/*
 * Completes a next-page request made while a PageCache is configured. On success it writes the
 * list into the loader's data source, and it queues a NextPageCacheTask on the shared
 * CursorDataLoader executor when both the holder and the list are present. It then calls the
 * listener with the list and a new empty Bundle, so no response extras reach it. Failures forward
 * the code as an int with the message.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;

import java.util.ArrayList;

final class NextPageCallback implements BaseNetRequest.BundleCallback {
    final CursorDataLoader outer;
    final PageCache cacheHolder;
    final PagingParams params;
    final PageListener callback;

    NextPageCallback(CursorDataLoader outer, PageCache cacheHolder, PagingParams params, PageListener callback) {
        this.outer = outer;
        this.cacheHolder = cacheHolder;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        ArrayList list = bundle.getParcelableArrayList("key_bundle_result");

        outer.getDataSource().setList(list);

        if (cacheHolder != null && list != null) {
            CursorDataLoader.cache.enqueue(new NextPageCacheTask(this, list), true);
        }

        callback.onLoaded(list, new Bundle());
    }

    @Override
    public final void onFailure(Request request, long code, int errorType, String msg) {
        callback.onFailure(Integer.parseInt(String.valueOf(code)), msg);
    }
}
