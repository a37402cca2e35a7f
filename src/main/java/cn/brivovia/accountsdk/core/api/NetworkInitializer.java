/*
 * Configures the network library: the page launcher is wrapped in a NetworkChallengeHandler, that
 * handler and the DNS fetcher are put into a ClientConfig, and the config is applied through
 * NetworkBootstrap. An UpdateSubKeyFailException raised along the way propagates to the caller.
 */
package cn.brivovia.accountsdk.core.api;

import cn.brivovia.accountsdk.base.iface.PageLauncher;
import cn.brivovia.accountsdk.core.verify.NetworkChallengeHandler;
import cn.brivovia.accountsdk.library.network.NetworkBootstrap;
import cn.brivovia.accountsdk.library.network.common.UpdateSubKeyFailException;
import cn.brivovia.accountsdk.library.network.hijack.IDNSFetcher;
import cn.brivovia.accountsdk.library.network.mock.ClientConfig;

public class NetworkInitializer {

    public static void initialize(IDNSFetcher dnsFetcher, PageLauncher pageLauncher) throws UpdateSubKeyFailException {
        NetworkChallengeHandler challengeHandler = new NetworkChallengeHandler(pageLauncher);
        ClientConfig config = new ClientConfig.Builder()
                .setDnsFetcher(dnsFetcher)
                .setServiceSettings(challengeHandler)
                .build();
        NetworkBootstrap.applyConfig(config);
    }
}
