/*
 * Static entry points for the SDK's posts, each forwarding to HttpRequests. The blocking methods
 * return the response text or throw IOException. The async methods deliver the result to the
 * handler instead, and the variants taking an ip connect to that ip while the URL supplies the
 * host.
 */
package com.brivovia.base.httpdns.core.util;

import android.content.Context;

import com.brivovia.base.httpdns.http.ResponseHandler;
import com.brivovia.base.httpdns.resolve.util.HttpRequests;

import java.io.IOException;
import java.util.Map;

/**
 * Posts of the HTTP-DNS SDK, done by HttpRequests.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    public static String post(String url, String body, Context context) throws IOException {
        return HttpRequests.request(url, body, context);
    }

    public static String postWithSsl(String ip, String url, String body, Context context) throws IOException {
        return HttpRequests.request(ip, url, body, context);
    }

    /**
     * The params are form-encoded into the body before they are queued.
     */
    public static void reportAsync(Context context, String url, Map<String, String> params, ResponseHandler handler) {
        HttpRequests.requestAsync(context, url, params, handler);
    }

    /**
     * Takes the same path as requestAsync below.
     */
    public static void postAsync(Context context, String url, String body, ResponseHandler handler) {
        HttpRequests.requestAsync(context, url, body, handler);
    }

    /**
     * Takes the same path as requestAsyncWithSsl below.
     */
    public static void postAsyncWithSsl(Context context, String ip, String url, String body, ResponseHandler handler) {
        HttpRequests.doPostAsyncWithSsl(context, ip, url, body, handler);
    }

    public static void requestAsync(Context context, String url, String body, ResponseHandler handler) {
        HttpRequests.requestAsync(context, url, body, handler);
    }

    public static void requestAsyncWithSsl(Context context, String ip, String url, String body, ResponseHandler handler) {
        HttpRequests.doPostAsyncWithSsl(context, ip, url, body, handler);
    }
}
