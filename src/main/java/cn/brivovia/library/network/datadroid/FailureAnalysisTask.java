/*
 * Reports a sampled request's failure to the statistics manager on the analyzer's single worker
 * thread. It runs only for monitored requests that the start task marked for analysis and that
 * cancel has not taken out. It adds the error code as k4 and the message as k5 beside the cache,
 * force and elapsed-time values, and reportAnalysis then adds its own fields.
 */
package cn.brivovia.library.network.datadroid;

import android.os.SystemClock;

import cn.brivovia.library.network.datadroid.requestmanager.Request;

import java.util.HashMap;
import java.util.Map;

final class FailureAnalysisTask implements Runnable {

    final Request request;
    final String errorMessage;
    final int errorCode;
    final RequestAnalyzer analyzer;

    FailureAnalysisTask(RequestAnalyzer analyzer, Request request, int errorCode, String errorMessage) {
        this.analyzer = analyzer;
        this.request = request;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {

        long startTime = SystemClock.uptimeMillis();

        RequestAnalyzer analyzer = this.analyzer;
        Request request = this.request;
        int errorCode = this.errorCode;
        String errorMessage = this.errorMessage;
        if (analyzer.isMonitored(request) && request.isShouldAnalysis()) {

            Map<String, String> parameters = new HashMap<>(5);
            parameters.put("k1", String.valueOf(request.isMemoryCacheEnabled()));
            parameters.put("k2", String.valueOf(request.isForceRequestEnabled()));
            // Time since the start task stamped the request, in uptime milliseconds.
            parameters.put("k3", String.valueOf((SystemClock.uptimeMillis() - request.getStartTime())));
            parameters.put("k4", String.valueOf(errorCode));
            parameters.put("k5", errorMessage);

            RequestAnalyzer.reportAnalysis(request, "failure", parameters, startTime);
        }
    }
}
