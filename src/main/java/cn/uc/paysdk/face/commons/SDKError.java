package cn.uc.paysdk.face.commons;

/**
 * An error of the pay SDK: a message and a code (for example 4096 for a missing intent, 4114 when
 * the native part fails to start). Without a code it carries 0.
 */
public class SDKError extends Exception {

    private final int code;

    public SDKError(String message) {
        this(message, 0);
    }

    public SDKError(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "SDKError{code=" + code + ", message=" + getMessage() + "}";
    }
}
