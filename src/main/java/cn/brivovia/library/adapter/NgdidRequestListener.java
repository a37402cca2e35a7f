/*
 * Receives the outcome of the NGDID request started by DeviceIdAdapter.requestNgdid. It forwards
 * the outcome to the caller's listener when one was given. Each outcome is also recorded twice:
 * through StatManager and as a WaValueEvent sent under "forced". Duration is finish time minus the
 * start time passed in, in milliseconds.
 */
package cn.brivovia.library.adapter;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.ngdid.NgdidManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.stat.wa.WaValueEvent;

final class NgdidRequestListener implements RequestManager.b {
    final NgdidManager.NgdidResultListener callback;
    final DeviceIdAdapter owner;
    final long startTime;

    NgdidRequestListener(DeviceIdAdapter deviceIdAdapter, NgdidManager.NgdidResultListener ngdidResultListener, long startTime) {
        this.owner = deviceIdAdapter;
        this.callback = ngdidResultListener;
        this.startTime = startTime;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // A null bundle produces no callback and no stats at all.
        if (bundle != null) {
            // Null if the bundle has no "ngdid" entry; it is still passed on and recorded.
            String ngdid = bundle.getString("ngdid");
            if (this.callback != null) {
                this.callback.onSuccess(ngdid);
            }
            long currentTimeMillis = System.currentTimeMillis();
            // For example, start 1000 and finish 1250 give Duration "250".
            long duration = currentTimeMillis - this.startTime;
            StatManager.getInstance().recordWithThree("NGDIDGenerator", ngdid, String.valueOf(currentTimeMillis), String.valueOf(duration));
            WaValueEvent create = WaValueEvent.create("NGDIDGenerator");
            create.addParam("NGDID", ngdid);
            create.addParam("CreateTime", String.valueOf(currentTimeMillis));
            create.addParam("Duration", String.valueOf(duration));
            WaStatUtils.sendLegacyEvent("forced", create);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int connectionStatusCode, int extra, String resultMsg) {
        if (this.callback != null) {
            this.callback.onError(connectionStatusCode, extra, resultMsg);
        }
        long currentTimeMillis = System.currentTimeMillis();
        long duration = currentTimeMillis - this.startTime;
        // The StatManager record carries status, extra and message but no timing. Only the WA
        // event has CreateTime and Duration.
        StatManager.getInstance().recordWithThree("NGDIDGeneratorError", String.valueOf(connectionStatusCode), String.valueOf(extra), resultMsg);
        WaValueEvent create = WaValueEvent.create("NGDIDGeneratorError");
        create.addParam("Status", String.valueOf(connectionStatusCode));
        create.addParam("Error", String.valueOf(extra));
        create.addParam("ErrorMsg", resultMsg);
        create.addParam("CreateTime", String.valueOf(currentTimeMillis));
        create.addParam("Duration", String.valueOf(duration));
        WaStatUtils.sendLegacyEvent("forced", create);
    }
}
