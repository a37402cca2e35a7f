/*
 * Request model for uploading an encoded avatar image with a service ticket and an action code;
 * AccountApi builds it whenever a bitmap is supplied.
 */
package cn.brivovia.accountsdk.core.api.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;

public class AvatarUpdateRequest extends JsonRequest {

    public static final int ACTION_NONE = -1;
    public static final int ACTION_UPDATE = 2;
    public static final int ACTION_DELETE = 3;

    @Expose
    @SerializedName("avatarPic")
    public String avatarPic;

    @Expose
    @SerializedName("serviceTicket")
    public String serviceTicket;

    /**
     * The ACTION_UPDATE default is always replaced by the constructor's action argument.
     */
    @Expose
    @SerializedName("action")
    public int action = ACTION_UPDATE;

    public AvatarUpdateRequest(String avatarPic, String serviceTicket, int action) {
        this.avatarPic = avatarPic;
        this.serviceTicket = serviceTicket;
        this.action = action;
    }
}
