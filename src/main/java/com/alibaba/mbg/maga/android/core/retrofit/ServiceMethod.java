package com.alibaba.mbg.maga.android.core.retrofit;

import com.alibaba.fastjson.JSON;
import com.alibaba.mbg.maga.android.core.http.Call;
import com.alibaba.mbg.maga.android.core.http.Headers;
import com.alibaba.mbg.maga.android.core.http.HttpUrl;
import com.alibaba.mbg.maga.android.core.http.MediaType;
import com.alibaba.mbg.maga.android.core.http.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What one service method sends: where (the gateways and the path), how (method, headers, body)
 * and what its reply converts to.
 */
public class ServiceMethod<T> {

    public final Call.Factory callFactory;
    public final CallAdapter<T> callAdapter;
    /**
     * Gateways in order: the first is the main one, the rest are backups tried after a failure.
     */
    public final List<HttpUrl> baseUrls;
    public final String httpMethod;
    public final String relativeUrl;
    public Headers headers;
    public final MediaType contentType;
    public final boolean hasBody;
    public final boolean isFormEncoded;
    public final boolean isMultipart;
    public final ParameterHandler<?>[] parameterHandlers;

    public ServiceMethod(Call.Factory callFactory, CallAdapter<T> callAdapter, List<HttpUrl> baseUrls,
                         String httpMethod, String relativeUrl, Headers headers, MediaType contentType,
                         ParameterHandler<?>[] parameterHandlers) {
        this.callFactory = callFactory;
        this.callAdapter = callAdapter;
        this.baseUrls = baseUrls != null ? baseUrls : new ArrayList<HttpUrl>();
        this.httpMethod = httpMethod;
        this.relativeUrl = relativeUrl;
        this.headers = headers != null ? headers : new Headers.Builder().build();
        this.contentType = contentType;
        this.hasBody = "POST".equals(httpMethod);
        this.isFormEncoded = false;
        this.isMultipart = false;
        this.parameterHandlers = parameterHandlers;
    }

    /**
     * Converts a reply body (JSON) to the method's response type.
     */
    @SuppressWarnings("unchecked")
    public T toResponse(ResponseBody body) throws IOException {
        String json = body.string();
        if (json == null || json.isEmpty()) {
            return null;
        }
        return (T) JSON.parseObject(json, callAdapter.responseType());
    }
}
