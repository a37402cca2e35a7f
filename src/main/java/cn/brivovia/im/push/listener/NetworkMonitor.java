/*
 * Network state queries and refreshes: refreshNetworkState takes a forceRefresh flag, while
 * connectivity, availability and host reachability are reported as booleans.
 */
package cn.brivovia.im.push.listener;

import cn.brivovia.im.push.util.network.NetworkState;

public interface NetworkMonitor {

    NetworkState getNetworkState();

    NetworkState refreshNetworkState(boolean forceRefresh);

    /**
     * 查询服务器主机连通情况
     */
    boolean isHostReachable(String host);

    /**
     * 当前是否有网络
     */
    boolean isConnected();

    /**
     * 当前网络状态。
     */
    NetworkState getActiveNetworkState();

    boolean isNetworkAvailable();

    String getNetworkName();

}
