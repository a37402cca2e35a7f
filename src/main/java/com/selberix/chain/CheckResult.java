/*
 * Carries the outcome of one file check: an integer code where 0 means success, a message, an
 * optional cause, a ChannelResult holding the values found, and the trace text that Pipeline
 * collects. The static factories build the failure results. Each one puts the file name into the
 * message, and the ones that take an exception also add the cause's message.
 */
package com.selberix.chain;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

/**
 * 执行结果
 */
public final class CheckResult {

    /**
     * 错误码
     */
    public int code;
    /**
     * 结果描述
     */
    String message;
    /**
     * 检测时发生的异常
     */
    public Throwable cause;

    /**
     * Starts with ok false and values null, so a result that no handler filled in does not count
     * as passed for Pipeline's follow-up stages.
     */
    public ChannelResult context = new ChannelResult();

    /**
     * Pipeline sets this just before returning, from all the messages its handlers appended.
     */
    public String trace;

    private CheckResult(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public CheckResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public CheckResult() {
        this.code = 0;
        this.message = "success";
    }

    /**
     * cause must not be null, because its getMessage is called while the message text is built.
     */
    public static CheckResult fileNotFound(String file, Throwable cause) {
        return new CheckResult(-1, "file not found:" + file + ",errmsg:" + cause.getMessage(), cause);
    }

    public static CheckResult fileNotAccessible(String file, Throwable cause) {
        return new CheckResult(-2, "file not access:" + file + ",errmsg:" + cause.getMessage(), cause);
    }

    public static CheckResult notWritten(String file) {
        return new CheckResult(-7, "not write:" + file);
    }

    public static CheckResult formatIncorrect(String file) {
        return new CheckResult(-3, "file format is incorrect:" + file);
    }

    public static CheckResult notChecked(String file) {
        return new CheckResult(-8, "file not check:" + file);
    }

    public static CheckResult unknownError(String file, Throwable cause) {
        return new CheckResult(-4, "unknown error:" + file + ",errmsg:" + cause.getMessage(), cause);
    }

    public static final class ChannelResult {

        public boolean ok;
        public Map<String, String> values;
        public int count;
        public int index;
        public boolean tagged;
        public boolean closed;

        /**
         * Joins values, tagged and closed with no separators; ok, count and index are left out.
         */
        public final String toString() {
            return "ChannelResult{" +
                    "val=" + values + "" +
                    "" + tagged + "" +
                    "" + closed +
                    '}';
        }
    }

    /**
     * Kept out of fastjson output, so this derived flag is not written as a property next to code.
     */
    @JSONField(serialize = false)
    public final boolean isSuccess() {
        return this.code == 0;
    }

    public final String toString() {
        return "Result{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + context +
                ", trace='" + trace + '\'' +
                '}';
    }
}
