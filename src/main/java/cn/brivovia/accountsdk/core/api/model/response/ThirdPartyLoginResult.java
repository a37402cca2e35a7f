/*
 * LoginResult plus the nickname and avatar URL from the third party; being a LoginResult, it also
 * gets the 20003 new-account flag.
 */
package cn.brivovia.accountsdk.core.api.model.response;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public class ThirdPartyLoginResult extends LoginResult {

    @Expose
    @SerializedName("thirdNickName")
    public String thirdNickName;

    @Expose
    @SerializedName("thirdAvatarUrl")
    public String thirdAvatarUrl;
}
