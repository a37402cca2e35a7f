/*
 * Request model holding only a service ticket; AccountApi reuses it for the basic-info,
 * verify-code and nickname-suggestion calls.
 */
package cn.brivovia.accountsdk.core.api.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;

public class TicketRequest extends JsonRequest {
    @Expose
    @SerializedName("serviceTicket")
    private String serviceTicket;

    public TicketRequest(String serviceTicket) {
        this.serviceTicket = serviceTicket;
    }

}
