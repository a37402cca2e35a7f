/*
 * Process-wide network settings held in public static fields: a DNS fetcher, host address lists
 * keyed by name, a key loader, a JSON provider and a request executor. Each field is null until a
 * caller assigns it.
 */
package cn.brivovia.accountsdk.library.network.common;

import cn.brivovia.accountsdk.library.network.provider.JsonProvider;
import cn.brivovia.accountsdk.library.network.provider.KeyLoader;
import cn.brivovia.accountsdk.library.network.provider.RequestExecutor;
import cn.brivovia.accountsdk.library.network.hijack.IDNSFetcher;

import java.util.List;
import java.util.Map;

/**
 * 网络库对外配置
 */
public final class NetworkGlobals {

    public static IDNSFetcher dnsFetcher;
    /**
     * hostAddress 服务器地址
     */
    public static Map<String, List<String>> hostAddresses;

    public static KeyLoader keyLoader;

    public static JsonProvider jsonProvider;

    public static RequestExecutor requestExecutor;
}
