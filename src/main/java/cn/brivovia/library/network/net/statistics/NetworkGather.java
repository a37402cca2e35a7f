/*
 * Buffers network records in a shared static list and sends them in batches, and holds the
 * gathering switches and thresholds read from DynamicConfig plus the current network type.
 * loadConfig reads the settings and derives gatherActive; fetchPublicIp refreshes networkType,
 * derives gatherActive again and requests the public IP for an IpRequestListener. addRecord
 * appends under the list's lock and calls uploadRecords once the batch size is reached, without
 * itself checking either switch.
 */
package cn.brivovia.library.network.net.statistics;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api2.ComboRequest;
import cn.brivovia.library.network.net.api2.RequestConfig;
import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.library.network.net.statistics.pojo.ExportIPPojoFull;

import java.util.ArrayList;
import java.util.List;

public final class NetworkGather {
    /**
     * Also the lock object: addRecord and uploadRecords synchronize on it, so a batch is copied
     * out and cleared without records being added in between.
     */
    private static List<NetworkRecord> pendingRecords = new ArrayList<NetworkRecord>();

    /**
     * 网络数据采集完整功能开关，enable为true才会采集
     */
    public static boolean gatherEnabled = false;

    /**
     * 达到多少条时上传
     */
    public static int uploadCount = 30;

    /**
     * Upload interval in seconds, 300 by default; loadConfig overwrites it, and nothing in this
     * class reads it.
     */
    public static int uploadIntervalSeconds = 5 * 60;

    /**
     * 本地外网ip
     */
    public static String localIp = "0.0.0.0";

    /**
     * 客户端连接网络类型
     * 1 WIFI
     * 2 2G
     * 3 3G
     * 4 4G
     * 9 未知
     */
    public static NetworkType networkType = NetworkType.UNAVAILABLE;

    /**
     * 根据当前网络和配置，判断是否正式进行网络数据采集
     * @see #loadConfig() 注意在此方法调用之前需要先调用loadConfig()
     */
    public static boolean gatherActive = false;

    /**
     * gatherActive is derived from networkType as it stands at this call; with the initial
     * UNAVAILABLE value it is false unless network_gather_connectivity_type is 0, until
     * fetchPublicIp recomputes it.
     */
    public static void loadConfig() {
        gatherEnabled = DynamicConfig.getInstance().getBoolean("switch_enable_network_gather");
        gatherActive = gatherEnabled && isNetworkAllowed();
        StatisticsConfig.enabled = gatherEnabled;
        uploadCount = DynamicConfig.getInstance().getInt("network_gather_upload_count");
        uploadIntervalSeconds = DynamicConfig.getInstance().getInt("network_gather_upload_second");
    }

    /**
     * 根据客户端联网类型判断是否可以进行数据采集
     */
    private static boolean isNetworkAllowed() {
        // 0 表示不限网络类型
        int connectivityType = DynamicConfig.getInstance().getInt("network_gather_connectivity_type");
        if (connectivityType == 0) {
            return true;
        }
        // The config value works as a level: WiFi passes for values up to 4, 4G from 2, 3G from 3
        // and 2G only from 4. With 3, WiFi, 3G and 4G pass and 2G does not; above 4 only the
        // mobile types pass, and any other type returns false.
        switch (networkType) {
            case WIFI:
                return connectivityType <= 4;
            case NET_2G:
            case NET_2G_WAP:
                return connectivityType >= 4;
            case NET_3G:
                return connectivityType >= 3;
            case NET_4G:
                return connectivityType >= 2;
            default:
                return false;
        }
    }

    /**
     * Always returns true. With the default uploadCount of 30 the thirtieth pending record
     * triggers an upload; a count of zero or less would upload on every call.
     */
    public static boolean addRecord(NetworkRecord record) {
        synchronized (pendingRecords) {
            pendingRecords.add(record);
        }

        if (pendingRecords.size() >= uploadCount) {
            uploadRecords();
        }
        return true;
    }

    public static void fetchPublicIp() {
        NetworkGather.networkType = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
        NetworkGather.gatherActive = gatherEnabled && isNetworkAllowed();
        ComboRequest<ExportIPPojoFull> comboRequest2 = new ComboRequest<>();
        comboRequest2.config = new RequestConfig.RequestConfigBuilder()
            .setRequestPath("/api/client.basic.getIp")
            .setHost(1)
            .useApiHost(1)
            .setResultClass(ExportIPPojoFull.class)
            .build();
        comboRequest2.execute(new IpRequestListener());
    }

    public static NetworkType getNetworkType() {
        return networkType;
    }

    /**
     * Maps networkType to the codes listed on that field: both 2G kinds give 2, and any type not
     * matched, UNAVAILABLE included, gives 9.
     */
    public static int getNetworkTypeCode() {
        switch (networkType) {
            case NET_2G_WAP:
            case NET_2G:
                return 2;
            case NET_3G:
                return 3;
            case NET_4G:
                return 4;
            case WIFI:
                return 1;
            default:
                return 9;
        }
    }

    /**
     * Runs entirely under the lock. The list is cleared in finally, so after any exception, which
     * is swallowed, the batch is dropped rather than kept for a later try.
     */
    public static void uploadRecords() {
        synchronized (pendingRecords) {
            try {
                if (pendingRecords.size() == 0) {
                    return;
                }
                int size = pendingRecords.size();
                String[] statistics = new String[size];
                for (int i = 0; i < size; i++) {
                    statistics[i] = pendingRecords.get(i).toString();
                }
                ComboRequest<RespBodyEx> comboRequest = new ComboRequest<>();
                RequestConfig.RequestConfigBuilder builder = new RequestConfig.RequestConfigBuilder()
                    .setRequestPath("/api/client.upload.netLinkData")
                    .setHost(1)
                    .useApiHost(1)
                    .setResultClass(RespBodyEx.class);
                builder.config.params.put("statistics", statistics);
                comboRequest.config = builder.build();
                // The cast picks the RequestListener overload of execute; with no listener the
                // response is not looked at here.
                comboRequest.execute((RequestManager.RequestListener) null);
            } catch (Exception e) {
                // ignore
            } finally {
                pendingRecords.clear();
            }
        }
    }
}
