/*
 * Response model with a service ticket and uid, mapped from the serviceTicket and uid keys.
 */
package cn.brivovia.accountsdk.core.api.model.response;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public class TicketInfo {
    @Expose
    @SerializedName("serviceTicket")
    public String serviceTicket;

    @Expose
    @SerializedName("uid")
    public long uid;
}
