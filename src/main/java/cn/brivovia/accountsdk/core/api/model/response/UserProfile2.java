/*
 * Profile response with nickname, avatar URL, mobile number and show name.
 */
package cn.brivovia.accountsdk.core.api.model.response;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public class UserProfile2 {

    @Expose
    @SerializedName("nickName")
    public String nickName;

    @Expose
    @SerializedName("avatarUrl")
    public String avatarUrl;

    @Expose
    @SerializedName("mobile")
    public String mobile;

    /**
     * Read from the isDefaultNickName key; the Java name drops the is prefix, so match on the key
     * when changing it.
     */
    @Expose
    @SerializedName("isDefaultNickName")
    public boolean defaultNickName;

    @Expose
    @SerializedName("showName")
    public String showName;
}
