/*
 * Request body sending a login name with a datagram; it extends BaseRequest directly, so unlike
 * DatagramParams subclasses it has no from field.
 */
package cn.brivovia.accountsdk.core.api.model.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;

public final class LoginNameParams extends BaseRequest {

    @Expose
    @SerializedName("loginName")
    private String loginName;

    @Expose
    @SerializedName("datagram")
    private String datagram;

    public LoginNameParams(String loginName, String datagram) {
        this.loginName = loginName;
        this.datagram = datagram;
    }
}
