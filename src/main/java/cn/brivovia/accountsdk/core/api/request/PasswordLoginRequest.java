/*
 * Request model for password login: a login name and password on top of the from and datagram
 * fields that DatagramRequest's constructor sets.
 */
package cn.brivovia.accountsdk.core.api.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public class PasswordLoginRequest extends DatagramRequest {

    @Expose
    @SerializedName("loginName")
    public String loginName;

    @Expose
    @SerializedName("password")
    public String password;

    public PasswordLoginRequest(String loginName, String password, String from, String datagram) {
        super(from, datagram);
        this.loginName = loginName;
        this.password = password;
    }

}
