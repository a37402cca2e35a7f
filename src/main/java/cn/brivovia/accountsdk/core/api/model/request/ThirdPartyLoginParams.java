/*
 * Request body for a third-party sign-in: the platform name, its token and from sit at the top
 * level, while the openId is nested inside ExtraInfo under the ex key.
 */
package cn.brivovia.accountsdk.core.api.model.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;

public final class ThirdPartyLoginParams extends BaseRequest {

    @Expose
    @SerializedName("thirdPartyName")
    private String thirdPartyName;

    @Expose
    @SerializedName("thirdPartyToken")
    private String thirdPartyToken;

    @Expose
    @SerializedName("from")
    private String from;


    /**
     * Nests openId one level down, as ex holding openId, rather than as a top-level openId field.
     */
    @Expose
    @SerializedName("ex")
    private ExtraInfo ex;

    private static final class ExtraInfo {

        @Expose
        @SerializedName("openId")
        String openId;
    }


    /**
     * Takes the token before the name, the reverse of field order; ex is never null after
     * construction, even when openId is null.
     */
    public ThirdPartyLoginParams(String thirdPartyToken, String thirdPartyName, String openId, String from) {
        this.thirdPartyName = thirdPartyName;
        this.thirdPartyToken = thirdPartyToken;
        this.from = from;
        ex = new ExtraInfo();
        ex.openId = openId;
    }
}
