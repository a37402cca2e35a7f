/*
 * Suggested nickname plus a list of avatar choices, each with an int id and a URL, bound from JSON
 * keys.
 */
package cn.brivovia.accountsdk.core.login.model;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

import java.util.List;

public class NickNameSuggestion {

    @Expose
    @SerializedName("uid")
    public long uid;

    @Expose
    @SerializedName("suggestNickName")
    public String suggestNickName;

    /**
     * This is set to null explicitly, so the field stays null rather than empty when
     * "suggestAvatarList" is not bound.
     */
    @Expose
    @SerializedName("suggestAvatarList")
    public List<AvatarOption> suggestAvatarList = null;

    public static class AvatarOption {

        @Expose
        @SerializedName("id")
        public int id;

        @Expose
        @SerializedName("avatarUrl")
        public String avatarUrl;

    }
}
