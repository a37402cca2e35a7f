/*
 * Walks a fixed interceptor list one position at a time. proceed gives the interceptor at index a
 * new chain for index + 1 that carries the given action, so the list is traversed by nested calls.
 * Each intercept result is returned back up unchanged, and callback outcomes from deeper links are
 * relayed to the caller's callback.
 */
package cn.brivovia.library.nav;

import android.support.annotation.Nullable;

import cn.brivovia.library.nav.Navigation.Action;
import cn.brivovia.library.network.DataCallback;

import java.util.List;

class RealInterceptorChain2 implements Navigation.Interceptor2.Chain {

    private List<Navigation.Interceptor2> interceptors;
    private Action action;

    // Counts proceed() calls; only one call is allowed per chain.
    private int calls = 0;
    /**
     * Position of the interceptor this chain calls when proceed runs.
     */
    private int index = 0;

    public RealInterceptorChain2(List<Navigation.Interceptor2> interceptors, int index, Action action) {
        this.interceptors = interceptors;
        this.index = index;
        this.action = action;
    }

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public boolean proceed(Action action, @Nullable final DataCallback<Action> callback) {
        // An out-of-range index reports a failure through the callback, if any, and returns false;
        // this happens when the last interceptor in the list proceeds.
        if (index < 0 || index >= interceptors.size()) {
            if (callback != null)
                callback.onFailure(RuntimeException.class.getName(), "index is out of length");
            return false;
        }

        calls++;
        // A second proceed on the same chain fails the same way without calling any interceptor.
        if (calls > 1) {
            if (callback != null)
                callback.onFailure(RuntimeException.class.getName(), "If we already have a stream, confirm that this is the only call to chain.proceed()");
            return false;
        }

        // Call the next interceptor in the chain.
        final RealInterceptorChain2 next = new RealInterceptorChain2(interceptors, index + 1, action);
        Navigation.Interceptor2 interceptor = interceptors.get(index);
        return interceptor.intercept(next, new DataCallback<Action>() {
            @Override
            public void onSuccess(Action result) {
                // A null success result becomes a failure carrying the NullPointerException class
                // name and naming the next chain, so callers never see onSuccess(null).
                if (result == null) {
                    if (callback != null)
                        callback.onFailure(NullPointerException.class.getName(), String.format("interceptor %s returned null", next));
                } else {
                    if (callback != null)
                        callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }
}
