/*
 * Handles the HTTP result of one gateway call attempt and turns it into a callback on the caller's
 * NGCallback. While the call reports more gateways to switch to, an empty body or a
 * ConnectException starts a new asynchronous attempt on the same call with attempt + 1. Otherwise
 * the parsed response goes to the service's ResponseListeners, the optional PageCallback,
 * statistics and, for success codes, the response cache. Each final outcome is posted to the
 * main-thread handler or handed to the call's callback task submission, depending on mainThread.
 * Parse errors and I/O failures become an NGState with code 6000000, and a missing body becomes
 * one with code 6000001.
 */
package com.alibaba.mbg.maga.android.core.adapter;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.mbg.maga.android.core.base.Logger;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.base.model.page.PageCallback;
import com.alibaba.mbg.maga.android.core.base.service.NGService;
import com.alibaba.mbg.maga.android.core.http.HttpCallback;
import com.alibaba.mbg.maga.android.core.http.HttpResponse;
import com.alibaba.mbg.maga.android.core.http.GateWay;
import com.alibaba.mbg.maga.android.core.listener.ResponseListener;
import com.alibaba.mbg.maga.android.core.retrofit.ParsedResult;
import com.alibaba.mbg.maga.android.core.statistics.StatisticsReporter;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;

final class GatewayRetryCallback implements HttpCallback {

    /**
     * Shared with later attempts, since retries go back through this same call object and its
     * gateway index, statistics item and cache settings.
     */
    final NGMagaHttpCall call;
    /**
     * Number of this attempt; retries pass attempt + 1 to asynExecute.
     */
    final int attempt;
    final NGCallback callback;
    final boolean mainThread;
    final PageCallback listener;

    /**
     * Elapsed-realtime start of the whole request; zero means the total time is not recorded.
     */
    final long startTime;

