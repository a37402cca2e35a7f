/*
 * Handles the reply of one asynchronous attempt against the base URL at gateWaySwitchIndex. A
 * parse error, a network failure or an empty body retries through asynExecute with the next index
 * until the call reports its last gateway; a failure retry also stops once the call is canceled. A
 * reply that stays is tagged with its gateway, shown to the response interceptors, cached, fed to
 * the paging state and then handed to the callback through deliver, either on the main thread or
 * on the call's callback pool.
 */
package com.alibaba.mbg.maga.android.core.adapter;

import com.alibaba.mbg.maga.android.core.base.Logger;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.base.model.page.PageInfo;
import com.alibaba.mbg.maga.android.core.base.service.NGService;
import com.alibaba.mbg.maga.android.core.http.Call;
import com.alibaba.mbg.maga.android.core.http.Callback;
import com.alibaba.mbg.maga.android.core.http.HttpUrl;
import com.alibaba.mbg.maga.android.core.interceptor.ResponseInterceptor;
import com.alibaba.mbg.maga.android.core.retrofit.Response;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * Reply of one asynchronous attempt: an empty reply or a network failure moves on to the next
 * gateway; otherwise interceptors, cache and paging see the reply and the callback gets it.
 */
final class GateWayCallback implements Callback {

    final NGMagaHttpCall call;
    /**
     * Position in the call's base URL list that this attempt used; 0 is the first gateway.
     */
    final int gateWaySwitchIndex;
    final NGCallback callback;
    final boolean callbackOnUiThread;
    final PageInfo pageInfo;
    final long beginTime;

    GateWayCallback(NGMagaHttpCall call, int gateWaySwitchIndex, NGCallback callback,
                    boolean callbackOnUiThread, PageInfo pageInfo, long beginTime) {
        this.call = call;
        this.gateWaySwitchIndex = gateWaySwitchIndex;
        this.callback = callback;
        this.callbackOnUiThread = callbackOnUiThread;
        this.pageInfo = pageInfo;
        this.beginTime = beginTime;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call rawCall, com.alibaba.mbg.maga.android.core.http.Response rawResponse) {
        Response response;
        try {
            response = call.parseResponse(rawResponse);
        } catch (Throwable e) {
            // Parse errors take the failure path so that they can also switch gateways; a
            // non-IOException is wrapped, so on the last gateway it ends as code 6000003.
            onFailure(rawCall, e instanceof IOException ? (IOException) e : new IOException(e));
            return;
        }
        // On the last gateway an empty body falls through and is delivered as a failure carrying
        // the raw HTTP code and message.
        if (response.body == null && !call.isLastGateWaySwitch()) {
            Logger.log("MasoWaLog", "Body为空,切换网关,重试");
            call.asynExecute(callback, callbackOnUiThread, pageInfo, gateWaySwitchIndex + 1);
            return;
        }
        NGResponse ngResponse = response.body instanceof NGResponse ? (NGResponse) response.body : null;
        List<ResponseInterceptor> listeners = ((NGServiceMethod) call.serviceMethod).listeners;
        if (ngResponse != null) {
            if (ngResponse.code == 451) {
                // The host is looked up by the same index this attempt used, and before the
                // interceptors run, so they see it.
                ngResponse.gateWay = ((HttpUrl) call.serviceMethod.baseUrls.get(gateWaySwitchIndex)).host;
                Logger.log("MasoWaLog", "response code: 451 on gateway " + ngResponse.gateWay);
            }
            if (gateWaySwitchIndex > 0) {
                ngResponse.isBackupGateWay = true;
                call.statisticsItem.gateWayIndex = gateWaySwitchIndex;
            }
            // Interceptors run only when the first call argument is an NGRequest.
            if (listeners != null && call.args.length > 0 && call.args[0] instanceof NGRequest) {
                for (ResponseInterceptor interceptor : listeners) {
                    interceptor.intercept((NGRequest) call.args[0], ngResponse);
                }
            }
            // A 451 reply is never cached; otherwise caching needs a nonzero cache time or
            // FORCE_CACHE.
            if (ngResponse.code != 451 && (call.cacheTime != 0
                    || call.cacheControl == NGMagaHttpCall.CacheControl.FORCE_CACHE)) {
                call.setCache(call.getCacheKey(), response, call.cacheTime);
            }
        }
        // This runs even for an empty body; PageInfo.update then leaves the paging state
        // unchanged.
        if (pageInfo != null) {
            pageInfo.update(response);
        }
        if (response.body != null) {
            deliver(new SuccessRunnable(call, callback, response.body));
        } else {
            NGState state = new NGState();
            state.code = rawResponse.code;
            state.msg = rawResponse.message;
            deliver(new FailureRunnable(call, callback, state));
        }
    }

    @Override
    public void onFailure(Call rawCall, IOException e) {
        if (!call.isLastGateWaySwitch() && !call.isCanceled()) {
            Logger.d("MasoWaLog", "切换网关");
            call.asynExecute(callback, callbackOnUiThread, pageInfo, gateWaySwitchIndex + 1);
            return;
        }
        NGState state = new NGState();
        // A timeout maps to 6000001, a refused connection to 6000000, and any other IOException to
        // 6000003.
        if (e instanceof SocketTimeoutException) {
            state.code = 6000001;
        } else if (e instanceof ConnectException) {
            state.code = 6000000;
        } else {
            state.code = 6000003;
        }
        state.msg = e.getMessage();
        deliver(new FailureRunnable(call, callback, state));
    }

    private void deliver(Runnable runnable) {
        if (callbackOnUiThread) {
            NGService.INSTANCE.mainThreadHandler.post(runnable);
        } else {
            call.submitCallbackTask(runnable);
        }
    }
}
