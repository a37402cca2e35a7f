/*
 * Channel step result in the package the pipeline uses, adding factory methods that build failed
 * results with fixed negative codes.
 */
package com.selberix.channel.core;

/**
 * Result of one pipeline step; payload is the detail under the name the readers' callers use.
 */
public class CheckResult extends com.selberix.apk.channel.CheckResult {

    /**
     * The same object as detail, not a copy, so writing through either name changes both.
     */
    public final Detail payload = detail;

    public CheckResult() {
        super();
    }

    public CheckResult(int code, String message) {
        super(code, message);
    }

    public CheckResult(int code, String message, Throwable exception) {
        super(code, message, exception);
    }

    /**
     * The factories fix the codes: -1 missing file, -2 no access, -3 bad format, -4 any other
     * error, -8 nothing to run. Each message carries the file path and, where given, the
     * throwable's message.
     */
    public static CheckResult ofFileNotFound(String file, Throwable e) {
        return new CheckResult(-1, "file not found:" + file + ",errmsg:" + e.getMessage(), e);
    }

    public static CheckResult ofSecurity(String file, Throwable e) {
        return new CheckResult(-2, "file not access:" + file + ",errmsg:" + e.getMessage(), e);
    }

    public static CheckResult ofInvalidBlock(String file) {
        return new CheckResult(-3, "file format is incorrect:" + file);
    }

    public static CheckResult ofError(String file, Throwable e) {
        return new CheckResult(-4, "unknown error:" + file + ",errmsg:" + e.getMessage(), e);
    }

    public static CheckResult ofNoEntries(String file) {
        return new CheckResult(-8, "file not check:" + file);
    }
}
