/*
 * Collects timing and outcome statistics for network requests on selected API paths. The start,
 * success and failure hooks hand tasks to one single-thread executor, so each request's stages run
 * off the caller's thread in the order they were submitted. The start task samples the request and
 * stamps its start time. The later tasks report only while the request is monitored and still
 * marked for analysis, and every report goes through reportAnalysis to StatManager. Settings are
 * read once from dynamic config when the singleton is built.
 */
package cn.brivovia.library.network.datadroid;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestAnalyzer {

    final AnalysisConfig config;

    private RequestAnalyzer() {

        // Defaults hold until a valid JSON config arrives; malformed JSON is logged and leaves
        // them in place.
        config = new AnalysisConfig();
        String config = DynamicConfig.getInstance().getString("netTechStatConfig");
        if (!TextUtils.isEmpty(config)) {

            try {
                this.config.updateFromJson(new JSONObject(config));
            } catch (JSONException e) {
                StatLogger.error(e);
            }
        }
    }

    public static RequestAnalyzer getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * One worker thread runs every analysis task in submission order, so a start task runs before
     * any success or failure task submitted after it.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * True only for a non-null request whose path is in the monitored list while analysis is
     * enabled; sampling is checked separately by the tasks.
     */
    boolean isMonitored(Request request) {
        return request != null && config.enabled && config.monitoredPaths.contains(request.getRequestPath());
    }

    public final void onRequestStart(Request request) {
        executor.execute(new StartAnalysisTask(this, request));
    }

    public final void onRequestSuccess(Request request) {
        executor.execute(new SuccessAnalysisTask(this, request));
    }

    public final void onRequestFailure(Request request, int errorCode, String errorMsg) {
        executor.execute(new FailureAnalysisTask(this, request, errorCode, errorMsg));
    }

    /**
     * Takes the request out of the analysis: no later stage of it is reported.
     */
    public final void cancel(Request request) {
        if (request != null) {
            request.setShouldAnalysis(false);
        }
    }

    /**
     * Changes the given map in place, adding k6 for combined requests and k7, then records it. The
     * startTime argument is when the calling task began, so k7 is that task's own running time in
     * milliseconds.
     */
    static void reportAnalysis(Request request, String stage, Map<String, String> parameters, long startTime) {

        if (parameters == null) {
            parameters = new HashMap<>(1);
        }

        if ("/combine".equals(request.getRequestPath())) {
            CombineRequestInfo info = (CombineRequestInfo) request.getParcelable("server_request_info");
            if (info != null) {
                ArrayList<CombineRequest> combineRequests = info.combineRequestInfos;
                if (combineRequests != null) {
                    StringBuilder paths = new StringBuilder();
                    // Joins sub-request URIs with commas and drops the trailing one, so URIs /a
                    // and /b give "/a,/b"; an empty list adds no k6.
                    for (CombineRequest combineRequest : combineRequests) {
                        paths.append(combineRequest.requestURI).append(",");
                    }
                    if (paths.length() > 0) {
                        paths.deleteCharAt(paths.length() - 1);
                        parameters.put("k6", paths.toString());
                    }
                }
            }
        }
        parameters.put("k7", String.valueOf((SystemClock.uptimeMillis() - startTime)));

        StatManager.getInstance().recordWithMap("request_analysis",
                request.getRequestPath(),
                stage,
                String.valueOf(request.getRequestType()),
                parameters);
    }

    /**
     * Shared by the start and success tasks; k3 is added only once a positive start time has been
     * stamped.
     */
    static Map<String, String> buildBaseParams(Request request) {

        Map<String, String> parameters = new HashMap<>(3);
        parameters.put("k1", String.valueOf(request.isMemoryCacheEnabled()));
        parameters.put("k2", String.valueOf(request.isForceRequestEnabled()));
        if (request.getStartTime() > 0) {
            parameters.put("k3", String.valueOf(SystemClock.uptimeMillis() - request.getStartTime()));
        }
        return parameters;
    }

    public static final class AnalysisConfig {

        boolean enabled = true;
        int percentage = 100;

        List<String> monitoredPaths =
                new ArrayList<>(Arrays.asList("/api/game.search.getAssociativeWord",
                        "/api/game.recommend.listRecommendColumn"));

        /**
         * Missing keys fall back to the opt defaults: with no "enable" analysis is off, and with
         * no "percentage" it becomes 0, so no request is sampled. A missing monitorApiList keeps
         * the current paths, while an empty array leaves none monitored.
         */
        public final AnalysisConfig updateFromJson(Object config) {

            enabled = ((JSONObject) config).optBoolean("enable");
            percentage = ((JSONObject) config).optInt("percentage");
            JSONArray monitorApiList = ((JSONObject) config).optJSONArray("monitorApiList");
            if (monitorApiList != null) {

                this.monitoredPaths.clear();
                for (int index = 0, count = monitorApiList.length(); index < count; index++) {
                    String api = monitorApiList.optString(index);
                    this.monitoredPaths.add(api);
                }
            }
            return this;
        }
    }

    public static final class InstanceHolder {

        /**
         * Created when InstanceHolder is first initialised, which the JVM does once and
         * thread-safely.
         */
        private static final RequestAnalyzer INSTANCE = new RequestAnalyzer();

        public static RequestAnalyzer getInstance() {
            return INSTANCE;
        }
    }
}
