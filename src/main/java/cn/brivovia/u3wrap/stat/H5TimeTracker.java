/*
 * Collects the timestamps of one H5 page load, turns them into phase durations and sends them as
 * an "act_u3_full_loading" event. Callers set the public time fields, call buildEvent and pass its
 * result to reportWithRetry. That method sends at once when t2 and t3 are known, and otherwise may
 * retry once after 5 s through ResendTask. A send, or a null event, ends in reset, which puts
 * every time and duration back to -1, the marker for "not recorded"; a send also turns isEnabled
 * off.
 */
package cn.brivovia.u3wrap.stat;

import android.util.Log;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.u3wrap.api.AppSettings;
import cn.brivovia.u3wrap.util.LinkFlagChecker;

import com.ta.utdid2.android.utils.NetworkUtils;

/**
 * H5 打点埋点管理器，负责记录并发送H5耗时信息
 */
public final class H5TimeTracker {

    /**
     * 为true时以requestStart为基准计算耗时
     */
    public boolean isPreloaded;

    /**
     * 单例
     */
    private static H5TimeTracker sInstance;

    /**
     * 所需耗时数据是否齐全
     */
    private boolean isFullLoading;
    /**
     * Set by buildEvent when the init phases and a paint time are known; sent as f_sf.
     */
    private boolean isSuccess;
    /**
     * Filled from LinkFlagChecker.isLoginRequired(currentUrl) and sent as f_lp; when true,
     * domReady is not needed for success.
     */
    private boolean isHttps;
    /**
     * -1 unless currentUrl contains the guild home path checked in buildEvent, in which case it is
     * 301.
     */
    private int pageId;

    /**
     * 首次上报前为true，上报后置为false
     */
    public boolean isEnabled = true;

    public boolean isSecure = false;

    /**
     * Filled from LinkFlagChecker.isSslRequired or an "https" prefix of currentUrl; sent as f_ssl.
     */
    private boolean isFromCache = false;

    /**
     * 记录网络状态
     */
    private String networkState;

    public String pageUrl;

    /**
     * 当前页面地址
     */
    public String currentUrl;

    /**
     * App启动时间点
     */
    private long initCost;
    /**
     * Computed only for preloaded pages, as requestStart minus the app start time; sent as Init0,
     * and -1 otherwise.
     */
    private long requestCost;

    /**
     * 导航开始时间点
     */
    public long navStart;
    /**
     * Replaces navStart as the base for Init1 when isPreloaded is true.
     */
    public long requestStart;
    /**
     * renderStart到firstPaint之间的耗时
     */
    private long t1Cost;
    /**
     * renderStart到firstContentPaint之间的耗时
     */
    private long t1_1Cost;
    /**
     * renderStart到pageFinish之间的耗时
     */
    private long t2Cost;
    /**
     * renderStart到loadEnd之间的耗时
     */
    private long t3Cost;
    /**
     * renderStart到resourceReady之间的耗时
     */
    private long t3_1Cost;
    /**
     * 各阶段时间点
     */
    public long pageStart;
    public long pageLoaded;
    public long renderStart;
    public long domReady;
    public long firstPaint;
    public long firstContentPaint;
    public long pageFinish;
    public long resourceReady;

    /**
     * Needed, together with pageFinish, before reportWithRetry sends without waiting.
     */
    public long loadEnd;

    /**
     * navStart（预加载时为requestStart）到pageStart之间耗时
     */
    private long initCost2;
    /**
     * pageStart到pageLoaded之间耗时
     */
    private long initCost3;
    /**
     * pageLoaded到renderStart之间耗时
     */
    private long initCost4;
    /**
     * renderStart到domReady之间耗时
     */
    private long initCost5;

    /**
     * 是否使用代理
     */
    public boolean usesProxy;
    /**
     * Starts from the reset state, so every time and duration is -1 before the first page.
     */
    private H5TimeTracker() {
        reset();
    }

    /**
     * Created on the first call and then reused, so the tracked state carries over between calls.
     */
    public static H5TimeTracker getInstance () {
        if (sInstance == null) {
            sInstance = new H5TimeTracker();
        }
        return sInstance;
    }

    /**
     * 上报热表
     *
     * @param event 要上报的WaEvent
     * @param canRetry 数据不足时是否允许延迟重试
     */
    public void reportWithRetry(WaEvent event, boolean canRetry) {
        // A null event means buildEvent found the data incomplete, so the state is dropped without
        // sending.
        if (event != null) {
            // Example: with pageFinish and loadEnd both recorded, t2Cost and t3Cost are 0 or more
            // and the event is sent now; if either is still -1 and canRetry is true, nothing is
            // sent or reset until ResendTask rebuilds the event 5000 ms later.
            if (t2Cost > -1 && t3Cost > -1) {
                Log.i("H5TimeInfo", "Log is sufficient.");
                send(event);
            } else {
                Log.i("H5TimeInfo", String.format("Can retry: %b", canRetry));
                if (canRetry) {
                    // retry after 5s
                    TaskExecutor.postDelayed(5000L, new ResendTask(this));
                } else {
                    // This is the path a retry takes, since ResendTask passes false, so the event
                    // goes out even with t2 or t3 at -1.
                    Log.i("H5TimeInfo", "Log is insufficient.");
                    send(event);
                }
            }
        } else {
            Log.i("H5TimeInfo", "Send failed, reset.");
            reset();
        }
    }

    /**
     * 上报热表
     */
    private void send(WaEvent event) {
        try {
            // Serialised only for the log; a failure here is logged and does not stop the send.
            Log.i("H5TimeInfo", event.data.data.toJson().toString());
        } catch (Exception e) {
            Log.e("H5TimeInfo", "WALog stringify failed!");
        }
        WaStatUtils.sendEvent("ctPerf", event);
        Log.i("H5TimeInfo", "Send finished, reset.");
        // reset does not touch isEnabled, so clearing it afterwards makes later events carry
        // f_fl=false.
        reset();
        isEnabled = false;
    }

