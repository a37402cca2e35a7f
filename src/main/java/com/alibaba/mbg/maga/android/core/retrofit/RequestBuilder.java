/*
 * Turns one service call into an http Request: the method's headers plus an x-mg-biz header, the
 * relative path joined to the given gateway URL, and, when the method takes a body, the body
 * argument converted to a JSON object with a client entry added. The @Body handler supplies the
 * body through setBody before build runs, and bizType is assigned directly. Only JSON bodies are
 * supported, so form and multipart settings are rejected in the constructor.
 */
package com.alibaba.mbg.maga.android.core.retrofit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mbg.maga.android.core.base.AppContext;
import com.alibaba.mbg.maga.android.core.http.Headers;
import com.alibaba.mbg.maga.android.core.http.HttpUrl;
import com.alibaba.mbg.maga.android.core.http.MediaType;
import com.alibaba.mbg.maga.android.core.http.Request;
import com.alibaba.mbg.maga.android.core.http.RequestBody;

/**
 * Builds the HTTP request of one call: the gateway URL plus the method's path, the headers, and
 * the body argument wrapped with the client info of AppContext.
 */
public final class RequestBuilder {

    /**
     * Used when no content type is given; its charset is UTF-8, so RequestBody encodes the JSON
     * text as UTF-8.
     */
    static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private final String method;
    private final HttpUrl baseUrl;
    private final String relativeUrl;
    private final Headers headers;
    private final MediaType contentType;
    private final boolean hasBody;
    private Object body;

    /**
     * Business type of the service method, sent as the x-mg-biz header.
     */
    public String bizType;

    public RequestBuilder(String method, HttpUrl baseUrl, String relativeUrl, Headers headers,
                          MediaType contentType, boolean hasBody, boolean isFormEncoded, boolean isMultipart) {
        if (isFormEncoded || isMultipart) {
            throw new IllegalArgumentException("The gateway takes JSON bodies only.");
        }
        this.method = method;
        this.baseUrl = baseUrl;
        this.relativeUrl = relativeUrl;
        this.headers = headers;
        this.contentType = contentType != null ? contentType : JSON_TYPE;
        this.hasBody = hasBody;
    }

    /**
     * Called by ParameterHandler.Body, which rejects null values.
     */
    void setBody(Object body) {
        this.body = body;
    }

    public Request build() {
        Headers.Builder headerBuilder = headers != null ? headers.newBuilder() : new Headers.Builder();
        if (bizType != null) {
            headerBuilder.set("x-mg-biz", bizType);
        }
        RequestBody requestBody = null;
        if (hasBody) {
            // A method that takes a body but never got one through setBody fails here instead of
            // sending an empty request.
            if (body == null) {
                throw new IllegalArgumentException("Request of " + relativeUrl + " has no body.");
            }
            // fastjson's toJSON gives a JSONObject for a bean or a map, so the body must serialize
            // to an object; the client entry replaces any client field the body already had.
            JSONObject json = (JSONObject) JSON.toJSON(body);
            json.put("client", AppContext.INSTANCE.clientInfo());
            requestBody = RequestBody.create(contentType, json.toJSONString());
        }
        // resolve adds a missing slash, so "api/a" and "/api/a" both give the base URL followed by
        // "/api/a".
        return new Request(method, baseUrl.resolve(relativeUrl), headerBuilder.build(), requestBody);
    }
}
