/*
 * Holds a DNS fetcher, a JSON provider and a request executor in public fields. The constructor is
 * private, and the nested Builder carries the same three fields.
 */
package cn.brivovia.accountsdk.library.network.config;

import cn.brivovia.accountsdk.library.network.provider.JsonProvider;
import cn.brivovia.accountsdk.library.network.provider.RequestExecutor;
import cn.brivovia.accountsdk.library.network.hijack.IDNSFetcher;

public final class NetworkHolder {
    public IDNSFetcher dnsFetcher;
    public JsonProvider jsonProvider;
    public RequestExecutor requestExecutor;

    private NetworkHolder() {
    }

    public static final class Builder {
        public IDNSFetcher dnsFetcher;
        public JsonProvider jsonProvider;
        public RequestExecutor requestExecutor;
    }
}
