// Stand-in for the Alipay SDK's authorisation (pay is not rebuilt here): answers "cancelled by
// the user" (resultStatus 6001) unless a test's own call sets the next result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public static final String CANCELLED = "6001";
    private static Map<String, String> nextResult;

    public AuthTask(Activity activity) {
    }

    /** For tests: the next authV2 answers this map (resultStatus, result, memo). */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean showLoading) {
        synchronized (AuthTask.class) {
            if (nextResult != null) {
                Map<String, String> r = nextResult;
                nextResult = null;
                return r;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("result", "");
        result.put("memo", "cancelled");
        return result;
    }
}
