package com.alibaba.mbg.maga.android.core.retrofit;

import com.alibaba.mbg.maga.android.core.http.ResponseBody;

/**
 * The parsed reply of a call: the raw HTTP response and the converted body (or the error body).
 */
public final class Response<T> {

    public final com.alibaba.mbg.maga.android.core.http.Response raw;
    public final T body;
    public final ResponseBody errorBody;

    /**
     * True when the body came from the cache, not the network.
     */
    public boolean fromCache;

    private Response(com.alibaba.mbg.maga.android.core.http.Response raw, T body, ResponseBody errorBody) {
        this.raw = raw;
        this.body = body;
        this.errorBody = errorBody;
    }

    /**
     * A success without a network reply (for example from the cache) gets a raw 200 "OK".
     */
    public static <T> Response<T> success(T body) {
        return success(body, new com.alibaba.mbg.maga.android.core.http.Response.Builder()
                .code(200).message("OK").build());
    }

    public static <T> Response<T> success(T body, com.alibaba.mbg.maga.android.core.http.Response rawResponse) {
        if (rawResponse == null) throw new NullPointerException("rawResponse == null");
        return new Response<>(rawResponse, body, null);
    }

    public static <T> Response<T> error(ResponseBody body, com.alibaba.mbg.maga.android.core.http.Response rawResponse) {
        if (body == null) throw new NullPointerException("body == null");
        if (rawResponse == null) throw new NullPointerException("rawResponse == null");
        if (rawResponse.isSuccessful()) {
            throw new IllegalArgumentException("rawResponse should not be successful response");
        }
        return new Response<>(rawResponse, null, body);
    }

    public int code() {
        return raw.code;
    }

    public boolean isSuccessful() {
        return raw.isSuccessful();
    }
}
