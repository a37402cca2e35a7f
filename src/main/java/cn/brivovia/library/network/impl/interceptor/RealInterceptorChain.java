/*
 * Runs a list of interceptors in order. Each proceed call builds a new chain pointing at the next
 * index and hands it to the interceptor at the current index. That interceptor may answer itself
 * or call proceed on the chain it received.
 */
package cn.brivovia.library.network.impl.interceptor;

import cn.brivovia.library.network.Interceptor;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;

import java.util.List;

/**
 * 实现拦截器功能
 */

public class RealInterceptorChain implements Interceptor.Chain {

    /**
     * This is the position of the interceptor this chain invokes. proceed throws once the index
     * passes the list, so the last interceptor must return a response without calling proceed.
     */
    private int mIndex = 0;
    private List<Interceptor> mInterceptors;
    private NGRequest mRequest;
    private int mCalls = 0;

    public RealInterceptorChain(List<Interceptor> interceptors, int index, NGRequest request) {
        mInterceptors = interceptors;
        mIndex = index;
        mRequest = request;
    }

    @Override
    public NGRequest request() {
        return mRequest;
    }

    @Override
    public NGResponse proceed(NGRequest request) {

        if (mIndex < 0 || mIndex >= mInterceptors.size()) {
            throw new RuntimeException("index is out of length");
        }

        // The count is per chain object, and each step gets a new chain, so an interceptor may
        // call proceed once on its own chain and a second call throws.
        mCalls++;

        if (mCalls > 1) {
            throw new RuntimeException("If we already have a stream, " +
                    "confirm that this is the only call to chain.proceed()");
        }

        RealInterceptorChain next = new RealInterceptorChain(mInterceptors, mIndex + 1, request);
        // 调用具体拦截逻辑
        Interceptor interceptor = mInterceptors.get(mIndex);
        NGResponse NGResponse = interceptor.intercept(next);

        // A null from any interceptor becomes a NullPointerException rather than being returned.
        if (NGResponse == null) {
            throw new NullPointerException(
                    String.format("interceptor %s returned null", next));
        }

        return NGResponse;
    }
}
