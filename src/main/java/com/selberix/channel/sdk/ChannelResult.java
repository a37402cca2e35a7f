/*
 * Carries the outcome of a channel operation: a numeric code where 0 means success and each
 * factory uses a fixed negative code (-1 not found, -2 not accessible, -3 bad format, -4 unknown,
 * -8 not checked, -9 already written), plus a message built from the file path and, where a cause
 * is given, the cause's message. Writers fill the details object with the signed flag and the
 * stored values, and callers may attach signature scheme flags and a trace text later through the
 * setters.
 */
package com.selberix.channel.sdk;

import java.util.Map;

/**
 * Result of a channel check, read or write: an error code (0 is success), a message, the
 * exception met, the details (signed, values) and the signature schemes found.
 */
public class ChannelResult {

    private int errorCode;
    private String message;
    private Throwable exception;
    private String trace;
    /**
     * Created once per result and never replaced, so getDetails never returns null, though its
     * values map stays null until a writer sets it.
     */
    private final ResultDetails details = new ResultDetails();
    /**
     * Null until a check sets it; toString then prints "null" for it.
     */
    private SignatureInfo signatureInfo;

    public ChannelResult() {
        // The no-argument form is the success result that writers start from and return unchanged
        // when nothing fails.
        this(0, "success");
    }

    public ChannelResult(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    private ChannelResult(int errorCode, String message, Throwable exception) {
        this(errorCode, message);
        this.exception = exception;
    }

    public static ChannelResult fileNotFound(String file, Throwable e) {
        // The cause's message is inlined, e.g. file "a.apk" with cause message "x" gives "file not
        // found:a.apk,errmsg:x"; a null cause throws a NullPointerException here.
        return new ChannelResult(-1, "file not found:" + file + ",errmsg:" + e.getMessage(), e);
    }

    public static ChannelResult fileNotAccessible(String file, Throwable e) {
        return new ChannelResult(-2, "file not access:" + file + ",errmsg:" + e.getMessage(), e);
    }

    public static ChannelResult formatIncorrect(String file) {
        // The format and state factories take no cause, so getException later builds one from the
        // message.
        return new ChannelResult(-3, "file format is incorrect:" + file);
    }

    public static ChannelResult unknownError(String file, Throwable e) {
        return new ChannelResult(-4, "unknown error:" + file + ",errmsg:" + e.getMessage(), e);
    }

    public static ChannelResult notChecked(String file) {
        return new ChannelResult(-8, "file not check:" + file);
    }

    public static ChannelResult alreadyWritten(String file) {
        return new ChannelResult(-9, "already write channel:" + file);
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * @return the exception met; when there was none, one carrying the message
     */
    public Throwable getException() {
        // When none was stored, a new Exception is built on every call, so two calls return
        // different objects.
        return exception != null ? exception : new Exception(message);
    }

    public ResultDetails getDetails() {
        return details;
    }

    public SignatureInfo getSignatureInfo() {
        return signatureInfo;
    }

    public void setSignatureInfo(SignatureInfo signatureInfo) {
        this.signatureInfo = signatureInfo;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    @Override
    public String toString() {
        return "ChannelResult{code=" + errorCode + ", message='" + message + '\'' + ", details=" + details
                + ", signatureInfo=" + signatureInfo + ", trace='" + trace + '\'' + '}';
    }

    /**
     * Mutable holder filled by the writers: signed becomes true after a successful write, and
     * values holds the stored key-value pairs.
     */
    public static class ResultDetails {
        private boolean signed;
        private Map<String, String> values;

        public boolean isSigned() {
            return signed;
        }

        public void setSigned(boolean signed) {
            this.signed = signed;
        }

        public Map<String, String> getValues() {
            return values;
        }

        public void setValues(Map<String, String> values) {
            this.values = values;
        }

        /** The channel values (the same map as getValues). */
        public Map<String, String> getExtras() {
            return values;
        }

        @Override
        public String toString() {
            return "{signed=" + signed + ", values=" + values + '}';
        }
    }

    /**
     * Immutable flags for which signature schemes a file carries.
     */
    public static class SignatureInfo {
        private final boolean v1Signed;
        private final boolean v2Signed;
        private final boolean v3Signed;

        public SignatureInfo(boolean v1Signed, boolean v2Signed, boolean v3Signed) {
            this.v1Signed = v1Signed;
            this.v2Signed = v2Signed;
            this.v3Signed = v3Signed;
        }

        public boolean isV1Signed() {
            return v1Signed;
        }

        public boolean isV2Signed() {
            return v2Signed;
        }

        public boolean isV3Signed() {
            return v3Signed;
        }

        @Override
        public String toString() {
            return "{v1=" + v1Signed + ", v2=" + v2Signed + ", v3=" + v3Signed + '}';
        }
    }
}
