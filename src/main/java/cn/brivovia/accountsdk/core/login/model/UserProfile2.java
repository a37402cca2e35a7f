/*
 * Profile fields bound from JSON keys: nickname, avatar URL, mobile, show name and a
 * default-nickname flag.
 */
package cn.brivovia.accountsdk.core.login.model;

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
     * This stays false unless the key "isDefaultNickName" is bound.
     */
    @Expose
    @SerializedName("isDefaultNickName")
    public boolean isDefaultNickName;

    @Expose
    @SerializedName("showName")
    public String showName;

}
