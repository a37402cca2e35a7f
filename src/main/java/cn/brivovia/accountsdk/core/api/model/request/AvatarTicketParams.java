/*
 * Request body pairing an avatar picture value with a service ticket, tagged with the keys
 * avatarPic and serviceTicket.
 */
package cn.brivovia.accountsdk.core.api.model.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;

public final class AvatarTicketParams extends BaseRequest {

    @Expose
    @SerializedName("avatarPic")
    public String avatarPic;

    @Expose
    @SerializedName("serviceTicket")
    public String serviceTicket;

    public AvatarTicketParams(String avatarPic, String serviceTicket) {
        this.avatarPic = avatarPic;
        this.serviceTicket = serviceTicket;
    }
}
