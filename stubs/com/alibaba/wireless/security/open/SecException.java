// Stand-in for the security guard SDK's error, with its numeric code.
package com.alibaba.wireless.security.open;

public class SecException extends Exception {
    public static final int ERROR_NO_SECURITY_IMAGE = 101;
    public static final int ERROR_NO_KEY = 601;
    public static final int ERROR_UMID_UNAVAILABLE = 1901;

    private final int errorCode;

    public SecException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public SecException(int errorCode) {
        this("security guard error " + errorCode, errorCode);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
