/*
 * Sends requests to the HTTP-DNS server. The blocking calls return the response text, and the ssl
 * one runs an HttpsPostTask on the calling thread. The async calls hand the work to the shared
 * AsyncHttpExecutor and return a RequestHandle at once, and the params variant first form-encodes
 * its map into a body.
 */
package com.brivovia.base.httpdns.resolve.util;

import android.content.Context;

import com.brivovia.base.httpdns.http.AsyncHttpExecutor;
import com.brivovia.base.httpdns.http.HttpPostClient;
import com.brivovia.base.httpdns.http.HttpsPostTask;
import com.brivovia.base.httpdns.http.RequestHandle;
import com.brivovia.base.httpdns.http.ResponseHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts to the HTTP-DNS server, blocking or through AsyncHttpExecutor. The ssl variants connect
 * to the given ip and check the certificate against the URL's host.
 */
public class HttpRequests {

    /**
     * context is not used on this path.
     */
    public static String request(String url, String body, Context context) throws IOException {
        return HttpPostClient.builder().build().post(url, body);
    }

    public static String request(String ip, String url, String body, Context context) throws IOException {
        // One-element arrays let the anonymous handler store results while the locals stay
        // effectively final.
        final String[] result = new String[1];
        final Throwable[] error = new Throwable[1];
        new HttpsPostTask(context, ip, url, body, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                result[0] = response;
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable throwable) {
                error[0] = throwable;
            }
        }).run();
        if (error[0] != null) {
            // A non-IO failure is wrapped, so callers only need to handle IOException. When
            // neither callback fired, the result is null.
            throw error[0] instanceof IOException ? (IOException) error[0] : new IOException(error[0]);
        }
        return result[0];
    }

    public static RequestHandle requestAsync(Context context, String url, Map<String, String> params, ResponseHandler handler) {
        StringBuilder body = new StringBuilder();
        // Pairs are joined in the map's iteration order, for example {a=1, b="x y"} gives
        // "a=1&b=x+y".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return requestAsync(context, url, body.toString(), handler);
    }

    public static RequestHandle requestAsync(Context context, String url, String body, ResponseHandler handler) {
        return AsyncHttpExecutor.getInstance().executePost(context, url, body, handler);
    }

    public static RequestHandle requestAsync(Context context, String ip, String url, String body, ResponseHandler handler) {
        return doPostAsyncWithSsl(context, ip, url, body, handler);
    }

    public static RequestHandle doPostAsyncWithSsl(Context context, String ip, String url, String body, ResponseHandler handler) {
        return AsyncHttpExecutor.getInstance().executePostSsl(context, ip, url, body, handler);
    }

    private static String encode(String value) {
        try {
            // A null key or value becomes an empty string. URLEncoder turns spaces into "+".
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            // Reached only if UTF-8 were unsupported; the value is then sent unencoded.
            return value;
        }
    }
}
