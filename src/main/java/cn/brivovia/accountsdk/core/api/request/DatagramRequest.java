/*
 * Base request model that adds the from and datagram fields shared by the password, SMS and
 * service-ticket login requests.
 */
package cn.brivovia.accountsdk.core.api.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;

public class DatagramRequest extends JsonRequest {
    @Expose
    @SerializedName("from")
    public String from;

    /**
     * The constructor always overwrites this default with its own argument.
     */
    @Expose
    @SerializedName("datagram")
    public String datagram = "hello datagram";

    public DatagramRequest(String from, String datagram) {
        this.from = from;
        this.datagram = datagram;
    }
}
