/*
 * Reports sampled network request events (start, success, failure) as "request_analysis" stat
 * logs. The three async entry points queue work on one single-thread executor, so events are
 * handled one at a time in submission order. reportStart decides per request whether it is sampled
 * and stores that flag and a start time on the request, which the later success or failure report
 * reads. Which requests qualify is set by NetStatConfig, loaded once from the
 * "net_tech_stat_config" setting when the singleton is created.
 */
package cn.brivovia.gamemanager.business.common.stat;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.stat.INetTechStat;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.StatLogger.NgLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetRequestStat implements INetTechStat {

    private final NetStatConfig config = new NetStatConfig();
    private static final String STATE_START = "start";
    private static final String STATE_SUCCESS = "success";
    private static final String STATE_FAILURE = "failure";

    /**
     * One worker thread means a start task submitted before a request's success or failure task
     * has set the sampling flag by the time that later task reads it.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    private NetRequestStat() {

        // 获取本地配置
        String configString = SettingsStore.getInstance().getString("net_tech_stat_config", "");
        // Without a stored config the NetStatConfig defaults apply; a string that is not valid
        // JSON is logged and the defaults remain.
        if (!TextUtils.isEmpty(configString)) {
            try {
                config.applyConfig(new JSONObject(configString));
            } catch (Throwable e) {
                NgLog.error(e);
            }
        }
    }

    public static NetRequestStat getInstance() {
        return NetStatHolder.INSTANCE;
    }

    private static class NetStatHolder {
        private static final NetRequestStat INSTANCE = new NetRequestStat();
    }

    private boolean shouldReport(NGRequest request) {
        if (request == null) {
            return false;
        }

        // Excluded APIs are dropped in every mode. In the default mode monitorApis acts as a deny
        // list and everything else is reported; in any other mode it is an allow list.
        if (!config.enabled || config.excludeApis.contains(getRequestKey(request))) {
            return false;
        }

        if (config.mode == NetStatConfig.MODE_DEFAULT) {
            return !config.monitorApis.contains(getRequestKey(request));
        }

        return config.monitorApis.contains(getRequestKey(request));
    }

    private String getRequestKey(NGRequest request) {
        // Requests without an API name are keyed by URL, so the exclude and monitor lists may hold
        // either form.
        return TextUtils.isEmpty(request.getApiName()) ? request.getUrl() : request.getApiName();
    }

    @Override
    public void statRequestStartAsync(final NGRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The timestamp is taken when the task runs, not when it was queued; k9 later
                // measures from this point until the log is built.
                long uptimeMillis = SystemClock.uptimeMillis();
                reportStart(request, uptimeMillis);
            }
        });
    }

    @Override
    public void statRequestSuccessAsync(final NGRequest request, final String pageId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long uptimeMillis = SystemClock.uptimeMillis();
                reportSuccess(request, uptimeMillis, pageId);
            }
        });
    }

    @Override
    public void statRequestFailureAsync(final NGRequest request, final String errCode, final String errMsg, final String pageId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long uptimeMillis = SystemClock.uptimeMillis();
                reportFailure(request, errCode, errMsg, uptimeMillis, pageId);
            }
        });
    }

    private void reportStart(NGRequest request, long uptimeMillis) {
        if (shouldReport(request)) {
            // With percentage 10, nextInt(100) returns 0 to 99 and only 0 to 9 pass, about one
            // request in ten; 0 samples none and 100 or more samples all.
            request.setShouldAnalysis(new Random().nextInt(100) < config.percentage);
            // The start time is stored for every qualifying request, sampled or not; k6 in later
            // reports is measured from it.
            request.setStartTime(SystemClock.uptimeMillis());
            if (request.isShouldAnalysis()) {
                reportEvent(request, STATE_START, buildStartParams(request), uptimeMillis);
            }
        }
    }

    private void reportSuccess(NGRequest request, long uptimeMillis, String pageId) {
        // Success is reported only for requests whose sampling flag is set, which happens in
        // reportStart.
        if (shouldReport(request) && request.isShouldAnalysis()) {
            reportEventWithExtra(request, STATE_SUCCESS, buildStartParams(request), uptimeMillis, pageId);
        }
    }

    private void reportFailure(NGRequest request, String errCode, String errMsg, long uptimeMillis, String pageId) {
        if (shouldReport(request) && request.isShouldAnalysis()) {
            reportEventWithExtra(request, STATE_FAILURE, buildFailureParams(request, errCode, errMsg), uptimeMillis, pageId);
        }
    }

    private void reportEvent(NGRequest request, String state, Map<String, String> params, long uptimeMillis) {
        reportEventWithExtra(request, state, params, uptimeMillis, null);
    }

    private void reportEventWithExtra(NGRequest request, String state, Map<String, String> params, long uptimeMillis, String pageId) {
        if (params == null) {
            params = new HashMap<>(1);
        }
        // k9 is put into the given map, replacing any k9 already there.
        String cost = String.valueOf(SystemClock.uptimeMillis() - uptimeMillis);
        params.put("k9", cost);
        BizLogBuilder.ofStat("request_analysis")
                .put("k1", request.getNetType())
                .put("k2", getRequestKey(request))
                .put("k3", state)
                .put("other", pageId)
                .putMap(params)
                .commit();
    }

    private Map<String, String> buildStartParams(NGRequest request) {
        Map<String, String> params = new HashMap<>(3);
        params.put("k4", String.valueOf(request.getStrategyType()));
        params.put("k5", String.valueOf(request.isHadResponseCache()));
        // k6 is left out while no start time is set; in a start report it is near 0 because the
        // start time was just stored, and in a success report it is the elapsed request time.
        if (request.getStartTime() > 0) {
            params.put("k6", String.valueOf(SystemClock.uptimeMillis() - request.getStartTime()));
        }
        return params;
    }

    private Map<String, String> buildFailureParams(NGRequest request, String errCode, String errMsg) {
        Map<String, String> params = new HashMap<>(5);
        params.put("k4", String.valueOf(request.getStrategyType()));
        params.put("k5", String.valueOf(request.isHadResponseCache()));
        // Unlike the start params, k6 is always written here; errCode passes through
        // String.valueOf, so a null becomes "null", while errMsg is stored as given.
        params.put("k6", String.valueOf(SystemClock.uptimeMillis() - request.getStartTime()));
        params.put("k7", String.valueOf(errCode));
        params.put("k8", errMsg);
        return params;
    }

    /**
     * Holds the filter and sampling settings read by shouldReport. It starts in the default mode,
     * enabled, at 10 percent, with an empty monitor list and four logging APIs excluded.
     */
    public static class NetStatConfig implements Parser {
        private static int reserved;
        private static int MODE_DEFAULT = 1;

        int mode = MODE_DEFAULT;

        boolean enabled = true;

        int percentage = 10;

        final List<String> monitorApis = new ArrayList<>();

        final List<String> excludeApis = new ArrayList<>(
                Arrays.asList("mtop.brivovia.log.addOffTimeLog",
                        "mtop.brivovia.log.addRealTimeLog",
                        "mtop.brivovia.log.addTechOffTimeLog",
                        "mtop.brivovia.log.addTechRealTimeLog"));

        @Override
        public Object parse(Object source) {
            return applyConfig(source);
        }

        public NetStatConfig applyConfig(Object source) {
            if (source instanceof JSONObject) {
                JSONObject config = (JSONObject) source;

                // Missing keys fall back to the opt defaults: mode to MODE_DEFAULT, but enabled to
                // false and percentage to 0, so a config must name both to keep sampling requests.
                mode = config.optInt("mode", MODE_DEFAULT);
                enabled = config.optBoolean("enable");
                percentage = config.optInt("percentage");

                JSONArray monitorApiList = config.optJSONArray("monitorApiList");
                // A present monitorApiList replaces the current list; an absent one keeps it.
                if (monitorApiList != null) {
                    monitorApis.clear();
                    int length = monitorApiList.length();
                    for (int i = 0; i < length; i++) {
                        String apiName = monitorApiList.optString(i);
                        monitorApis.add(apiName);
                    }
                }

                JSONArray excludeApiList = config.optJSONArray("excludeApiList");
                // excludeApiList entries are appended, so the four built-in exclusions stay in
                // force.
                if (excludeApiList != null) {
                    int length = excludeApiList.length();
                    for (int i = 0; i < length; i++) {
                        String apiName = excludeApiList.optString(i);
                        excludeApis.add(apiName);
                    }
                }
            }
            return this;
        }

    }

    /**
     * NetStatConfig implements this raw, so its parse returns Object.
     */
    public interface Parser<T> {
        T parse(Object source);
    }
}
