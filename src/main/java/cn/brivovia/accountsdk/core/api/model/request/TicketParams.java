/*
 * Request body whose only field is the service ticket, tagged with the serviceTicket key.
 */
package cn.brivovia.accountsdk.core.api.model.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;

public final class TicketParams extends BaseRequest {
    @Expose
    @SerializedName("serviceTicket")
    private String serviceTicket;

    public TicketParams(String serviceTicket) {
        this.serviceTicket = serviceTicket;
    }
}
