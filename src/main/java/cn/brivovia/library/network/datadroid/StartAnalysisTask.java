/*
 * Begins analysis of a monitored request. It decides by random sampling whether the request is
 * analysed, stamps its start time and reports a start event only for sampled requests.
 */
package cn.brivovia.library.network.datadroid;

import android.os.SystemClock;

import cn.brivovia.library.network.datadroid.requestmanager.Request;

import java.util.Map;
import java.util.Random;

final class StartAnalysisTask implements Runnable {

    final Request request;
    final RequestAnalyzer analyzer;

    StartAnalysisTask(RequestAnalyzer analyzer, Request request) {
        this.analyzer = analyzer;
        this.request = request;
    }

    @Override
    public final void run() {

        long startTime = SystemClock.uptimeMillis();

        RequestAnalyzer analyzer = this.analyzer;
        Request request = this.request;
        if (analyzer.isMonitored(request)) {
            // sample requests by the configured percentage
            request.setShouldAnalysis(new Random().nextInt(100) < analyzer.config.percentage);
            request.setStartTime(SystemClock.uptimeMillis());
            if (request.isShouldAnalysis()) {
                Map<String, String> parameters = RequestAnalyzer.buildBaseParams(request);
                RequestAnalyzer.reportAnalysis(request, "start", parameters, startTime);
            }
        }
    }
}
