package cn.brivovia.accountsdk.core.login.model;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

/**
 * What a login answers: the account's ucid and service ticket and whether it was just created.
 * needSetInfo is set by AccountApi when the answer's code is 20003 (profile still to fill in).
 */
public class BaseUserInfo2 {

    @Expose
    @SerializedName("ucid")
    public long ucid;

    @Expose
    @SerializedName("serviceTicket")
    public String serviceTicket;

    @Expose
    @SerializedName("isNewAccount")
    public boolean isNewAccount;

    public boolean needSetInfo;
}
