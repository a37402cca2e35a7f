/*
 * Request model for automatic login: a service ticket and an action code, plus DatagramRequest's
 * from and datagram, built by AccountApi.loginWithServiceTicket.
 */
package cn.brivovia.accountsdk.core.api.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public class ServiceTicketLoginRequest extends DatagramRequest {
    @Expose
    @SerializedName("serviceTicket")
    private String serviceTicket;

    @Expose
    @SerializedName("action")
    private int action;

    public ServiceTicketLoginRequest(String serviceTicket, int action, String from, String datagram) {
        super(from, datagram);
        this.serviceTicket = serviceTicket;
        this.action = action;
    }

}
