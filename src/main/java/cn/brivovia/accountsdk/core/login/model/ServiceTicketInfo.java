/*
 * Uid and service ticket bound from JSON into private fields. Only getters are exposed, so outside
 * code reads them but cannot set them.
 */
package cn.brivovia.accountsdk.core.login.model;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public class ServiceTicketInfo {

    @Expose
    @SerializedName("uid")
    private long uid;

    @Expose
    @SerializedName("serviceTicket")
    private String serviceTicket;

    public long getUid() {
        return uid;
    }

    public String getServiceTicket() {
        return serviceTicket;
    }

}
