/*
 * Login response with service ticket and uid; newAccount is read from isNewAccount and is also
 * forced true by RequestTask on code 20003.
 */
package cn.brivovia.accountsdk.core.api.model.response;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public class LoginResult {
    @Expose
    @SerializedName("serviceTicket")
    public String serviceTicket;

    @Expose
    @SerializedName("uid")
    public long uid;

    @Expose
    @SerializedName("isNewAccount")
    public boolean newAccount;
}
