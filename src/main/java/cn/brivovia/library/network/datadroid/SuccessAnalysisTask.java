/*
 * Reports the success of a monitored request that was sampled at start and not cancelled. It sends
 * the cache, force and elapsed-time values from buildBaseParams through reportAnalysis on the
 * analyzer's worker thread.
 */
package cn.brivovia.library.network.datadroid;

import android.os.SystemClock;

import cn.brivovia.library.network.datadroid.requestmanager.Request;

import java.util.Map;

final class SuccessAnalysisTask implements Runnable {

    final Request request;
    final RequestAnalyzer analyzer;

    SuccessAnalysisTask(RequestAnalyzer analyzer, Request request) {
        this.analyzer = analyzer;
        this.request = request;
    }

    @Override
    public final void run() {

        // Taken before the checks so that k7 covers this task's whole run.
        long startTime = SystemClock.uptimeMillis();

        RequestAnalyzer analyzer = this.analyzer;
        Request request = this.request;
        if (analyzer.isMonitored(request) && request.isShouldAnalysis()) {

            Map<String, String> parameters = RequestAnalyzer.buildBaseParams(request);
            RequestAnalyzer.reportAnalysis(request, "success", parameters, startTime);
        }
    }
}
