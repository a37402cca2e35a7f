/*
 * Request body with a login name and SMS code plus the inherited from and datagram; the
 * constructor takes smsCode before loginName.
 */
package cn.brivovia.accountsdk.core.api.model.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public final class SmsLoginParams extends DatagramParams {

    @Expose
    @SerializedName("loginName")
    private String loginName;

    @Expose
    @SerializedName("smsCode")
    private String smsCode;

    public SmsLoginParams(String smsCode, String loginName, String from, String datagram) {
        super(from, datagram);
        this.smsCode = smsCode;
        this.loginName = loginName;
    }
}
