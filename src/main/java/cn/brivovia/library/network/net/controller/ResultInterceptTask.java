/*
 * Wraps one interceptor call as a Runnable. ResponseDispatchTask builds it for the first
 * interceptor whose matchesResult accepts a result and posts it to TaskExecutor. Running it calls
 * that interceptor's handleResult with the result and the originating request; for combined
 * requests, the result is the matching sub-result.
 */
package cn.brivovia.library.network.net.controller;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.task.result.BaseResultHandler;

final class ResultInterceptTask implements Runnable {
    final BaseResultHandler interceptor;
    final RequestInterceptController controller;
    final Request request;
    final Result result;

    ResultInterceptTask(RequestInterceptController requestInterceptController, BaseResultHandler baseResultHandler, Result result, Request request) {
        this.controller = requestInterceptController;
        this.interceptor = baseResultHandler;
        this.result = result;
        this.request = request;
    }

    @Override
    public final void run() {
        this.interceptor.handleResult(this.result, this.request);
    }
}
