/*
 * Request model asking for an SMS code for loginName; it extends JsonRequest directly and declares
 * its own datagram field, with no from field.
 */
package cn.brivovia.accountsdk.core.api.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;

public class SmsSendRequest extends JsonRequest {
    @Expose
    @SerializedName("loginName")
    private String loginName;

    @Expose
    @SerializedName("datagram")
    private String datagram;

    public SmsSendRequest(String loginName, String datagram) {
        this.loginName = loginName;
        this.datagram = datagram;
    }
}
