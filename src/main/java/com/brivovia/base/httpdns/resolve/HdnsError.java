/*
 * Lists the resolution errors, each with the code reported in stats and a short message.
 */
package com.brivovia.base.httpdns.resolve;

/**
 * The errors of the HTTP DNS resolution, with the codes reported in its stats.
 */
public enum HdnsError {
    HDNS_101("101", "network unavailable"),
    HDNS_102("102", "request failed"),
    HDNS_103("103", "answer not readable"),
    HDNS_201("201", "no address for the host"),
    HDNS_301("301", "account not configured"),
    HDNS_303("303", "no hosts to resolve"),
    HDNS_401("401", "secure request failed");

    private final String code;
    private final String msg;

    HdnsError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Prints code and message, for example "401 secure request failed", which is what a %s log
        // argument shows.
        return code + " " + msg;
    }
}
