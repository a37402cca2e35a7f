/*
 * Handles a request made when no PageCache is configured. On success it stores the list read from
 * key_bundle_result in the loader's data source and passes that list on with the whole response
 * bundle as extras. On failure it forwards the code, narrowed to int through its decimal text,
 * together with the message.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;

import java.util.ArrayList;

final class FirstPageCallback implements BaseNetRequest.BundleCallback {
    final CursorDataLoader outer;
    final PageListener callback;

    FirstPageCallback(CursorDataLoader outer, PageListener callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        ArrayList list = bundle.getParcelableArrayList("key_bundle_result");

        outer.getDataSource().setList(list);
        callback.onLoaded(list, bundle);
    }

    @Override
    public final void onFailure(Request request, long code, int errorType, String msg) {
        callback.onFailure(Integer.parseInt(String.valueOf(code)), msg);
    }
}
