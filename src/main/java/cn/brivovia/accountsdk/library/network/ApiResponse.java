/*
 * Holds a server reply read by JsonMapper: a state with code, message, sub code and description, a
 * JSON data object and a request id. The create factories build replies locally, with only code
 * and message set and data left null.
 */
package cn.brivovia.accountsdk.library.network;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;

import org.json.JSONObject;

public class ApiResponse extends JsonRequest {

    private static final int CODE_GROUP_SIZE = 10000;
    public static final int SUCCESS_PREFIX = 2;
    @Expose
    @SerializedName("state")
    ResponseState state;
    @Expose
    @SerializedName("data")
    JSONObject data;
    @Expose
    @SerializedName("id")
    String requestId;

    public int getCode() {
        return state.code;
    }

    public String getMessage() {
        return state.msg;
    }

    public boolean isSuccess() {
        // Codes are grouped by ten thousand and only the 2 group succeeds: 20000 / 10000 = 2
        // passes, 19999 gives 1 and 30000 gives 3, and negative local codes such as -5 or -100
        // give 0 and fail.
        return getCode() / CODE_GROUP_SIZE == SUCCESS_PREFIX;
    }

    public JSONObject getData() {
        return data;
    }

    /**
     * Locally built replies carry no data or request id, so getData returns null for them.
     */
    public static ApiResponse create(int code, String message) {
        ApiResponse response = new ApiResponse();
        response.state = new ResponseState();
        response.state.code = code;
        response.state.msg = message;
        return response;
    }

    public static ApiResponse paramsError() {
        return create(-99, "请求参数有误，请检查");
    }

    public static ApiResponse rsaKeyUpdateFailed() {
        return create(-21, "RSA副公钥出错且更新失败");
    }

    public static class ResponseState extends JsonRequest {
        @Expose
        @SerializedName("code")
        int code;
        @Expose
        @SerializedName("msg")
        String msg = "";
        @Expose
        @SerializedName("subCode")
        String subCode;
        @Expose
        @SerializedName("desc")
        String desc;
    }
}
