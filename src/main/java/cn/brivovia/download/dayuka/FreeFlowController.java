/*
 * Starts a free-traffic check on the msg_query_free_flow message, on any SIM state change, and on
 * a network change after the last check saw no network. queryFreeFlow throttles the first checks
 * and records the last network state and check time, which onNotify and later checks read. No
 * request is sent while the network is unavailable, but that state is still recorded.
 */
package cn.brivovia.download.dayuka;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MsgId;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;

/**
 * 免流量，入口
 *
 */
@MsgId(value = "msg_query_free_flow")
@NotifyEvent(value = {"base_biz_network_state_changed", "base_biz_sim_state_changed"})
public class FreeFlowController extends BaseMessageHandler {

    private long lastRequestTime;
    private int requestCount;
    private NetworkState lastNetworkState;

    @Override
    public void handleMessage(String msgId, Bundle data, IResultListener cb) {
        if ("msg_query_free_flow".equals(msgId)) {
            queryFreeFlow();
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("base_biz_network_state_changed".equals(notification.name)) {
            NgLog.d("Dayuka# network_state_changed");
            // Before queryFreeFlow has run once this field is null, so network changes are ignored
            // until then; afterwards only a change after an unavailable network triggers a check.
            if (lastNetworkState == NetworkState.UNAVAILABLE) {
                queryFreeFlow();
            }
        } else if ("base_biz_sim_state_changed".equals(notification.name)) {
            NgLog.d("FreeFlowController# %s", "sim_state_changed");
            queryFreeFlow();
        }
    }

    private void queryFreeFlow() {
        NgLog.d("Dayuka# mRequestTimes = %d", requestCount);

        // 前两次请求之间间隔不足3秒时不重复请求
        if (requestCount > 1 || System.currentTimeMillis() - lastRequestTime > 3000 || lastRequestTime == 0) {
            final NetworkState networkState = NetworkStateManager.getNetworkState(); // 网络状态
            if (networkState != NetworkState.UNAVAILABLE) {
                new FreeFlowAuthenticator().requestFreeFlowAuth();
            }

            lastNetworkState = networkState;
            lastRequestTime = System.currentTimeMillis();

            // Holding the count at 2 keeps the throttle off for good and stops the counter from
            // growing.
            if (requestCount < 2) {
                requestCount++;
            }
        }
    }
}
