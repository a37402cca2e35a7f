/*
 * Receives connectivity broadcasts, re-reads the network state through the push client's provider,
 * records a last-active time when a network returns, and passes each new state on to
 * NetworkStateTracker.
 */
package cn.brivovia.im.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.core.util.NetworkStateTracker;
import cn.brivovia.im.push.util.log.LogProxy;
import cn.brivovia.im.push.util.network.NetworkState;

/**
 * 网络状态广播接收器
 *
 */
public class NetworkStateBroadcastReceiver extends BroadcastReceiver {

    private IMConfig config;
    private NetworkState lastState = NetworkState.UNAVAILABLE;

    public NetworkStateBroadcastReceiver(IMConfig config) {
        this.config = config;
    }

    @Override
    public void onReceive(Context context, Intent aIntent) {
        NetworkState current = config.getPushClient().getNetworkStateProvider().refreshNetworkState(true);
        LogProxy.info("NetworkState", "Receive network changed: name=%s, op=%s, ex=%s, proxy=%s",
                current.getName(), current.getOperator(), current.getExtra(), current.getProxy());
        // lastState starts as UNAVAILABLE, so the first broadcast that finds a network, and each
        // later switch from unavailable to available, updates the last-active time. A change
        // between two available networks does not.
        if (lastState == NetworkState.UNAVAILABLE && current != NetworkState.UNAVAILABLE) {
            config.getPushConfig().setLastActive(System.currentTimeMillis());
        }
        lastState = current;
        NetworkStateTracker.onNetworkStateChanged(config.getPushClient(), current);
    }

}
