/*
 * Model of the server configuration. Each field pairs with a key name such as route, third_party
 * or support_scheme through SerializedName. A filled instance can be stored in GlobalConfig.
 */
package cn.brivovia.accountsdk.base.core.model;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

import java.util.List;

public class ServerConfig {

    @Expose
    @SerializedName(value = "route")
    public List<Host> hosts;

    @Expose
    @SerializedName(value = "third_party")
    public List<String> supportedLoginTypes;

    @Expose
    @SerializedName(value = "support_scheme")
    public List<String> schemeWhitelist;

    /**
     * One entry of the route list: a url together with its type and the scope names it serves.
     */
    public static final class Host {
        @Expose
        @SerializedName(value = "type")
        public String type;
        @Expose
        @SerializedName(value = "scope")
        public List<String> services;

        @Expose
        @SerializedName(value = "url")
        public String url;
    }
}
