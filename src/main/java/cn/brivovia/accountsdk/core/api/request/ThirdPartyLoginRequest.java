/*
 * Request model for third-party login: the external token, the provider name and the client type,
 * with the open id nested one level down.
 */
package cn.brivovia.accountsdk.core.api.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;

public class ThirdPartyLoginRequest extends JsonRequest {
    @Expose
    @SerializedName("thirdPartyToken")
    private String thirdPartyToken;

    @Expose
    @SerializedName("thirdPartyName")
    private String thirdPartyName;

    @Expose
    @SerializedName("from")
    private String from;

    /**
     * Serialized under the key ex as an object that holds only openId.
     */
    @Expose
    @SerializedName("ex")
    private OpenIdInfo extra;

    public ThirdPartyLoginRequest(String thirdPartyToken, String thirdPartyName, String openId, String from) {
        this.thirdPartyToken = thirdPartyToken;
        this.thirdPartyName = thirdPartyName;
        this.from = from;
        // A fresh OpenIdInfo is made for each request, so extra is never null, even when openId is
        // null.
        extra = new OpenIdInfo();
        extra.openId = openId;
    }

    private static class OpenIdInfo {

        @Expose
        @SerializedName("openId")
        private String openId;

    }
}
