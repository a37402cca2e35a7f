package cn.brivovia.accountsdk.base.util;

/**
 * The text is not valid Base64.
 */
public class Base64DecoderException extends Exception {
    public Base64DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
