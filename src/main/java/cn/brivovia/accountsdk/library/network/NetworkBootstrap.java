/*
 * Wires a client configuration into the shared registry and prepares DNS data for requests.
 * applyConfig stores the service settings, network config and DNS fetcher, then loads the default
 * sub key asynchronously on the network pool. preResolveDns collects the distinct hosts named in a
 * route table, resolves each through the registered fetcher and replaces the registry's host-to-IP
 * map, which BaseApiRequest reads for backup IPs on retry.
 */
package cn.brivovia.accountsdk.library.network;

import android.text.TextUtils;

import cn.brivovia.accountsdk.base.env.model.ConfigResponse;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.StringUtils2;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.library.network.common.AccountSdkRegistry;
import cn.brivovia.accountsdk.library.network.common.UpdateSubKeyFailException;
import cn.brivovia.accountsdk.library.network.crypto.SubKeyManager;
import cn.brivovia.accountsdk.library.network.mock.ClientConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetworkBootstrap {

    public static void applyConfig(ClientConfig clientConfig) {
        AccountSdkRegistry.setServiceSettings(clientConfig.getServiceSettings());
        AccountSdkRegistry.setNetworkConfig(clientConfig.getNetworkConfig());
        AccountSdkRegistry.setDnsFetcher(clientConfig.getDnsFetcher());

        //先从网络获取一波subKey
        TaskPool.execute(TaskMode.NETWORK, new Runnable() {
            @Override
            public void run() {
                try {
                    SubKeyManager.getInstance().loadDefaultSubKey();
                } catch (UpdateSubKeyFailException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static void preResolveDns(ConfigResponse serviceRouteTable) {
        Logger.info("BG-NETWORK", "获取到新的配置，要预解析route里的域名的ip");
        // Returning early leaves the previous host map in place.
        if (null == serviceRouteTable || AccountSdkRegistry.getDnsFetcher() == null || serviceRouteTable.getRoutes() == null) {
            return;
        }

        // A set removes repeated hosts so each is resolved only once.
        Set<String> hostSet = new HashSet<>();
        for (ConfigResponse.RouteEntry route : serviceRouteTable.getRoutes()) {
            String host = StringUtils2.getHost(route.getUrl());
            if (!TextUtils.isEmpty(host)) {
                hostSet.add(host);
            }
        }

        Map<String, List<String>> headerMap = new HashMap<>();
        for (String host : hostSet) {
            headerMap.put(host, AccountSdkRegistry.getDnsFetcher().preResolve(host));
        }

        // The whole map is replaced, so hosts missing from the new routes lose their backup IPs.
        AccountSdkRegistry.setHeaderMap(headerMap);
    }
}
