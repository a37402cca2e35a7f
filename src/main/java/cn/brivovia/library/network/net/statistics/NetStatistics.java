package cn.brivovia.library.network.net.statistics;

import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.status.GlobalContext;

/**
 * Network statistics: each time the device gets a connection again, a stat line
 * "net_connected`type`subtype" is queued.
 */
public final class NetStatistics {

    private NetStatistics() {
    }

    public static void onNetworkConnected() {
        NetworkType type = NetworkStateMonitor.getNetworkType2(GlobalContext.getInstance().getApplication());
        if (type != null) {
            StatManager.getInstance().recordWithSub("net_connected", type.typeName, type.subType);
        }
    }
}
