package com.ali.money.shield.sdk.net.http;

/**
 * Answer of an HTTP request: the status code and the body (or the error message).
 */
public interface ResponseListener {

    void onResponse(int code, String msg);
}
