/*
 * Links a Request or ListenableRequest to one combine run. It keeps references to the set, the
 * maps and the finished flag created by CombineHelper. It follows the same protocol as the NGCall
 * listener there: drop the key, record the outcome, and fire onCombined once, either when nothing
 * is pending or, with failTermination, on the first error.
 */
package cn.brivovia.library.network.combine;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;

import com.alibaba.mbg.maga.android.core.base.model.NGState;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Http请求回调
 *
 */
final class RequestCallback implements RequestManager.RequestListener2 {

    final Object key;
    final List finished;
    final HashSet pending;
    final Map responses;
    final ResultCallback callback;
    final Map<Object, NGState> errors;
    final boolean failTermination;

    RequestCallback(Object key, List finished, HashSet pending, Map responses,
                    ResultCallback callback, Map<Object, NGState> errors, boolean failTermination) {
        this.key = key;
        this.finished = finished;
        this.pending = pending;
        this.responses = responses;
        this.callback = callback;
        this.errors = errors;
        this.failTermination = failTermination;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        StatLogger.debug("CombineHelper success " + key);
        // A non-empty list means another listener has already delivered the combined result, so
        // this outcome is discarded.
        if (finished.isEmpty()) {
            pending.remove(key);
            // The result Bundle is stored under the object the caller passed to combine.
            responses.put(key, resultData);
            if (pending.isEmpty()) {
                finished.add(new Object());
                callback.onCombined(responses, errors);
            }
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int stateCode, int subStateCode, String errorDesc) {
        StatLogger.debug("CombineHelper error " + key);
        if (finished.isEmpty()) {
            pending.remove(key);
            // Errors are converted to NGState so both request kinds share one error map. Only
            // stateCode and errorDesc are kept; subStateCode and resultData are dropped.
            NGState requestError = new NGState();
            requestError.code = stateCode;
            requestError.msg = errorDesc;
            errors.put(key, requestError);
            if (pending.isEmpty() || failTermination) {
                finished.add(new Object());
                callback.onCombined(responses, errors);
            }
        }
    }

}
