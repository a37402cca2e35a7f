/*
 * Checked exception for SDK errors that carries only an optional detail message.
 */
package cn.brivovia.accountsdk.base.util;

public final class SdkException extends Exception {

    private static final long serialVersionUID = 1l;

    public SdkException() {
        super();
    }

    public SdkException(final String detailMessage) {
        super(detailMessage);
    }

}
