/*
 * Password login request body: loginName and password on top of the from and datagram fields that
 * super(from, datagram) sets.
 */
package cn.brivovia.accountsdk.core.api.model.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public final class PasswordLoginParams extends DatagramParams {

    @Expose
    @SerializedName("loginName")
    public String loginName;

    @Expose
    @SerializedName("password")
    public String password;

    public PasswordLoginParams(String loginName, String password, String from, String datagram) {
        super(from, datagram);
        this.loginName = loginName;
        this.password = password;
    }
}
