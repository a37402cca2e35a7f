/*
 * Holds a server reply as a state (code and message) and a JSON data object, mapped by the
 * annotated names "state", "data", "code" and "msg". The static factories build local failure
 * replies that carry only a state.
 */
package cn.brivovia.accountsdk.library.network;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;

import org.json.JSONObject;

public class NetworkResponse extends BaseRequest {
    @Expose
    @SerializedName(a = "state")
    public ResponseState state;

    @Expose
    @SerializedName(a = "data")
    public JSONObject data;

    /**
     * 请求是否过程中没有发生异常
     *
     */
    public final boolean isSuccess() {
        // Integer division makes codes 20000 to 29999 count as success; codes 0, -5 or a plain
        // HTTP 200 give a quotient other than 2.
        return state.code / 10000 == 2;
    }

    public final static class ResponseState extends BaseRequest {
        @Expose
        @SerializedName(a = "code")
        public int code;

        @Expose
        @SerializedName(a = "msg")
        public String message = "";
    }

    /**
     * 构建失败回复体
     */
    public static NetworkResponse create(final int errorCode, final String errorMsg) {
        // The data field stays null in replies built here.
        NetworkResponse response = new NetworkResponse();
        response.state = new ResponseState();
        response.state.code = errorCode;
        response.state.message = errorMsg;
        return response;
    }

    /**
     * RSA副公钥过期，尝试更新公钥失败
     *
     */
    public static NetworkResponse rsaKeyError() {
        return create(-21, "RSA副公钥出错且更新失败");
    }
}
