/*
 * Base request body with from and datagram, extended by the action, password and SMS parameter
 * classes.
 */
package cn.brivovia.accountsdk.core.api.model.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;

public class DatagramParams extends BaseRequest {

    /**
     * The only constructor always overwrites this default, even with null.
     */
    @Expose
    @SerializedName("datagram")
    public String datagram = "hello datagram";
    @Expose
    @SerializedName("from")
    public String from;

    public DatagramParams(String from, String datagram) {
        this.from = from;
        this.datagram = datagram;
    }
}
