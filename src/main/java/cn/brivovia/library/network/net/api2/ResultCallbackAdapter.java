/*
 * Turns RequestListener2 events into ResultCallback calls. Code 2000000 passes the Request and the
 * Parcelable under "key_bundle_result" to onSuccess, and any other code goes to onError with type
 * -1 and the "msg" text. A transport error passes netCode, errorType and message through.
 */
package cn.brivovia.library.network.net.api2;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class ResultCallbackAdapter implements RequestManager.RequestListener2 {

    final cn.brivovia.library.network.net.api2.BaseNetRequest owner;
    final cn.brivovia.library.network.net.api2.BaseNetRequest.ResultCallback callback;

    ResultCallbackAdapter(cn.brivovia.library.network.net.api2.BaseNetRequest owner, cn.brivovia.library.network.net.api2.BaseNetRequest.ResultCallback rc) {
        this.owner = owner;
        this.callback = rc;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // A missing "code" reads as 0 and is reported through onError.
        long code = bundle.getLong("code");
        if (code == 2000000L) {
            // getParcelable returns null for an absent key, so onSuccess can receive null.
            callback.onSuccess(request,
                    bundle.getParcelable("key_bundle_result"));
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
