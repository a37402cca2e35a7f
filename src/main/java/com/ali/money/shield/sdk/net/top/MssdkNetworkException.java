package com.ali.money.shield.sdk.net.top;

/**
 * A request to the TOP gateway failed, or the gateway answered with an error.
 */
public class MssdkNetworkException extends Exception {

    public MssdkNetworkException(String message) {
        super(message);
    }

    public MssdkNetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
