package cn.brivovia.accountsdk.base.env.model;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

import java.util.List;

/**
 * The SDK's system config (assets "sysconfig", then config.initial.query): the enabled login types
 * and the service route table (host url and the services it serves).
 */
public class ConfigResponse {
    @Expose
    @SerializedName("loginTypes")
    private List<String> loginTypes;

    @Expose
    @SerializedName("hosts")
    private List<HostEntry> hosts;

    public List<String> getLoginTypes() {
        return loginTypes;
    }

    public List<HostEntry> getHosts() {
        return hosts;
    }

    /**
     * The route table, read for its urls.
     */
    public List<? extends RouteEntry> getRoutes() {
        return hosts;
    }

    public static class RouteEntry {
        @Expose
        @SerializedName("url")
        String url;

        public String getUrl() {
            return url;
        }
    }

    public static class HostEntry extends RouteEntry {
        @Expose
        @SerializedName("type")
        String type;

        @Expose
        @SerializedName("services")
        List<String> services;

        public String getType() {
            return type;
        }

        public List<String> getServices() {
            return services;
        }
    }
}
