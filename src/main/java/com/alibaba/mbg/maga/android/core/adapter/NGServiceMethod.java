package com.alibaba.mbg.maga.android.core.adapter;

import com.alibaba.mbg.maga.android.core.http.Headers;
import com.alibaba.mbg.maga.android.core.http.HttpUrl;
import com.alibaba.mbg.maga.android.core.http.MediaType;
import com.alibaba.mbg.maga.android.core.interceptor.ResponseInterceptor;
import com.alibaba.mbg.maga.android.core.network.datadroid.cache.DroidCacheManager;
import com.alibaba.mbg.maga.android.core.retrofit.CallAdapter;
import com.alibaba.mbg.maga.android.core.retrofit.ParameterHandler;
import com.alibaba.mbg.maga.android.core.retrofit.ServiceMethod;

import java.util.List;

/**
 * A service method with what the gateway calls add: the response cache, the paging type of its
 * request ("index", "cursor" or "none") and the response interceptors. Not generic, so that
 * its members keep their types when a call reaches it through a raw reference.
 */
public class NGServiceMethod extends ServiceMethod<Object> {

    public final DroidCacheManager cacheManager;
    public final String pageType;
    public final List<ResponseInterceptor> listeners;

    public NGServiceMethod(com.alibaba.mbg.maga.android.core.http.Call.Factory callFactory, CallAdapter<Object> callAdapter,
                           List<HttpUrl> baseUrls, String httpMethod, String relativeUrl, Headers headers,
                           MediaType contentType, ParameterHandler<?>[] parameterHandlers,
                           DroidCacheManager cacheManager, String pageType, List<ResponseInterceptor> listeners) {
        super(callFactory, callAdapter, baseUrls, httpMethod, relativeUrl, headers, contentType, parameterHandlers);
        this.cacheManager = cacheManager;
        this.pageType = pageType;
        this.listeners = listeners;
    }
}
