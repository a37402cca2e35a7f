package com.selberix.apk.channel;

import java.util.Map;

/**
 * Result of a channel check or write on an APK: code 0 is success; the detail tells whether the
 * file is signed in the scheme checked (valid), the channel values found, and for a combined
 * check the v1/v2 outcomes; cost is the time taken in ms.
 */
public class CheckResult {

    public int code;

    public String message;

    public Throwable exception;

    public long cost;

    public final Detail detail = new Detail();

    public CheckResult() {
        this(0, "success");
    }

    public CheckResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public CheckResult(int code, String message, Throwable exception) {
        this(code, message);
        this.exception = exception;
    }

    public final boolean isSuccess() {
        return code == 0;
    }

    public static final class Detail {
        public boolean valid;
        public Map<String, String> values;
        public boolean v1Valid;
        public boolean v2Valid;
        public int v1Code;
        public int v2Code;

        @Override
        public String toString() {
            return "Detail{valid=" + valid + ", values=" + values + ", v1Valid=" + v1Valid + ", v2Valid=" + v2Valid
                    + ", v1Code=" + v1Code + ", v2Code=" + v2Code + '}';
        }
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", message='" + message + '\'' + ", detail=" + detail + ", cost=" + cost + '}';
    }
}
