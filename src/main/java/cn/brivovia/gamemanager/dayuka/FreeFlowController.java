/*
 * Listens for app messages and events to keep the free-flow status current and to show it. A query
 * message, a SIM change, or a network change after an unavailable state each call queryFreeFlow.
 * That method throttles repeats and starts an authorization request when a network is present. The
 * open-page message shows a web page whose URL comes from dynamic config. On each new download
 * while off Wi-Fi with the free-flow flag set, a toast appears at most once per calendar day,
 * tracked by a stored timestamp.
 */
package cn.brivovia.gamemanager.dayuka;

import android.os.Bundle;

import cn.brivovia.download.dayuka.FreeFlowAuthenticator;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BaseMessageReceiver;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.genericframework.basic.RegisteredMessages;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.toast.AnimatedToast;
import cn.brivovia.library.uilib.adapter.webFragment.ForumWebPageFragment;
import cn.brivovia.library.util.DateTimeUtil;

@RegisteredMessages(value = {
        "msg_query_free_flow",
        "msg_open_free_flow_page"
})
@RegisteredEvents(value = {
        "base_biz_download_event_new_download_task",
        "base_biz_network_state_changed",
        "base_biz_sim_state_changed"
})
public class FreeFlowController extends BaseMessageReceiver {

    // Network type seen at the last query. It is null until the first query, so a network change
    // before then does not trigger one.
    private NetworkType networkState;
    // Capped at 2; once it reaches 2 the three-second throttle no longer applies.
    private int requestCount = 0;
    private long lastRequestTime;

    @Override
    public final void onMessage(String msgType, Bundle bundle, IResultListener callback) {
        if ("msg_query_free_flow".equals(msgType)) {
            queryFreeFlow();
        } else if ("msg_open_free_flow_page".equals(msgType)) {
            Bundle param = new Bundle();
            param.putString("url", DynamicConfig.getInstance().getString("dayuka_apply_url"));
            GenericFramework.getInstance().getNavigator().openPage(ForumWebPageFragment.class.getName(), param);
        }
    }

    @Override
    public void onNotify(BizMessage message) {
        if (message.name.equals("base_biz_download_event_new_download_task")) {
            if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) != NetworkType.WIFI && AppVersionStep.getInstance().getStorage().getBoolean("prefs_key_is_free_flow", false) &&
                    DateTimeUtil.isNotToday(AppVersionStep.getInstance().getStorage().getLong("prefs_key_free_flow_tips_last_time", 0L))) {
                AnimatedToast.makeToast(getContext(), "\u5df2\u6210\u529f\u6fc0\u6d3b\u9c7c\u5361\uff0c\u4e0b\u8f7d\u514d\u6d41\u91cf", 0).show();
                // Storing now makes isNotToday false for the rest of today, which suppresses
                // further toasts until tomorrow.
                AppVersionStep.getInstance().getStorage().putLong("prefs_key_free_flow_tips_last_time", System.currentTimeMillis());
            }
        } else if (message.name.equals("base_biz_network_state_changed")) {
            StatLogger.log("FreeFlowController# network_state_changed");
            if (networkState == NetworkType.UNAVAILABLE) {
                queryFreeFlow();
            }
        } else if (message.name.equals("base_biz_sim_state_changed")) {
            StatLogger.log("FreeFlowController# %s", "sim_state_changed");
            queryFreeFlow();
        }
    }

    private void queryFreeFlow() {
        StatLogger.log("FreeFlowController# mRequestTimes = %d", requestCount);
        // Skips a call within 3 s of the previous one while fewer than two queries have run; the
        // first call always passes because lastRequestTime is still 0. E.g. calls at 0 s, 1 s and
        // 4 s: the first runs (count 1), the second is skipped, the third runs (count 2), and from
        // then on every call runs.
        if (requestCount <= 1 && System.currentTimeMillis() - lastRequestTime <= 3000L && lastRequestTime != 0L) return;
        NetworkType networkType = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
        if (networkType != NetworkType.UNAVAILABLE) {
            // the auth request lives in cn.brivovia.download.dayuka (same request, same pref key)
            new FreeFlowAuthenticator().requestFreeFlowAuth();
        }
        // Recorded even when no network is available, which is what lets the next network-change
        // event retry the query.
        networkState = networkType;
        lastRequestTime = System.currentTimeMillis();
        if (requestCount < 2) {
            requestCount++;
        }
    }
}
