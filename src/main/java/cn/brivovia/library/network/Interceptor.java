/*
 * A contract for intercepting network requests, where each interceptor receives a Chain holding
 * the current request.
 */
package cn.brivovia.library.network;

import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;

/**
 * 网络请求拦截器：可以改写请求、直接给出应答，或交给链上的下一个拦截器
 */
public interface Interceptor {

    NGResponse intercept(Chain chain);

    interface Chain {

        NGRequest request();

        /**
         * Returns the response from the rest of the chain, which intercept may pass back or
         * replace.
         */
        NGResponse proceed(NGRequest request);
    }
}
