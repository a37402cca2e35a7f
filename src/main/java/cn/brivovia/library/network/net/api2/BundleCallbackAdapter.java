/*
 * Turns RequestListener2 events into BundleCallback calls. A finished bundle whose "code" is
 * 2000000 goes whole to onSuccess, and any other code becomes onError with that code, type -1 and
 * the bundle's "msg" text. A transport error passes netCode, errorType and message through.
 */
package cn.brivovia.library.network.net.api2;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class BundleCallbackAdapter implements RequestManager.RequestListener2 {

    final cn.brivovia.library.network.net.api2.BaseNetRequest owner;
    final cn.brivovia.library.network.net.api2.BaseNetRequest.BundleCallback callback;

    BundleCallbackAdapter(cn.brivovia.library.network.net.api2.BaseNetRequest owner, cn.brivovia.library.network.net.api2.BaseNetRequest.BundleCallback rc) {
        this.owner = owner;
        this.callback = rc;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // getLong returns 0 for a missing "code", so such a bundle goes to onError with code 0.
        long code = bundle.getLong("code");
        if (code == 2000000L) {
            callback.onSuccess(bundle);
        } else {
            String errMsg = bundle.getString("msg");
            callback.onError(request, code, -1, errMsg);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int netCode, int errorType, String message) {
        callback.onError(request, netCode, errorType, message);
    }
}
