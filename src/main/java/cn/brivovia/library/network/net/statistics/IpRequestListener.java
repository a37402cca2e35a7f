/*
 * Listens for the public-address request and stores a non-empty address from its parsed result in
 * a shared static field of NetworkGather.
 */
package cn.brivovia.library.network.net.statistics;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.statistics.pojo.ExportIPPojoFull;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * Keeps the public address from the answer in {@link NetworkGather#localIp}; a failure keeps the
 * address known so far.
 */
final class IpRequestListener implements RequestManager.RequestListener {

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // The parcelable's class must be loadable by the Bundle's class loader, or unparceling the
        // result fails.
        bundle.setClassLoader(ExportIPPojoFull.class.getClassLoader());
        ExportIPPojoFull result = bundle.getParcelable("key_bundle_result");
        // A missing result, missing data or empty address leaves the stored address unchanged.
        if (result != null && result.data != null && !TextUtils.isEmpty(result.data.ip)) {
            NetworkGather.localIp = result.data.ip;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int statusCode, int errorType, String message) {
        // Only the status code and the message are logged.
        StatLogger.warn("NetworkGather# public ip request failed: %s %s", statusCode, message);
    }
}
