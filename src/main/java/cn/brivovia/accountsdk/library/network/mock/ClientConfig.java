/*
 * Read-only bundle of a JSON transformer, a task factory and a DNS fetcher; it can be made only
 * through its Builder because the constructor is private.
 */
package cn.brivovia.accountsdk.library.network.mock;

import cn.brivovia.accountsdk.library.network.hijack.IDNSFetcher;
import cn.brivovia.accountsdk.library.network.response.JsonTransformer;
import cn.brivovia.accountsdk.library.network.response.TaskFactory;

public class ClientConfig {
    private JsonTransformer networkConfig;
    private TaskFactory serviceSettings;
    private IDNSFetcher dnsFetcher;

    private ClientConfig() {
    }

    public JsonTransformer getNetworkConfig() {
        return networkConfig;
    }

    public TaskFactory getServiceSettings() {
        return serviceSettings;
    }

    public IDNSFetcher getDnsFetcher() {
        return dnsFetcher;
    }

    /**
     * Each setter stores one value and returns the builder for chaining. build copies the current
     * values into a new ClientConfig, so the builder can be reused and later setter calls do not
     * change configs already built. Any value never set is null in the result.
     */
    public static final class Builder {
        private JsonTransformer networkConfig;
        private TaskFactory serviceSettings;
        private IDNSFetcher dnsFetcher;

        public Builder setDnsFetcher(IDNSFetcher dnsFetcher) {
            this.dnsFetcher = dnsFetcher;
            return this;
        }

        public Builder setNetworkConfig(JsonTransformer networkConfig) {
            this.networkConfig = networkConfig;
            return this;
        }

        public Builder setServiceSettings(TaskFactory serviceSettings) {
            this.serviceSettings = serviceSettings;
            return this;
        }

        public ClientConfig build() {
            ClientConfig config = new ClientConfig();
            config.networkConfig = networkConfig;
            config.serviceSettings = serviceSettings;
            config.dnsFetcher = dnsFetcher;
            return config;
        }
    }
}
