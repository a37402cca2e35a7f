package com.alibaba.mbg.maga.android.core.xstate;

/**
 * Protocol the gateway is reached with.
 */
public enum b {
    HTTP("http"),
    HTTPS("https");

    public final String scheme;

    b(String scheme) {
        this.scheme = scheme;
    }
}
