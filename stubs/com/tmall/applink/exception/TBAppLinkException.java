// Stand-in for the shop app-link SDK's error.
package com.tmall.applink.exception;

public class TBAppLinkException extends Exception {
    public TBAppLinkException(String message) {
        super(message);
    }
}
