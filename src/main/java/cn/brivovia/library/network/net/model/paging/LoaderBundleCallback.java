/*
 * Adapts a PagingRequest result to a ResultCallback. On success it reads the single Parcelable
 * that PagingRequest stores under key_bundle_result and hands it to onSuccess. On failure it
 * passes the code, converted to int through its decimal text, along with the message.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;

final class LoaderBundleCallback implements BaseNetRequest.BundleCallback {
    final PagingLoader loader;
    final cn.brivovia.library.util.ResultCallback callback;

    LoaderBundleCallback(PagingLoader loader, cn.brivovia.library.util.ResultCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        Parcelable result = bundle.getParcelable("key_bundle_result");
        callback.onSuccess(result);
    }

    @Override
    public final void onFailure(Request request, long code, int errorType, String msg) {
        callback.onFailure(Integer.parseInt(String.valueOf(code)), msg);
    }
}
