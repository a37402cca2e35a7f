/*
 * Logs the outcome of reporting a time value to the server. A finished request logs success or
 * failure from the response's "bool" flag, and a request error always logs failure.
 */
package cn.brivovia.gamemanager.activity;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;

final class ServerReportListener implements RequestManager.RequestListener2 {
    final TryPlayActivity activity;

    ServerReportListener(TryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // A finished request can still be a failure: only a true "bool" counts as success, and a
        // missing key reads as false.
        if (bundle.getBoolean("bool")) {
            StatLogger.log("时间，上报服务器成功");
        } else {
            StatLogger.log("时间，上报服务器失败");
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundleResponse, int errorCode, int errorSubCode, String errorMessage) {
        StatLogger.log("时间，上报服务器失败");
    }
}
