/*
 * Request body carrying a nickname and a service ticket; the constructor takes the ticket first,
 * the reverse of the declared field order, so arguments must follow the constructor.
 */
package cn.brivovia.accountsdk.core.api.model.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;

public final class NickNameParams extends BaseRequest {
    @Expose
    @SerializedName("nickName")
    public String nickName;

    @Expose
    @SerializedName("serviceTicket")
    public String serviceTicket;

    public NickNameParams(String serviceTicket, String nickName) {
        this.serviceTicket = serviceTicket;
        this.nickName = nickName;
    }
}
