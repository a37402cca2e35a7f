/*
 * Holds a single "verifyCode" string bound from JSON.
 */
package cn.brivovia.accountsdk.core.login.model;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public class VerifyCodeInfo {

    @Expose
    @SerializedName("verifyCode")
    public String verifyCode;

}
