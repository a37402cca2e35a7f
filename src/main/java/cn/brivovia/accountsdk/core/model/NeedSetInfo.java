/*
 * Holds a user's flags for whether profile details still need setting and whether the suggested
 * nickname and avatar are in use, with the JSON key names given by the @SerializedName
 * annotations.
 */
package cn.brivovia.accountsdk.core.model;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public class NeedSetInfo {

    public static final String VALUE_TRUE = "ture";
    public static final String VALUE_FALSE = "false";

    /**
     * Key names for storing the two suggestion flags elsewhere; this class neither reads nor
     * writes them itself.
     */
    public static final String KEY_IS_USE_SUGGEST_NICKNAME = "key_is_use_suggest_nickname";
    public static final String KEY_IS_USE_SUGGEST_AVATAR = "key_is_use_suggest_avatar";

    /**
     * 用户id
     */
    @Expose
    @SerializedName(value = "uid")
    public long uid;

    /**
     * 是否需要设置
     */
    @Expose
    @SerializedName(value = "isNeedSetInfo")
    public boolean needSetInfo;

    /**
     * 是否使用建议昵称
     */
    @Expose
    @SerializedName(value = "isUseSuggestNickName")
    public boolean useSuggestNickName;

    /**
     * 是否使用建议头像
     */
    @Expose
    @SerializedName(value = "isUseSuggestAvatar")
    public boolean useSuggestAvatar;

    @Override
    public String toString() {
        // The text labels the object GetNeedSetInfo and prints the JSON key names rather than the
        // field names.
        return new StringBuffer("GetNeedSetInfo{")
                .append("uid=")
                .append(uid)
                .append(", isNeedSetInfo=")
                .append(needSetInfo)
                .append(", isUseSuggestNickName=")
                .append(useSuggestNickName)
                .append(", isUseSuggestAvatar=")
                .append(useSuggestAvatar)
                .append('}')
                .toString();
    }
}
