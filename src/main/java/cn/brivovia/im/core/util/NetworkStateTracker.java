/*
 * Keeps process-wide network state in static fields. onNetworkStateChanged shifts the current
 * state into previousState and times recoveries, and accumulateCounter tallies a pending count.
 * reportNetworkError hands both states and the count to the registered ConnectionListener, then
 * zeroes the count. These three methods synchronize on the class.
 */
package cn.brivovia.im.core.util;

import cn.brivovia.im.core.callback.ConnectionListener;
import cn.brivovia.im.core.stat.MessageStatistics;
import cn.brivovia.im.push.MessageContext;
import cn.brivovia.im.push.util.network.NetworkState;

public class NetworkStateTracker {
    private static NetworkState previousState = NetworkState.UNAVAILABLE;
    private static NetworkState currentState = NetworkState.UNAVAILABLE;
    private static int pendingCount = 0;
    private static ConnectionListener callback;
    private static long lastChangeTime = 0;

    public synchronized static void onNetworkStateChanged(MessageContext context, NetworkState state) {
        // Only a move out of UNAVAILABLE reports an interval, measured from the last time an
        // available state arrived, and lastChangeTime > 0 skips the first one; e.g. available at
        // t=1000, then unavailable, then available at t=4000 reports 3000 ms.
        if (NetworkStateTracker.currentState == NetworkState.UNAVAILABLE && state != NetworkState.UNAVAILABLE
                && lastChangeTime > 0) {
            MessageStatistics.reportNetworkStateChangeInterval(System.currentTimeMillis() - lastChangeTime);
        }

        // Every available state, repeats included, restarts the timer, while an UNAVAILABLE one
        // leaves it unchanged.
        if (state != NetworkState.UNAVAILABLE) {
            lastChangeTime = System.currentTimeMillis();
        }

        NetworkStateTracker.previousState = NetworkStateTracker.currentState;
        NetworkStateTracker.currentState = state;

        NetworkStateTracker.currentState.setSignalStrengthInfo(context.getNetworkStateProvider().getNetworkName());
    }

    public synchronized static void accumulateCounter(int add) {
        // Passing 0 resets the count rather than adding nothing; negative values subtract.
        if (add != 0) {
            NetworkStateTracker.pendingCount += add;
        } else {
            NetworkStateTracker.pendingCount = 0;
        }

    }

    public synchronized static void reportNetworkError(MessageContext context, int errorLevel, int errorCode, String errorString) {
        if (callback != null) {
            callback.onNetworkChanged(context, errorLevel, errorCode, errorString, pendingCount, previousState, currentState);
        }
        // The count is cleared after every error report, even when no callback is set.
        accumulateCounter(0);
    }

    /**
     * 设置网络错误的回调
     */
    public static void setCallback(ConnectionListener listener) {
        NetworkStateTracker.callback = listener;
    }

}
