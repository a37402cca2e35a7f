// Stand-in for the Weibo SDK's sign-in error (code, error, description).
package com.sina.weibo.sdk.exception;

public class WeiboAuthException extends WeiboException {
    private final String errorCode;
    private final String errorType;

    public WeiboAuthException(String errorCode, String errorType, String description) {
        super(description);
        this.errorCode = errorCode;
        this.errorType = errorType;
    }

    public String getErrCode() { return errorCode; }
    public String getErrType() { return errorType; }
}
