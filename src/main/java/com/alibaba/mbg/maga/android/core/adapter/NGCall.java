/*
 * Public handle returned for a gateway service method, forwarding each operation to one
 * NGMagaHttpCall. The cache setters return this, so they chain before execution. The asynchronous
 * methods pass a thread choice: false sends the result to the callback pool, true to the main
 * thread. Paging moves (refresh, next, current and previous page) are left to the delegate, which
 * holds the paging state.
 */
package com.alibaba.mbg.maga.android.core.adapter;

import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.alibaba.mbg.maga.android.core.retrofit.Response;

import java.io.IOException;

/**
 * What a gateway service method returns: the call with its cache settings, run synchronously or
 * asynchronously, with paging for list requests. The asyn*CallbackOnUI methods answer on the main
 * thread, the others on the callback pool.
 */
public class NGCall<T> implements Call<T> {

    final NGMagaHttpCall<T> delegate;

    public NGCall(NGMagaHttpCall<T> delegate) {
        this.delegate = delegate;
    }

    public NGCall<T> cacheControl(NGMagaHttpCall.CacheControl cacheControl) {
        delegate.cacheControl(cacheControl);
        return this;
    }

    /**
     * Cache lifetime in seconds.
     */
    public NGCall<T> cacheTime(int seconds) {
        // Seconds are passed through unchanged; GateWayCallback caches a reply only when this is
        // nonzero or the control is FORCE_CACHE.
        delegate.cacheTime(seconds);
        return this;
    }

    @Override
    public Response<T> execute() throws IOException {
        return delegate.execute();
    }

    public void asynExec(NGCallback<T> callback) {
        // The delegate's own pageInfo is passed along, so list requests use the same paging state
        // as the paging methods.
        delegate.asynExecute(callback, false, delegate.pageInfo);
    }

    public void asynExecCallbackOnUI(NGCallback<T> callback) {
        delegate.asynExecute(callback, true, delegate.pageInfo);
    }

    public void asynRefresh(NGCallback<T> callback) {
        delegate.asynRefresh(callback, false);
    }

    public void asynRefreshCallbackOnUI(NGCallback<T> callback) {
        delegate.asynRefresh(callback, true);
    }

    public void asynNextPage(NGCallback<T> callback) {
        delegate.asynNextPage(callback, false);
    }

    public void asynNextPageCallbackOnUI(NGCallback<T> callback) {
        delegate.asynNextPage(callback, true);
    }

    public void asynCurrentPageCallbackOnUI(NGCallback<T> callback) {
        delegate.asynCurrentPage(callback, true);
    }

    public void asynPrePageCallbackOnUI(NGCallback<T> callback) {
        delegate.asynPrePage(callback, true);
    }

    public Response<T> refresh() throws IOException {
        return delegate.refresh();
    }

    public Response<T> nextPage() throws IOException {
        return delegate.nextPage();
    }

    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        // Once the call is canceled, a failed attempt no longer switches to the next gateway in
        // GateWayCallback.
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public NGCall<T> clone() {
        // Wraps the delegate's clone in a new NGCall instead of reusing this wrapper.
        return new NGCall<>((NGMagaHttpCall<T>) delegate.clone());
    }
}