    /**
     * 重置各个打点所需中间变量
     */
    public void reset() {
        // Leaves isPreloaded, isEnabled, isSecure and currentUrl as they were; callers set those
        // separately.
        isHttps = isSuccess = isFullLoading = isFromCache = false;
        pageId = -1;
        initCost = -1;
        navStart = -1;
        pageStart = -1;
        pageLoaded = -1;
        renderStart = -1;
        domReady = -1;
        firstPaint = -1;
        firstContentPaint = -1;
        pageFinish = -1;
        resourceReady = -1;
        loadEnd = -1;
        pageUrl = null;
        requestStart = -1;
        networkState = null;
        requestCost = -1;
        initCost2 = -1;
        initCost3 = -1;
        initCost4 = -1;
        initCost5 = -1;
        t1Cost = -1;
        t1_1Cost = -1;
        t2Cost = -1;
        t3Cost = -1;
        t3_1Cost = -1;
        usesProxy = false;
    }

    /**
     * 生成打点事件，数据不齐全时返回null
     */
    public WaEvent buildEvent() {
        WaEvent event = null;

        AppSettings.getInstance();
        // Only the first entry of the network state array is kept, for the nw parameter.
        networkState = NetworkUtils.getNetworkState(AppSettings.getContext())[0];
        // Preloaded pages are measured from the request, using the app start time from AppSettings
        // as the base for Init0.
        if (isPreloaded) {
            initCost = AppSettings.getInstance().getStartTime();
            requestCost = requestStart - initCost;
        }

        // Example: with navStart 100 and pageStart 160 on a page that is not preloaded, initCost2
        // is 60; on a preloaded page, requestStart is the base instead.
        if (pageStart > -1 && (navStart > -1 || requestStart > -1)) {
            if (isPreloaded) {
                initCost2 = pageStart - requestStart;
            } else {
                initCost2 = pageStart - navStart;
            }
        }


        if (pageLoaded > -1 && pageStart > -1) {
            initCost3 = pageLoaded - pageStart;
        }

        // Each duration is computed only when both of its ends are recorded; a missing end leaves
        // it at -1, which the checks below treat as absent.
        if (renderStart > -1 && pageLoaded > -1) {
            initCost4 = renderStart - pageLoaded;
        }

        // initCost5 and every t-value are measured from renderStart; for example, renderStart 500
        // and firstPaint 620 give t1Cost 120.
        if (renderStart > -1) {
            if (domReady > -1) {
                initCost5 = domReady - renderStart;
            }
            if (firstPaint > -1) {
                t1Cost = firstPaint - renderStart;
            }
            if (firstContentPaint > -1) {
                t1_1Cost = firstContentPaint - renderStart;
            }
            if (pageFinish > -1) {
                t2Cost = pageFinish - renderStart;
            }
            if (loadEnd > -1) {
                t3Cost = loadEnd - renderStart;
            }
            if (resourceReady > -1) {
                t3_1Cost = resourceReady - renderStart;
            }
        }

        // !!!!!!这个开关标志所有数据是否有效（用于判断数据是否可用，不可用时不会上报）!!!!!!!!
        if (initCost2 > -1 && initCost3 > -1 && initCost4 > -1 && t1_1Cost > -1) isFullLoading = true;

        // With no currentUrl the URL-based values keep their reset values: false, false and pageId
        // -1.
        if (currentUrl != null) {
            isHttps = LinkFlagChecker.isLoginRequired(currentUrl);
            isFromCache = LinkFlagChecker.isSslRequired(currentUrl) || currentUrl.startsWith("https");
            if (currentUrl.contains("web.portal.example/guild/home")) {
                pageId = 301;
            }
        }

        // 其中一个打点时间缺失或小于0为失败
        if (initCost2 > -1 && initCost3 > -1 && initCost4 > -1 && (t1Cost > -1 || t1_1Cost > -1)
                && ((isHttps || !isHttps && initCost5 > -1)))
            isSuccess = true;

        // Only full data produce an event; otherwise null is returned and reportWithRetry resets.
        // Example: with Init1 to Init3 and t1_1 known but isHttps false and domReady missing, the
        // event is built with t0 -1 and f_sf false.
        if (isFullLoading) {
            event = WaEvent.create("act_u3_full_loading");
            // isEnabled is true only until the first send, so f_fl marks the first report.
            event.addParam("f_fl", String.valueOf(isEnabled));
            event.addParam("f_sf", String.valueOf(isSuccess));
            event.addParam("f_pu", String.valueOf(isPreloaded));
            event.addParam("f_lp", String.valueOf(isHttps));
            event.addParam("f_ssl", String.valueOf(isFromCache));
            event.addParam("f_pxy", String.valueOf(usesProxy));
            // Durations that were not measured are sent as "-1".
            event.addParam("Init0", String.valueOf(requestCost));
            event.addParam("Init1", String.valueOf(initCost2));
            event.addParam("Init2", String.valueOf(initCost3));
            event.addParam("Init3", String.valueOf(initCost4));
            event.addParam("t0", String.valueOf(initCost5));
            event.addParam("t1", String.valueOf(t1Cost));
            event.addParam("t1_1", String.valueOf(t1_1Cost));
            event.addParam("t2", String.valueOf(t2Cost));
            event.addParam("t3", String.valueOf(t3Cost));
            event.addParam("t3_1", String.valueOf(t3_1Cost));
            event.addParam("pageId", String.valueOf(pageId));
            event.addParam("nw", networkState);
        }

        return event;
    }
}
