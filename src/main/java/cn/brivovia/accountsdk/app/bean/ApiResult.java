/*
 * Holds a result code and message, each annotated with a serialized name; the no-argument
 * constructor leaves the defaults in place, the two-argument one replaces both.
 */
package cn.brivovia.accountsdk.app.bean;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;

public final class ApiResult extends BaseRequest {

    @SerializedName(value = "code") @Expose
    public int code = 99;

    @SerializedName(value = "msg") @Expose
    public String msg = "";

    public ApiResult() {
    }

    public ApiResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}
