/*
 * Holds the measurements of one gateway call as public fields that callers fill in. It flattens
 * them into string parameters for StatisticsReporter.
 */
package com.alibaba.mbg.maga.android.core.statistics;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * Timings and outcome of one gateway call, in milliseconds of elapsed realtime.
 */
public class StatisticsItem {

    /**
     * Stamped once at construction from the elapsed-realtime clock, so wall-clock changes do not
     * shift it.
     */
    public final long createTime = SystemClock.elapsedRealtime();
    public long waitTime;
    public long totalTime;
    public long buildRequestTime;
    public long requestSize;
    public long responseSize;
    public boolean fromCache;
    public boolean success;
    /**
     * 1 timeout, 2 connect failure, 3 other failure.
     */
    public int errorType;
    public String code;
    public int gateWayIndex;

    /**
     * Package-private and read by StatisticsReporter.report. Booleans become "1" or "0", numbers
     * become their decimal text, and a null code becomes an empty string, so every value in the
     * map is non-null.
     */
    HashMap<String, String> toParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("wait_time", String.valueOf(waitTime));
        params.put("total_time", String.valueOf(totalTime));
        params.put("build_time", String.valueOf(buildRequestTime));
        params.put("request_size", String.valueOf(requestSize));
        params.put("response_size", String.valueOf(responseSize));
        params.put("from_cache", fromCache ? "1" : "0");
        params.put("success", success ? "1" : "0");
        params.put("error_type", String.valueOf(errorType));
        params.put("code", code == null ? "" : code);
        params.put("gateway_index", String.valueOf(gateWayIndex));
        return params;
    }
}
