/*
 * Request model that AccountApi.updateAvatar uses when no bitmap is given: it sends a suggested
 * avatar id instead of image data, along with the ticket and an action code.
 */
package cn.brivovia.accountsdk.core.api.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;

public class SuggestAvatarRequest extends JsonRequest {
    /**
     * ACTION_SELECT and ACTION_SKIP are the action values named here; the constructor's argument
     * replaces the field default.
     */
    public static final int ACTION_SELECT = 2;
    public static final int ACTION_SKIP = 3;

    @Expose
    @SerializedName("serviceTicket")
    public String serviceTicket;

    @Expose
    @SerializedName("suggestAvatarId")
    public long suggestAvatarId;

    @Expose
    @SerializedName("action")
    public int action = ACTION_SELECT;

    public SuggestAvatarRequest(long suggestAvatarId, String serviceTicket, int action) {
        this.serviceTicket = serviceTicket;
        this.suggestAvatarId = suggestAvatarId;
        this.action = action;
    }
}
