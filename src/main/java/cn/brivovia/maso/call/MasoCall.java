/*
 * The wrapper lets a MASO service method set a cache strategy and report through a MasoCallback.
 * create puts a dynamic proxy over the gateway's own service implementation. The proxy forwards
 * each method and wraps any NGCall it returns. Every Call method goes to the current delegate,
 * which prepare can swap for a clone, so that field is not final.
 */
package cn.brivovia.maso.call;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import cn.brivovia.maso.base.model.NGState;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.adapter.NGCallback;
import com.alibaba.mbg.maga.android.core.adapter.NGMagaHttpCall;
import com.alibaba.mbg.maga.android.core.base.service.NGService;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.alibaba.mbg.maga.android.core.retrofit.Response;

/**
 * A call of a MASO service method: a gateway call with a cache strategy, answered on the main
 * thread through a MasoCallback.
 */
public class MasoCall<T> implements Call<T> {

    private NGCall<T> delegate;

    public MasoCall(NGCall<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Makes a MASO service: its methods return MasoCall.
     */
    @SuppressWarnings("unchecked")
    public static <S> S create(Class<S> service) {
        final S gateway = NGService.INSTANCE.retrofit.create(service);
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Results that are not NGCall, such as those of equals or toString on the
                        // proxy, are returned unchanged.
                        Object result = method.invoke(gateway, args);
                        return result instanceof NGCall ? new MasoCall<>((NGCall<Object>) result) : result;
                    }
                });
    }

    public MasoCall<T> setCacheStrategy(CallConfig.CacheStrategy strategy) {
        // Strategies map by name, so each CacheStrategy constant needs a CacheControl constant
        // with the same name, or valueOf throws IllegalArgumentException.
        delegate.cacheControl(NGMagaHttpCall.CacheControl.valueOf(strategy.name()));
        return this;
    }

    /**
     * Readies the call to be sent (again): a sent or cancelled call is replaced by a fresh copy
     * of the same request (its cache settings start from the default).
     */
    public synchronized MasoCall<T> prepare() {
        // Under the object lock, concurrent prepare calls see the same delegate, so a call that
        // was already sent is cloned only once.
        if (delegate.isExecuted() || delegate.isCanceled()) {
            delegate = delegate.clone();
        }
        return this;
    }

    public void enqueue(final MasoCallback callback) {
        // Because of this, enqueuing a call that already ran sends a copy instead of being refused
        // by the gateway.
        prepare();
        delegate.asynExecCallbackOnUI(new NGCallback<T>() {
            @Override
            public void onResponse(Call<T> c, T response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(Call<T> c, com.alibaba.mbg.maga.android.core.base.model.NGState state) {
                if (callback != null) {
                    // The gateway's state is copied into the app's NGState; a null state gives one
                    // with default code and message.
                    NGState masoState = new NGState();
                    if (state != null) {
                        masoState.code = state.code;
                        masoState.msg = state.msg;
                    }
                    callback.onFailure(masoState);
                }
            }
        });
    }

    @Override
    public Response<T> execute() throws IOException {
        return delegate.execute();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public MasoCall<T> clone() {
        // The copy has its own delegate clone, so sending or cancelling it leaves this call
        // untouched.
        return new MasoCall<>(delegate.clone());
    }
}
