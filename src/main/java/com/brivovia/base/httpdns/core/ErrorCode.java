/*
 * Names the SDK's error codes under the core package. Each constant is the same HdnsError
 * instance, so identity checks and the HdnsError code and message behave the same through either
 * class.
 */
package com.brivovia.base.httpdns.core;

import com.brivovia.base.httpdns.resolve.HdnsError;

/**
 * Error codes of the HTTP-DNS SDK; the same codes as HdnsError.
 */
public final class ErrorCode {

    public static final HdnsError HDNS_101 = HdnsError.HDNS_101;
    public static final HdnsError HDNS_102 = HdnsError.HDNS_102;
    public static final HdnsError HDNS_103 = HdnsError.HDNS_103;
    public static final HdnsError HDNS_201 = HdnsError.HDNS_201;
    public static final HdnsError HDNS_301 = HdnsError.HDNS_301;
    public static final HdnsError HDNS_303 = HdnsError.HDNS_303;
    public static final HdnsError HDNS_401 = HdnsError.HDNS_401;

    private ErrorCode() {
    }
}
