/*
 * Request model for logging in with an SMS code: the code and login name, plus the from and
 * datagram fields that DatagramRequest handles.
 */
package cn.brivovia.accountsdk.core.api.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public class SmsLoginRequest extends DatagramRequest {

    @Expose
    @SerializedName("smsCode")
    private String smsCode;
    @Expose
    @SerializedName("loginName")
    private String loginName;

    public SmsLoginRequest(String smsCode, String loginName, String from, String datagram) {
        super(from, datagram);
        this.smsCode = smsCode;
        this.loginName = loginName;
    }
}
