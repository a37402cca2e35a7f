package com.alibaba.mbg.maga.android.core.http;

/**
 * One HTTP request: method, full URL, headers and body (null for a GET).
 */
public final class Request {

    public final String method;
    public final String url;
    public final Headers headers;
    public final RequestBody body;

    public Request(String method, String url, Headers headers, RequestBody body) {
        this.method = method;
        this.url = url;
        this.headers = headers != null ? headers : new Headers.Builder().build();
        this.body = body;
    }

    @Override
    public String toString() {
        return "Request{method=" + method + ", url=" + url + "}";
    }
}
