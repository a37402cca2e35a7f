/*
 * Response model with a single verifyCode string.
 */
package cn.brivovia.accountsdk.core.api.model.response;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public class VerifyCodeInfo {

    @Expose
    @SerializedName("verifyCode")
    public String verifyCode;
}
