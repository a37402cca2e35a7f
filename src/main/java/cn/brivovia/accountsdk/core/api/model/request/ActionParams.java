/*
 * Request body adding a service ticket and an integer action to the from and datagram fields that
 * super(from, datagram) fills in DatagramParams.
 */
package cn.brivovia.accountsdk.core.api.model.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public final class ActionParams extends DatagramParams {
    @Expose
    @SerializedName("serviceTicket")
    private String serviceTicket;

    @Expose
    @SerializedName("action")
    private int action;

    public ActionParams(String serviceTicket, int action, String from, String datagram) {
        super(from, datagram);
        this.serviceTicket = serviceTicket;
        this.action = action;
    }
}
