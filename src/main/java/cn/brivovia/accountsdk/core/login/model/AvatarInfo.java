/*
 * Plain data holder for one avatar URL, read and written under the JSON key "avatorUrl".
 */
package cn.brivovia.accountsdk.core.login.model;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;

public class AvatarInfo extends JsonRequest {

    /**
     * The key is spelled "avatorUrl" and differs from the field name, so the spelling here decides
     * which JSON key is matched.
     */
    @Expose
    @SerializedName("avatorUrl")
    public String avatarUrl;

}
