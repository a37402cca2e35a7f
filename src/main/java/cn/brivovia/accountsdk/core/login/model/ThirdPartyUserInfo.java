/*
 * Adds a third-party nickname and avatar URL, bound from JSON, on top of the fields BaseUserInfo2
 * carries.
 */
package cn.brivovia.accountsdk.core.login.model;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public class ThirdPartyUserInfo extends BaseUserInfo2 {

    @Expose
    @SerializedName("thirdNickName")
    public String thirdNickName;

    @Expose
    @SerializedName("thirdAvatarUrl")
    public String thirdAvatarUrl;

}