    GatewayRetryCallback(NGMagaHttpCall call, int attempt, NGCallback callback, boolean mainThread, PageCallback listener, long startTime) {
        this.call = call;
        this.attempt = attempt;
        this.callback = callback;
        this.mainThread = mainThread;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        ParsedResult parsedResultEx = null;
        try {
            // A null body triggers a retry that replaces all further handling here, unless the
            // call is already on its last gateway switch. On the last gateway, processing
            // continues and ends in the 6000001 failure below.
            parsedResultEx = call.parseResponse(httpResponse);
            if (parsedResultEx != null && parsedResultEx.body == null) {
                //body为空时切换网关重试
                if (!call.isLastGateWaySwitch()) {
                    Logger.log("MasoWaLog", "Body为空,切换网关,重试");
                    call.asynExecute(callback, mainThread, listener, attempt + 1);
                    return;
                }
            }
        } catch (Throwable throwable) {
            notifyFailure(throwable);
            return;
        }

        try {
            List<ResponseListener> listeners = (List<ResponseListener>) ((ServiceMethod) call.serviceMethod).responseListeners;
            NGResponse ngResponse = (parsedResultEx != null) ? (NGResponse) parsedResultEx.body : null;
            NGResponse ngResponse1 = ngResponse;
            // Listeners run only when the service has some, the call has at least one argument,
            // which is cast to the NGRequest, and a response body exists.
            if (listeners != null && call.args.length > 0 && ngResponse1 != null) {
                final int s = listeners.size();

                // For code 451 the index is clamped to the last configured gateway, so index 3
                // with 3 gateways becomes 2 and get stays in range; the response is then tagged
                // with that host.
                if (ngResponse1.code == 451) {
                    //下标越界时取最后一个网关
                    if (call.gateWaySwitchIndex >= ((ServiceMethod) call.serviceMethod).gateWays.size()) {
                        call.gateWaySwitchIndex = ((ServiceMethod) call.serviceMethod).gateWays.size() - 1;
                    }
                    ngResponse1.gateWay = ((GateWay) ((ServiceMethod) call.serviceMethod).gateWays.get(call.gateWaySwitchIndex)).host;

                    Logger.log("MasoWaLog","response code: 451 on gateway " + ngResponse1.gateWay);
                }

                // Any gateway index other than 0 marks the response as served by a backup gateway.
                if (0 != call.gateWaySwitchIndex) {
                    ngResponse1.isBackupGateWay = true;
                }
                for(int i = 0; i < s; i++) {
                    ResponseListener l = listeners.get(i);
                    l.onResponse((NGRequest) call.args[0], ngResponse1);
                }
            }
            if (StatisticsReporter.enabled) {
                call.statisticsItem.gateWayIndex = call.gateWaySwitchIndex;
                long currentTime = SystemClock.elapsedRealtime();
                // networkTime holds a start timestamp until this point and is replaced by the
                // elapsed time; a zero value is left unchanged.
                if (0 != call.statisticsItem.networkTime)
                    call.statisticsItem.networkTime = currentTime - call.statisticsItem.networkTime;
                if (0 != startTime)
                    call.statisticsItem.totalTime = currentTime - startTime;
                if (null != ngResponse1 && null != parsedResultEx) {
                    call.statisticsItem.responseCode = "" + ngResponse1.code;
                    if (null != parsedResultEx.rawResponse) {
                        if (null != parsedResultEx.rawResponse.metrics)
                            call.statisticsItem.metrics = parsedResultEx.rawResponse.metrics.summary();
                    }
                }
                call.statisticsItem.success = true;
                StatisticsReporter.report(call.statisticsItem);
            }

            if (listener != null) {
                listener.onResult(parsedResultEx);
            }

            if (parsedResultEx != null && parsedResultEx.body != null) {
                final NGResponse<Object> response = (NGResponse<Object>) parsedResultEx.body;
                //网关返回的错误码
                if (response.code == 2000000 || response.code == 200) {
                    // Caching happens only without a PageCallback and when a cache time is set or
                    // FORCE_CACHE is requested, keyed by call.getCacheKey().
                    if (null == listener) {
                        if (response.code != 451 && (0 != call.cacheTime || call.cacheControl == NGMagaHttpCall.CacheControl.FORCE_CACHE)) {
                            String cacheKey = call.getCacheKey();
                            call.setCache(cacheKey, parsedResultEx, call.cacheTime);
                        }
                    }

                    // The callback runs in a Runnable posted to the main-thread handler when
                    // mainThread is set, otherwise handed to call.submitCallbackTask.
                    if (mainThread) {
                        NGService.INSTANCE.mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(response);
                            }
                        });

                    }else{
                        call.submitCallbackTask(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(response);
                            }
                        });
                    }
                }else{
                    final NGState state = new NGState();
                    state.code = response.code;
                    state.msg = response.message;

                    if(mainThread){
                        NGService.INSTANCE.mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, state);
                            }
                        });
                    }else{
                        call.submitCallbackTask(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, state);
                            }
                        });
                    }
                }
            } else {
                //网关错误码，缺失body也是网关异常状态
                final NGState state = new NGState();
                state.code = 6000001;
                state.msg = "body is null";
                if(mainThread){
                    NGService.INSTANCE.mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(null, state);
                        }
                    });
                }else{
                    call.submitCallbackTask(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(null, state);
                        }
                    });
                }
            }
        } catch(Throwable throwable) {

        }

    }

    @Override
    public void onFailure(IOException e) {
        try {
            // Only a ConnectException triggers a gateway switch, and only while gateways remain;
            // timeouts and other IOExceptions go straight to notifyFailure.
            if (e instanceof ConnectException && !call.isLastGateWaySwitch()) {
                //ConnectException：连接服务器失败，进行网关重试
                Logger.log("MasoWaLog", "");
                call.asynExecute(callback, mainThread, listener, attempt + 1);
            } else {
                notifyFailure(e);
            }
        } catch (Throwable t) {
            Log.e("MagaManager", Log.getStackTraceString(t));
        }
    }

    /**
     * Builds the 6000000 failure state from the throwable's message, records timings and an error
     * category, then dispatches onFailure the same way responses are dispatched.
     */
    private void notifyFailure(Throwable e) {
        try {
            final NGState state = new NGState();
            state.code = 6000000;
            state.msg = e.getMessage();
            if (StatisticsReporter.enabled) {
                // Unlike onResponse, the gateway index is copied into statistics only when it is
                // non-zero.
                if (0 != call.gateWaySwitchIndex)
                    call.statisticsItem.gateWayIndex = call.gateWaySwitchIndex;
                long currentTime = SystemClock.elapsedRealtime();
                if (0 != call.statisticsItem.networkTime)
                    call.statisticsItem.networkTime = currentTime - call.statisticsItem.networkTime;
                if (0 != startTime)
                    call.statisticsItem.totalTime = currentTime - startTime;
                // SocketTimeoutException is a subclass of InterruptedIOException and
                // ConnectException one of SocketException. So timeouts and interrupts give 1,
                // connection and other socket failures give 2, and everything else gives 3.
                if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                    call.statisticsItem.errorType = 1;
                } else if (e instanceof ConnectException || e instanceof SocketException) {
                    call.statisticsItem.errorType = 2;
                } else {
                    call.statisticsItem.errorType = 3;
                }
                StatisticsReporter.report(call.statisticsItem);
            }

            if(mainThread){
                NGService.INSTANCE.mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(null, state);
                    }
                });
            }else {
                call.submitCallbackTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(null, state);
                    }
                });
            }
        }catch (Throwable ignored) {

        }
    }
}
